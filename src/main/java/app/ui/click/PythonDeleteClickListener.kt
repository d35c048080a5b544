package app.ui.click

import android.view.View
import com.galvador.pythonviewer.adapter.PythonFileAdapter

class PythonDeleteClickListener(
    private val position: Int,
    private val adapter: PythonFileAdapter,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val pos = this@PythonDeleteClickListener.position
        val pythonAdapter = this@PythonDeleteClickListener.adapter
        // The list may have shrunk since this listener was bound, so a click with a stale position
        // does nothing.
        if (pos < pythonAdapter.differ.currentList.size) {
            pythonAdapter.listener.onDeleteItem(pythonAdapter.differ.currentList[pos], pos)
        }
    }
}
