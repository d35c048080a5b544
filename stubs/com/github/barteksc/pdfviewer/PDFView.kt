// Stand-in for the PDF view (com.github.barteksc.pdfviewer), a renderer: it draws no pages, and
// hands the parsing to PDFBox, so the load and error callbacks are real.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener
import com.github.barteksc.pdfviewer.util.FitPolicy
import org.apache.pdfbox.Loader
import java.io.FileNotFoundException
import java.io.InputStream

class PDFView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var pageCount = 0
        private set

    fun fromStream(stream: InputStream?) = Configurator(stream)

    inner class Configurator(private val stream: InputStream?) {
        private var onLoad: OnLoadCompleteListener? = null
        private var onError: OnErrorListener? = null

        // Layout settings: with no pages drawn they change nothing.
        fun enableAntialiasing(enable: Boolean) = this
        fun spacing(spacing: Int) = this
        fun autoSpacing(autoSpacing: Boolean) = this
        fun pageFitPolicy(fitPolicy: FitPolicy) = this
        fun fitEachPage(fitEachPage: Boolean) = this

        fun onLoad(listener: OnLoadCompleteListener) = apply { onLoad = listener }
        fun onError(listener: OnErrorListener) = apply { onError = listener }

        /** No page is rendered, so no page fails on its own. */
        fun onPageError(listener: OnPageErrorListener) = this

        // Here the stream is read and parsed on the calling thread, and onLoad or onError is
        // called before load() returns; the library decodes in the background and reports later.
        fun load() {
            try {
                val bytes = (stream ?: throw FileNotFoundException("No PDF to open")).use { it.readBytes() }
                pageCount = Loader.loadPDF(bytes).use { it.numberOfPages }
            } catch (e: Exception) {
                onError?.onError(e)
                return
            }
            onLoad?.onLoadComplete(pageCount)
        }
    }
}
