// Stand-in for iText (com.itextpdf), whose licence rules it out here: it hands the work on to
// OpenPDF (com.lowagie.text), which writes the PDF file.
package com.itextpdf.layout.element

import com.itextpdf.kernel.font.PdfFont
import com.itextpdf.layout.property.TextAlignment
import com.lowagie.text.FontFactory

/** Keeps the settings until the paragraph is added, since OpenPDF fixes the font per chunk. */
class Paragraph(private val text: String) {
    private var font: PdfFont? = null
    private var fontSize = 12f
    private var alignment = TextAlignment.LEFT
    private var marginTop = 0f
    private var marginBottom = 0f
    private var paddingLeft = 0f
    private var paddingRight = 0f

    fun setFont(font: PdfFont) = apply { this.font = font }
    fun setFontSize(fontSize: Float) = apply { this.fontSize = fontSize }
    fun setTextAlignment(alignment: TextAlignment) = apply { this.alignment = alignment }
    fun setMarginTop(margin: Float) = apply { marginTop = margin }
    fun setMarginBottom(margin: Float) = apply { marginBottom = margin }
    fun setPaddingLeft(padding: Float) = apply { paddingLeft = padding }
    fun setPaddingRight(padding: Float) = apply { paddingRight = padding }

    internal fun toElement() =
        com.lowagie.text.Paragraph(text, FontFactory.getFont(font?.name ?: FontFactory.HELVETICA, fontSize)).also {
            it.alignment = alignment.element
            it.spacingBefore = marginTop
            it.spacingAfter = marginBottom
            it.indentationLeft = paddingLeft
            it.indentationRight = paddingRight
        }
}
