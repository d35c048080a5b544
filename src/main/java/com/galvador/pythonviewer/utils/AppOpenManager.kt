/*
 * Loads and shows an app open ad whenever the process as a whole returns to the foreground.
 * Construction registers the manager for activity callbacks, which track the started or resumed
 * activity that the ad is shown over. It is also registered for process lifecycle events, whose
 * ON_START calls onStart. onStart shows the cached ad if one is loaded, fresh and not already on
 * screen, and otherwise requests one through fetchAd. Dismissal clears the cached ad and
 * immediately fetches the next one, so only one loaded ad is kept at a time.
 */
package com.galvador.pythonviewer.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.galvador.pythonviewer.MyApplication
import com.galvador.pythonviewer.R

import java.util.Date

class AppOpenManager(val myApplication: MyApplication) : LifecycleObserver,
    Application.ActivityLifecycleCallbacks {

    /**
     * Set only by a successful load and cleared on dismissal; null means there is nothing to show.
     */
    var appOpenAd: AppOpenAd? = null
    var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    var currentActivity: Activity? = null
    private var isShowingAd = false
    /**
     * Epoch milliseconds of the last successful load; stays 0 until the first ad arrives.
     */
    private var loadTime = 0L
    private val logTag = "AppOpenAds"


    init {
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    // A loaded ad counts as available for four hours
    fun isAdAvailable(): Boolean {
        // Both checks matter, because a non-null ad older than 14400000 ms is treated as absent
        // and gets replaced by fetchAd.
        return appOpenAd != null && (Date().time) - loadTime < 14400000
    }

    fun fetchAd() {
        // Skips the request while a fresh ad is cached, so an onStart with a usable ad does not
        // reload.
        if (isAdAvailable()) return
        loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                Log.d(logTag, "Open AD error= " + loadAdError.message);
            }

            override fun onAdLoaded(ad: AppOpenAd) {
                super.onAdLoaded(ad)
                appOpenAd = ad
                loadTime = Date().time
            }
        }
        val request = AdRequest.Builder().build()
        // The result arrives asynchronously through loadCallback; a failure is only logged and
        // leaves appOpenAd unchanged.
        AppOpenAd.load(
            myApplication,
            myApplication.getString(R.string.ad_open),
            request,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback!!
        )
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {

    }

    /**
     * Driven by ProcessLifecycleOwner, so this fires when the app comes to the foreground, not on
     * each switch between activities.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        if (!isShowingAd && isAdAvailable()) {
            Log.d(logTag, "Will show ad.")
            val fullScreenContentCallback: FullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Clearing the ad before fetchAd matters, because isAdAvailable would
                        // otherwise still be true and fetchAd would return without loading.
                        appOpenAd = null;
                        isShowingAd = false
                        fetchAd()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {

                    }

                    override fun onAdShowedFullScreenContent() {
                        isShowingAd = true
                    }
                }
            appOpenAd?.fullScreenContentCallback = fullScreenContentCallback;
            // The ad is shown over whichever activity was most recently started or resumed.
            appOpenAd?.show(currentActivity!!)
        } else {
            Log.d(logTag, "Can not show ad.")
            fetchAd()
        }
        Log.d(logTag, "onStart")
    }

}
