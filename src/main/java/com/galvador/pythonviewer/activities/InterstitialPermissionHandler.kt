/*
 * When a permission request succeeds, this handler calls the main activity's interstitial logic;
 * only onGranted is overridden.
 */
package com.galvador.pythonviewer.activities

import com.nabinbhandari.android.permissions.PermissionHandler

class InterstitialPermissionHandler(private val activity: MainActivity) : PermissionHandler() {
    override fun onGranted() {
        activity.showInterstitialAd()
    }
}
