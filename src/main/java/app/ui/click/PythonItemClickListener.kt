/*
 * Forwards a row tap to the adapter's listener with the current list item at the captured
 * position.
 */
package app.ui.click

import android.view.View
import com.galvador.pythonviewer.adapter.PythonFileAdapter

class PythonItemClickListener(
    private val adapter: PythonFileAdapter,
    private val position: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.listener.onItemClicked(adapter.differ.currentList[position])
    }
}
