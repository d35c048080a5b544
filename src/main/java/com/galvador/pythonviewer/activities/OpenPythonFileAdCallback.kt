package com.galvador.pythonviewer.activities

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * The chosen file opens only after the ad closes or fails to show. The spent ad is then cleared
 * and another one is loaded.
 */
class OpenPythonFileAdCallback(private val activity: MainActivity, private val path: String) :
    FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        activity.openPythonFile(path)
        activity.resetAds()
        activity.loadInterstitialAd()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) = onAdDismissedFullScreenContent()
}
