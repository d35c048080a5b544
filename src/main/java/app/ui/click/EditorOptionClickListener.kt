/*
 * Reports a click on an editor option row by passing that position's option enum to the adapter's
 * listener.
 */
package app.ui.click

import android.view.View
import com.galvador.pythonviewer.adapter.EditorOptionAdapter

class EditorOptionClickListener(
    private val adapter: EditorOptionAdapter,
    private val position: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.listener.onOptionListener(adapter.tableOptionList[position].enum)
    }
}
