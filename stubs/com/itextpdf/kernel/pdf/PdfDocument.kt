// Stand-in for iText (com.itextpdf), whose licence rules it out here: it hands the work on to
// OpenPDF (com.lowagie.text), which writes the PDF file.
package com.itextpdf.kernel.pdf

class PdfDocument(writer: PdfWriter) {
    internal val document = com.lowagie.text.Document()

    init {
        com.lowagie.text.pdf.PdfWriter.getInstance(document, writer.outputStream)
        document.open()
    }
}
