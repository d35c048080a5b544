/*
 * Reports a failure to load a whole PDF document by hiding the progress bar and showing the error
 * message.
 */
package app.listeners

import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.galvador.pythonviewer.activities.PdfViewerActivity

class PdfLoadErrorListener(private val progressBar: ProgressBar, private val activity: PdfViewerActivity) : OnErrorListener {
    override fun onError(t: Throwable?) {
        // The bar is hidden first so the loading indicator stops even though no document will
        // render.
        progressBar.visibility = View.GONE
        //callback error
        Toast.makeText(activity, "Error: ${t!!.message}", Toast.LENGTH_LONG).show()
        // The same message also goes to the debug log.
        Log.d("alex", "Page Error= ${t.message}")
    }
}
