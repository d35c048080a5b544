/*
 * Handles the result of a file pick. On an OK result that carries a URI, it builds a PythonEntity
 * from the file's base name, last-modified date and size, and stores it through the activity's
 * view model. It then records the name and path in Constants and opens the file. The held object
 * is cast to MainActivity when a result arrives, and to java.util.function.Predicate when test is
 * called, so each path needs that type.
 */
package app.picker

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.util.Predicate
import com.galvador.pythonviewer.activities.MainActivity
import com.galvador.pythonviewer.database.PythonEntity
import com.galvador.pythonviewer.utils.Constants
import com.galvador.pythonviewer.utils.DateTimeFormatter

/**
 * Holds either the [MainActivity] that receives a picked file, or a platform
 * predicate on clip items that [test] delegates to.
 */
public class FileSelectionHandler(private val activity: Any) : Predicate<ClipData.Item?>,
    ActivityResultCallback<ActivityResult?> {
    override fun onActivityResult(result: ActivityResult?) {
        // Smart-casts activity to MainActivity for the rest of the method; any other object throws
        // ClassCastException here, before the result is examined.
        activity as MainActivity

        // The result must be non-null, since the !! throws on null; a non-OK result such as a
        // cancel does nothing.
        if (result!!.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            if (data != null) {
                val fileUri = data.data
                if (fileUri != null) {

                    val fileName = Constants.getFileNameFromUri(fileUri, activity)!!

                    // Strip the extension; names without one are kept whole
                    val dotIndex = fileName.lastIndexOf(".")
                    // For example, "app.tar.py" gives "app.tar", and ".env" gives an empty name
                    // because the dot is at index 0.
                    val baseName = if (dotIndex >= 0) fileName.substring(0, dotIndex) else fileName
                    Constants.strFileName = baseName

                    val dateTime = DateTimeFormatter.getDate(
                        Constants.getLastModifiedDate(activity, fileUri)!!
                    )

                    val pythonEntity = PythonEntity(
                        baseName,
                        fileUri.toString(),
                        dateTime,
                        Constants.getFileSizeFromUri(activity, fileUri)
                    )

                    // The insert runs in a coroutine, so the file is opened without waiting for
                    // the row to be stored.
                    activity.viewModel.insertPythonFilePath(pythonEntity)

                    Constants.pythonFilePath = fileUri.toString()
                    activity.openPythonFile(fileUri.toString())

                }
            }
        }
    }

    override fun test(item: ClipData.Item?): Boolean {
        // The cast targets java.util.function.Predicate, not the androidx Predicate this class
        // implements.
        return (activity as java.util.function.Predicate<ClipData.Item?>).test(item)
    }




}
