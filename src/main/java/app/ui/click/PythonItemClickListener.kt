package app.ui.click

import android.view.View
import com.galvador.pythonviewer.adapter.PythonFileAdapter

class PythonItemClickListener(
    private val adapter: PythonFileAdapter,
    private val position: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val pythonAdapter = this@PythonItemClickListener.adapter
        val pos = this@PythonItemClickListener.position
        // Reads currentList at click time, so this passes whatever item now sits at the captured
        // position.
        pythonAdapter.listener.onItemClicked(pythonAdapter.differ.currentList[pos])
    }
}
