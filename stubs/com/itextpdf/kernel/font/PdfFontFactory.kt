// Stand-in for iText (com.itextpdf), whose licence rules it out here: it hands the work on to
// OpenPDF (com.lowagie.text), which writes the PDF file.
package com.itextpdf.kernel.font

/** One of the standard PDF fonts, by name, such as Helvetica-Bold. */
class PdfFont internal constructor(internal val name: String)

object PdfFontFactory {
    /**
     * Any name is accepted here without being loaded; iText's createFont throws an IOException for
     * a font it can't load.
     */
    fun createFont(fontProgram: String) = PdfFont(fontProgram)
}
