// Stand-in for iText (com.itextpdf), whose licence rules it out here: it hands the work on to
// OpenPDF (com.lowagie.text), which writes the PDF file.
package com.itextpdf.layout

import com.itextpdf.kernel.pdf.PdfDocument
import com.itextpdf.layout.element.Paragraph

class Document(private val pdfDocument: PdfDocument) {
    fun add(paragraph: Paragraph) = apply { pdfDocument.document.add(paragraph.toElement()) }

    /** Ends the document and writes the file out. */
    fun close() = pdfDocument.document.close()
}
