/*
 * Holds the app-wide AppOpenManager and shows its app-open ad on request, calling the caller's
 * listener once the ad is finished with. showAdIfAvailable either calls the listener at once, or
 * installs a full-screen callback whose dismiss and failure paths both go through onAdDone.
 * onAdDone clears the spent ad, starts loading the next one, then calls the listener. onCreate
 * must run before showAdIfAvailable, because appOpenManager is lateinit.
 */
package com.galvador.pythonviewer

import android.app.Activity
import android.app.Application
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import app.ads.AdInitListener
import com.galvador.pythonviewer.utils.AppOpenManager

/**
 * Starts the ads SDK and the app-open ad manager; the splash screen asks it for the app-open ad.
 */
class MyApplication : Application() {

    lateinit var appOpenManager: AppOpenManager

    /**
     * Called once the app-open ad is dismissed or fails to show, or at once when none is loaded.
     */
    interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }

    override fun onCreate() {
        super.onCreate()
        MobileAds.initialize(this, AdInitListener)
        appOpenManager = AppOpenManager(this)
    }

    fun showAdIfAvailable(activity: Activity, listener: OnShowAdCompleteListener) {
        val appOpenAd = appOpenManager.appOpenAd
        // A missing or unavailable ad is skipped and the caller goes on at once, so on every path
        // the listener is called exactly once.
        if (appOpenAd == null || !appOpenManager.isAdAvailable()) {
            listener.onShowAdComplete()
            return
        }
        appOpenAd.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() = onAdDone(listener)

            override fun onAdFailedToShowFullScreenContent(adError: AdError) = onAdDone(listener)
        }
        appOpenAd.show(activity)
    }

    private fun onAdDone(listener: OnShowAdCompleteListener) {
        // The ad is spent either way, so the manager drops it and loads the next one.
        appOpenManager.appOpenAd = null
        appOpenManager.fetchAd()
        listener.onShowAdComplete()
    }
}
