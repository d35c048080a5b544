package com.galvador.pythonviewer.activities

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * The recent files list opens only after the ad closes or fails to show. The spent ad is then
 * cleared and another one is loaded.
 */
class RecentFilesAdCallback(private val activity: MainActivity) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        activity.openRecentlyViewedFiles()
        activity.resetAds()
        activity.loadInterstitialAd()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) = onAdDismissedFullScreenContent()
}
