/*
 * Runs the home screen: three tiles are wired to click listeners, an adaptive banner fills the
 * bottom container, and one interstitial ad is kept preloaded. The ad lives in interstitialAd,
 * which loadInterstitialAd fills asynchronously and resetAds drops. Each ad callback shown here
 * resets and reloads after the ad closes, so the next request can find a fresh one. Helper
 * listeners and ad callbacks are given this activity and call its public methods to open screens
 * and files. A chosen Python file is read in full into a shared Constants field before the viewer
 * starts.
 */
package com.galvador.pythonviewer.activities

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelProvider
import app.chooser.PathViewCustomizer
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.obsez.android.lib.filechooser.ChooserDialog
import com.galvador.pythonviewer.R
import com.galvador.pythonviewer.respository.PythonRepository
import com.galvador.pythonviewer.utils.AdaptiveBanner
import com.galvador.pythonviewer.utils.Constants
import com.galvador.pythonviewer.utils.VersionChecker
import com.galvador.pythonviewer.viewModel.PythonViewerModel
import com.galvador.pythonviewer.viewModel.PythonViewerModelFactory
import app.listeners.InterstitialClickListener
import app.listeners.OpenPythonFileClickListener
import app.listeners.PythonFileChosenListener
import app.listeners.StoragePermissionClickListener
import app.picker.FileSelectionHandler
import java.io.File

class MainActivity : AppCompatActivity() {

    /**
     * Null until a load succeeds, and set back to null on load failure and by resetAds.
     */
    var interstitialAd: InterstitialAd? = null
    lateinit var viewModel: PythonViewerModel
    private var adRequest: AdRequest? = null
    /**
     * Position in the three-step cycle that showInterstitialAd walks; an ad can show only while
     * this equals DEFAULT_VALUE.
     */
    var adShowCount = DEFAULT_VALUE

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity is started; results go to FileSelectionHandler.
     */
    val filePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        FileSelectionHandler(this)
    )

    /**
     * Opens a file chooser at the external storage root, filtered to the py and pyc extensions and
     * showing the current path; the picked file goes to PythonFileChosenListener.
     */
    fun showPythonFilePicker() {
        ChooserDialog(this).withStartFile(
            Environment.getExternalStorageDirectory().absolutePath
        ).withFilter(false, false, "py", "pyc").titleFollowsDir(true).displayPath(true)
            .customizePathView(PathViewCustomizer).withChosenListener(PythonFileChosenListener(this)).build()
            .show()
    }

    fun resetAds() {
        interstitialAd = null
        adRequest = null
    }

    /**
     * On Android Q and above the stored path is parsed as a URI string, otherwise it is treated as
     * a file system path. A null stream makes the call do nothing. Otherwise the whole file is
     * read into Constants.pythonSourceCode and the viewer starts with no extras, so it gets the
     * text only through that field. The reader is closed by use even if reading throws.
     */
    fun openPythonFile(realPath: String) {
        val uri =
            if (VersionChecker.isAndroidQOrAbove()) realPath.toUri() else File(realPath).toUri()
        val bufferedReader = contentResolver.openInputStream(uri)?.bufferedReader()
        bufferedReader?.use {
            Constants.pythonSourceCode = it.readText()
            val intent = Intent(this@MainActivity, PythonViewerActivity::class.java)
            // With NEW_TASK and CLEAR_TOP, if the target is already on the back stack, the
            // activities above it are closed.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
    }

    fun openConvertedPdfFiles() {
        val intent = Intent(this@MainActivity, ConvertedPdfFileActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    fun openRecentlyViewedFiles() {
        val intent = Intent(this@MainActivity, RecentlyViewedFilesActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    /**
     * Builds a fresh request and loads the ad unit named in resources. The result arrives later on
     * the callback, so interstitialAd keeps its current value until then. The !! cannot fail
     * because adRequest is assigned on the line before.
     */
    fun loadInterstitialAd() {
        adRequest = AdRequest.Builder().build()
        InterstitialAd.load(this@MainActivity, getString(R.string.interstitial_ad), adRequest!!,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    interstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    this@MainActivity.interstitialAd = interstitialAd
                }
            })
    }

    // The interstitial is offered on the first of every three requests
    fun showInterstitialAd() {
        if (adShowCount == DEFAULT_VALUE) {
            // show() returns Unit, so the elvis branch runs only when no ad has loaded. In that
            // case the list opens at once and a new load starts.
            interstitialAd?.run {
                show(this@MainActivity)
            } ?: run {
                openConvertedPdfFiles()
                resetAds()
                loadInterstitialAd()
            }

            // Set right after show(), so dismissal, or a failure to show, opens the list, drops the
            // spent ad and preloads the next. In the no-ad branch the field was just cleared, so
            // nothing is attached.
            interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    openConvertedPdfFiles()
                    resetAds()
                    loadInterstitialAd()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) = onAdDismissedFullScreenContent()
            }
        } else
            openConvertedPdfFiles()

        // Example: starting at 0, the calls see 0, 1 and 2, and the third call wraps the count
        // from 3 back to 0, so the fourth call shows an ad again.
        adShowCount += 1
        if (adShowCount == 3)
            adShowCount = DEFAULT_VALUE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Starts the first load here so an ad may already be ready by the time a tile is tapped.
        loadInterstitialAd()
        val repository = PythonRepository()
        val viewModelFactory = PythonViewerModelFactory(repository, application)
        // The factory supplies the repository and application the view model needs, and the
        // provider keeps the same instance across configuration changes.
        viewModel =
            ViewModelProvider(this, viewModelFactory)[PythonViewerModel::class.java]
        val layoutViewPythonFile = findViewById<LinearLayout>(R.id.layoutViewCppFile)
        val layoutPdfFiles = findViewById<LinearLayout>(R.id.layoutPdfFiles)
        val layoutRecentlyViewFile = findViewById<LinearLayout>(R.id.layoutRecentlyViewFile)
        // Each tile gets a listener that receives this activity and calls back into it.
        layoutViewPythonFile.setOnClickListener(OpenPythonFileClickListener(this))

        layoutPdfFiles.setOnClickListener(StoragePermissionClickListener(this))

        layoutRecentlyViewFile.setOnClickListener(InterstitialClickListener(this))
        val layoutAdContainer: FrameLayout = findViewById(R.id.layoutAdContainer)
        AdaptiveBanner.show(this@MainActivity, layoutAdContainer)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the ad and request references so a loaded ad is not held after the activity is
        // gone.
        resetAds()
    }

    companion object {
        /**
         * Reset value of adShowCount; the ad branch runs only at this value.
         */
        const val DEFAULT_VALUE = 0
    }
}
