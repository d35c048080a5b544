/*
 * Forwards a share tap to the adapter's listener with the current list item at the captured
 * position.
 */
package app.ui.click

import android.view.View
import com.galvador.pythonviewer.adapter.PythonFileAdapter

class PythonShareClickListener(
    private val adapter: PythonFileAdapter,
    private val position: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.listener.onShareItem(adapter.differ.currentList[position])
    }
}
