// Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service that is not served
// here: it has no ad to give, so every load fails, unless a test's own call sets fillForTest.
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.VisibleForTesting
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    /** Only a test sets this: loads then succeed, and a first show() reports the ad shown and dismissed. */
    @VisibleForTesting
    var fillForTest = false

    private val handler = Handler(Looper.getMainLooper())

    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        handler.post { listener.onInitializationComplete(object : InitializationStatus {}) }
    }

    /** Ad results come later on the main thread, as from a network. */
    internal fun <T> load(ad: () -> T, onLoaded: (T) -> Unit, onFailed: (LoadAdError) -> Unit) {
        handler.post {
            if (fillForTest) onLoaded(ad()) else onFailed(LoadAdError(3, "No fill.", "stand-in"))
        }
    }

    /** An ad shows once: showing it again fails, as a spent ad can't be reused. */
    internal fun show(spent: Boolean, callback: () -> FullScreenContentCallback?) {
        handler.post {
            if (spent) {
                callback()?.onAdFailedToShowFullScreenContent(AdError(1, "The ad was shown already.", "stand-in"))
            } else {
                callback()?.onAdShowedFullScreenContent()
                callback()?.onAdDismissedFullScreenContent()
            }
        }
    }
}

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        /**
         * The height is fixed at 50 here; the SDK works out an adaptive banner's height from the
         * device.
         */
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) =
            AdSize(width, 50)
    }
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

/** A banner that stays empty: with no fill there is nothing to draw, so it takes no room. */
class AdView(context: Context) : View(context) {
    var adUnitId: String? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = setMeasuredDimension(0, 0)

    fun setAdSize(adSize: AdSize) {}

    fun loadAd(adRequest: AdRequest) {}
}

/** What a full-screen ad has in common: its callback and show(). */
abstract class FullScreenAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    private var shown = false

    fun show(activity: Activity) = MobileAds.show(shown.also { shown = true }) { fullScreenContentCallback }
}
