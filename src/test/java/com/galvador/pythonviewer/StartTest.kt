package com.galvador.pythonviewer

import android.os.Looper
import android.widget.TextView
import com.galvador.pythonviewer.activities.MainActivity
import com.galvador.pythonviewer.activities.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherOpensTheHomeScreenAfterTheSplash() {
        assertTrue(RuntimeEnvironment.getApplication() is MyApplication)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)
        val home = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val tiles = listOf(R.id.layoutViewCppFile, R.id.layoutPdfFiles, R.id.layoutRecentlyViewFile)
            .map { (home.findViewById<android.view.ViewGroup>(it).getChildAt(0) as TextView).text }
        println("Screen up: ${home.javaClass.simpleName} ${tiles}")
    }
}
