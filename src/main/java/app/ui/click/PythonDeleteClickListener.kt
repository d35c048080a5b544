/*
 * Sends the item at the captured position, along with that position, to the listener for deletion.
 */
package app.ui.click

import android.view.View
import com.galvador.pythonviewer.adapter.PythonFileAdapter

class PythonDeleteClickListener(
    private val position: Int,
    private val adapter: PythonFileAdapter,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Ignores taps whose captured position no longer exists in the current list.
        if (position < adapter.differ.currentList.size) {
            adapter.listener.onDeleteItem(adapter.differ.currentList[position], position)
        }
    }
}
