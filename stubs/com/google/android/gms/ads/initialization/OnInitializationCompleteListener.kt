// Stand-in for Google Mobile Ads' start-up callback (see MobileAds.kt).
package com.google.android.gms.ads.initialization

/**
 * This is empty here; the SDK's InitializationStatus reports each adapter's state through
 * getAdapterStatusMap.
 */
interface InitializationStatus

interface OnInitializationCompleteListener {
    fun onInitializationComplete(initializationStatus: InitializationStatus)
}
