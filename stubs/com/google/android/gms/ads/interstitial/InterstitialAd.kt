// Stand-in for Google Mobile Ads' interstitial (see MobileAds.kt): no fill unless a test sets it.
package com.google.android.gms.ads.interstitial

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds

class InterstitialAd private constructor() : FullScreenAd() {
    companion object {
        /**
         * Here every argument but the callback is ignored, and only MobileAds.fillForTest decides
         * the outcome.
         */
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, callback: InterstitialAdLoadCallback) =
            MobileAds.load(::InterstitialAd, callback::onAdLoaded, callback::onAdFailedToLoad)
    }
}

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}
