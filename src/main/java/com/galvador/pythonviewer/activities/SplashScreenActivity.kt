/*
 * Shows a full-screen animated logo for a fixed delay. It then lets the application show an ad if
 * one is available, and moves on to MainActivity, finishing itself. The move happens from the
 * ad-complete listener, or directly when the application is not a MyApplication.
 */
package com.galvador.pythonviewer.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.WindowInsets
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.galvador.pythonviewer.MyApplication
import com.galvador.pythonviewer.R

@SuppressLint("CustomSplashScreen")
class SplashScreenActivity : AppCompatActivity() {

    private fun goToMainActivity() {
        val intent = Intent(this@SplashScreenActivity, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        // finish() removes the splash from the back stack, so Back from the main screen does not
        // return here.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        // Android R and above hide the status bar through the insets controller, which can be
        // null; older versions use the full-screen window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        val logoAnim =
            AnimationUtils.loadAnimation(this, R.anim.splash_logo_anim)
        val logoImage = findViewById<ImageView>(R.id.imgLogo)
        logoImage.startAnimation(logoAnim)
        // Only onFinish matters: it fires once after 3200 ms, and the 1000 ms ticks do nothing.
        object : CountDownTimer(3200, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                (application as? MyApplication)?.showAdIfAvailable(
                    this@SplashScreenActivity,
                    object : MyApplication.OnShowAdCompleteListener {
                        override fun onShowAdComplete() {
                            goToMainActivity()
                        }
                    })
                    ?: goToMainActivity()
            }
        }.start()
    }
}
