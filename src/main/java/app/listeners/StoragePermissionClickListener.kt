package app.listeners

import android.Manifest
import android.view.View
import com.nabinbhandari.android.permissions.Permissions
import com.galvador.pythonviewer.activities.MainActivity
import com.galvador.pythonviewer.activities.InterstitialPermissionHandler
import com.galvador.pythonviewer.utils.VersionChecker

class StoragePermissionClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // On Q and above no permission is requested; older versions ask for both storage
        // permissions and continue in InterstitialPermissionHandler.
        if (VersionChecker.isAndroidQOrAbove()) activity.showInterstitialAd()
        else Permissions.check(
            activity,
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            null,
            null,
            InterstitialPermissionHandler(
                activity
            )
        )
    }
}
