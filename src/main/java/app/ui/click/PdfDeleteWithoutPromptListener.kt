/*
 * Forwards a delete tap for its PDF file to the adapter's listener with the boolean flag set to
 * false.
 */
package app.ui.click

import android.view.View
import com.galvador.pythonviewer.adapter.PDFFileAdapter
import java.io.File

class PdfDeleteWithoutPromptListener(
    private val adapter: PDFFileAdapter,
    private val file: File,
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.listener.onItemDelete(file, false)
    }
}
