/*
 * Opens the recently viewed files screen, sometimes behind an interstitial ad, using a click
 * counter kept on the activity.
 */
package app.listeners

import android.view.View
import com.galvador.pythonviewer.activities.RecentFilesAdCallback
import com.galvador.pythonviewer.activities.MainActivity

class InterstitialClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // An ad is considered only when the counter equals DEFAULT_VALUE.
        if (activity.adShowCount == MainActivity.DEFAULT_VALUE) {
            // show returns Unit, so the run block executes only when no ad is loaded: files open
            // directly and a new ad is requested.
            activity.interstitialAd?.show(activity) ?: run {
                activity.openRecentlyViewedFiles()
                activity.apply {
                    resetAds()
                    loadInterstitialAd()
                }
            }
            activity.interstitialAd?.fullScreenContentCallback = RecentFilesAdCallback(activity)
        } else {
            activity.openRecentlyViewedFiles()
        }

        // Every click advances the counter, and reaching 3 sets it back to DEFAULT_VALUE.
        activity.adShowCount++
        if (activity.adShowCount == 3) activity.adShowCount = MainActivity.DEFAULT_VALUE
    }
}
