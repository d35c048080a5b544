/*
 * Shows the PDF whose URI another screen leaves in Constants.pdfFileUri. It resolves a file and a
 * display title from that URI, streams the document into a PDFView and wires a print button. The
 * progress bar is passed to the load, error and page error listeners. The shared URI is cleared
 * only when the activity finishes.
 */
package com.galvador.pythonviewer.activities

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.galvador.pythonviewer.R
import com.galvador.pythonviewer.utils.AdaptiveBanner
import com.galvador.pythonviewer.utils.Constants
import app.listeners.PdfLoadErrorListener
import app.listeners.PdfLoadedListener
import app.listeners.PdfPageErrorListener
import app.listeners.PrintPdfClickListener
import java.io.File

class PdfViewerActivity : AppCompatActivity() {
    var pdfFile: File? = null
    var pdfTitle = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_viewer)
        val pdfFileUri = Constants.pdfFileUri
        val tvPdfFileTitle = findViewById<TextView>(R.id.tvPdfFileTitle)
        val pdfView = findViewById<PDFView>(R.id.pdfView)
        val fabPrinter = findViewById<FloatingActionButton>(R.id.fabPrinter)
        val adContainer = findViewById<FrameLayout>(R.id.layoutAdContainer)
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        AdaptiveBanner.show(this@PdfViewerActivity, adContainer)
        // Constants.pdfFileUri must be set before launch. Both !! throw if the URI or the resolved
        // file name is null.
        pdfFile = Constants.getFile(this, pdfFileUri!!, "pdf")
        pdfTitle = Constants.getFileNameFromUri(pdfFileUri, this)!!
        // Strips the extension at the last dot: report.v2.pdf becomes report.v2. A name with no
        // dot is kept, and a name whose only dot is its first character becomes empty.
        pdfTitle = if (pdfTitle.contains(".")) {
            pdfTitle.substring(INITIAL_VALUE, pdfTitle.lastIndexOf("."))
        } else pdfTitle
        tvPdfFileTitle.text = pdfTitle
        // Pages sit with zero spacing and no automatic spacing. They are scaled to the view width
        // instead of each page being fitted separately.
        pdfView.fromStream(contentResolver.openInputStream(pdfFileUri))
            .enableAntialiasing(true)
            .spacing(INITIAL_VALUE)
            .autoSpacing(false)
            .pageFitPolicy(FitPolicy.WIDTH)
            .fitEachPage(false)
            .onLoad(PdfLoadedListener(progressBar))
            .onError(PdfLoadErrorListener(progressBar, this))
            .onPageError(PdfPageErrorListener(progressBar, this))
            .load()
        fabPrinter.setOnClickListener(PrintPdfClickListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared when the viewer closes, so a later launch cannot pick up this file's URI; kept
        // when a rotation recreates it.
        if (isFinishing) Constants.pdfFileUri = null
    }

    companion object {
        /**
         * Used both as the substring start and as the page spacing.
         */
        private const val INITIAL_VALUE = 0
    }
}
