/*
 * Confirms deletion of one recently viewed entry: it drops the row from the activity's list,
 * refreshes the adapter, has the view model delete the stored entity, then shows a toast and
 * closes the dialog.
 */
package app.listeners

import android.content.DialogInterface
import android.widget.Toast
import com.galvador.pythonviewer.R
import com.galvador.pythonviewer.activities.RecentlyViewedFilesActivity
import com.galvador.pythonviewer.database.PythonEntity

class DeleteFileListener(private val activity: RecentlyViewedFilesActivity, private val position: Int,
                         private val pythonEntity: PythonEntity): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // position must be a valid index in activity.files, or removeAt throws
        // IndexOutOfBoundsException.
        activity.files.removeAt(position)
        activity.adapter?.notifyDataSetChanged()
        activity.viewModel.deletePythonFilePath(pythonEntity)
        Toast.makeText(activity, activity.getString(R.string.str_delete_file_success_msg),
            Toast.LENGTH_SHORT).show()
        dialog.dismiss()
    }
}
