/*
 * Receives the result of the create-document screen and writes the editor's current text into the
 * chosen document. A toast reports success or any IOException message.
 */
package app.listeners

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.galvador.pythonviewer.activities.PythonViewerActivity
import com.galvador.pythonviewer.utils.toast
import java.io.BufferedWriter
import java.io.IOException
import java.io.OutputStreamWriter

class SaveFileResultCallback(private val activity: PythonViewerActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Cancelled results, or results without data or a Uri, are ignored silently.
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                val uri = data.data
                if (uri != null) {
                    try {
                        val outputStream = activity.contentResolver.openOutputStream(uri)
                        // OutputStreamWriter without a charset uses the platform default encoding.
                        val writer = BufferedWriter(OutputStreamWriter(outputStream))
                        // use closes the writer, and with it the underlying stream, even when the
                        // write throws.
                        writer.use {
                            writer.write(activity.editor.text.toString())
                            writer.flush()
                        }
                        // The success toast is shown only after the writer has been closed.
                        activity.toast("File is saved in document directory")
                    } catch (e: IOException) {
                        e.printStackTrace()
                        activity.toast("Error= ${e.message}")
                    }
                }
            }
        }
    }
}
