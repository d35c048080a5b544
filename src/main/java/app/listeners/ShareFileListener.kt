package app.listeners

import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import com.galvador.pythonviewer.activities.PythonViewerActivity
import com.galvador.pythonviewer.utils.Constants
import com.galvador.pythonviewer.utils.VersionChecker
import com.galvador.pythonviewer.utils.toast
import java.io.File

class ShareFileListener(private val activity: PythonViewerActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        try {
            // On Android Q and above the stored path is parsed directly as a URI
            val fileUri: Uri = if (VersionChecker.isAndroidQOrAbove()) {
                Uri.parse(Constants.pythonFilePath)
            } else {
                // Below Q the stored value is a file path. It is exposed through the FileProvider
                // authority packageName + ".provider". A null path throws here.
                FileProvider.getUriForFile(activity, activity.packageName + ".provider", File(Constants.pythonFilePath!!))
            }
            Constants.sharePythonFile(activity, fileUri)
        } catch (e: Exception) {
            // Any failure, including a null path, is logged and shown to the user.
            e.printStackTrace()
            activity.toast("Error= ${e.message}")
        }
    }
}
