/*
 * Observes the stored recently viewed list: it keeps the list on the activity, hides the progress
 * bar, asks the view model to delete entries whose files are gone, submits the list to the
 * adapter's differ and toggles the empty-state text.
 */
package app.listeners

import android.net.Uri
import android.view.View
import androidx.lifecycle.Observer
import androidx.documentfile.provider.DocumentFile
import com.galvador.pythonviewer.activities.RecentlyViewedFilesActivity
import com.galvador.pythonviewer.database.PythonEntity
import com.galvador.pythonviewer.utils.VersionChecker
import java.io.File

class FileListObserver(private val activity: RecentlyViewedFilesActivity): Observer<Any> {

    override fun onChanged(t: Any?) {
        val files = t as List<PythonEntity>
        activity.files = files as ArrayList<PythonEntity>
        activity.progressBar.visibility = View.GONE
        // Remove stored entries whose files no longer exist
        for (entity in activity.files) {
            // From Android Q on, stored paths are content URIs checked through DocumentFile; below
            // Q they are checked as plain file system paths.
            if (VersionChecker.isAndroidQOrAbove()) {
                val file = DocumentFile.fromSingleUri(activity, Uri.parse(entity.path))
                if (!file!!.exists()) {
                    activity.viewModel.deletePythonFilePath(entity)
                }
            } else if (!File(entity.path).exists()) {
                activity.viewModel.deletePythonFilePath(entity)
            }
        }
        activity.adapter?.differ?.submitList(t)
        if (t.isNotEmpty()) {
            activity.tvNoPythonFileExist.visibility = View.GONE
        } else {
            activity.tvNoPythonFileExist.visibility = View.VISIBLE
        }
    }
}
