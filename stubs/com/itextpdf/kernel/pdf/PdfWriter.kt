// Stand-in for iText (com.itextpdf), whose licence rules it out here: it hands the work on to
// OpenPDF (com.lowagie.text), which writes the PDF file.
package com.itextpdf.kernel.pdf

import java.io.FileOutputStream

/** Opens the file at once, so a folder that is missing throws here. */
class PdfWriter(path: String) {
    internal val outputStream = FileOutputStream(path)
}
