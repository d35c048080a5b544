/*
 * Creates a banner AdView inside a given container, sizes it as an anchored adaptive banner for
 * the current orientation, and starts loading an ad. The width comes from the container, or from
 * the screen when the container is not laid out yet. That width is then converted from pixels to
 * density-independent units before it is used.
 */
package com.galvador.pythonviewer.utils

import android.app.Activity
import android.util.DisplayMetrics
import android.widget.FrameLayout

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.galvador.pythonviewer.R

object AdaptiveBanner {
    /**
     * Replaced on every show call, so it only holds the most recently created banner.
     */
    lateinit var adView: AdView;

    fun show(activity: Activity, layoutAdContainer: FrameLayout) {
        adView = AdView(activity)
        layoutAdContainer.addView(adView);
        adView.adUnitId = activity.getString(R.string.banner_ad);
        val adRequest: AdRequest
        val display = activity.windowManager.defaultDisplay;
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density;
        // Fall back to the screen width while the container is not laid out yet
        var adWidthPixels: Float = layoutAdContainer.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        // Pixels divided by density give dp, so 1080 px at density 2.75 gives 392 after
        // truncation.
        val adWidth = (adWidthPixels / density).toInt();
        val adSize: AdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            activity,
            adWidth
        );
        adView.setAdSize(adSize);
        adRequest = AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }
}
