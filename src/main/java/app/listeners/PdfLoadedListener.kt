/*
 * Sets the given progress bar to GONE, which also frees its layout space, once the PDF view
 * reports the load finished; the page count is not used.
 */
package app.listeners

import android.view.View
import android.widget.ProgressBar
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener

/**
 * Hides the progress bar once the PDF view has loaded the document.
 */
class PdfLoadedListener(private val progressBar: ProgressBar) : OnLoadCompleteListener {
    override fun onLoadComplete(pageCount: Int) {
        progressBar.visibility = View.GONE
    }
}
