// Stand-in for the PDF view (com.github.barteksc.pdfviewer), a renderer: it draws no pages, and
// hands the parsing to PDFBox, so the load and error callbacks are real.
package com.github.barteksc.pdfviewer.listener

interface OnLoadCompleteListener {
    fun onLoadComplete(pageCount: Int)
}

interface OnErrorListener {
    fun onError(t: Throwable?)
}

interface OnPageErrorListener {
    fun onPageError(page: Int, t: Throwable?)
}
