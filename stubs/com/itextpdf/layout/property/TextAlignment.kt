// Stand-in for iText (com.itextpdf), whose licence rules it out here: it hands the work on to
// OpenPDF (com.lowagie.text), which writes the PDF file.
package com.itextpdf.layout.property

import com.lowagie.text.Element

/**
 * Only LEFT here; iText also has CENTER, RIGHT, JUSTIFIED and JUSTIFIED_ALL.
 */
enum class TextAlignment(internal val element: Int) {
    LEFT(Element.ALIGN_LEFT)
}
