// Stand-in for Google Mobile Ads' app-open ad (see MobileAds.kt): no fill unless a test sets it.
package com.google.android.gms.ads.appopen

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds

class AppOpenAd private constructor() : FullScreenAd() {
    abstract class AppOpenAdLoadCallback {
        open fun onAdLoaded(ad: AppOpenAd) {}
        open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
    }

    companion object {
        const val APP_OPEN_AD_ORIENTATION_PORTRAIT = 1

        /**
         * Here the context, ad unit, request and orientation are ignored, and only
         * MobileAds.fillForTest decides the outcome.
         */
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, orientation: Int, callback: AppOpenAdLoadCallback) =
            MobileAds.load(::AppOpenAd, callback::onAdLoaded, callback::onAdFailedToLoad)
    }
}
