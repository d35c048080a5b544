/*
 * Reports a failure to render a single PDF page by hiding the progress bar, showing the error
 * message, and logging it.
 */
package app.listeners

import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener
import com.galvador.pythonviewer.activities.PdfViewerActivity

class PdfPageErrorListener(private val progressBar: ProgressBar, private val activity: PdfViewerActivity) : OnPageErrorListener {
    override fun onPageError(page: Int, t: Throwable?) {
        // Hiding the bar here stops the loading indicator even when the failure affects only one
        // page.
        progressBar.visibility = View.GONE
        //callback error
        Toast.makeText(activity, "Error: ${t!!.message}", Toast.LENGTH_LONG).show()
        Log.d("alex", "Page Error= ${t.message}")
    }
}
