/*
 * Sends the currently open PDF to the system print service through PDFDocumentAdapter, using the
 * activity's title.
 */
package app.listeners

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import android.view.View
import com.galvador.pythonviewer.activities.PdfViewerActivity
import com.galvador.pythonviewer.adapter.PDFDocumentAdapter

class PrintPdfClickListener(private val activity: PdfViewerActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A null pdfFile makes the click do nothing.
        activity.pdfFile?.let {
            val printManager = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager
            val printAdapter = PDFDocumentAdapter(it, activity.pdfTitle)
            val printAttributes = PrintAttributes.Builder().build()
            // "Document" is the print job name. The attributes are built empty, so the print
            // dialog's defaults apply.
            printManager.print("Document", printAdapter, printAttributes)
        }
    }
}
