/*
 * Forwards a tap on its PDF file row to the adapter's listener as an item click.
 */
package app.ui.click

import android.view.View
import com.galvador.pythonviewer.adapter.PDFFileAdapter
import java.io.File

class PdfOpenClickListener(
    private val adapter: PDFFileAdapter,
    private val file: File,
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.listener.onItemClicked(file)
    }
}
