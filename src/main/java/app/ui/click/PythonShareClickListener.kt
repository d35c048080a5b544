package app.ui.click

import android.view.View
import com.galvador.pythonviewer.adapter.PythonFileAdapter

class PythonShareClickListener(
    private val adapter: PythonFileAdapter,
    private val position: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val pythonAdapter = this@PythonShareClickListener.adapter
        val pos = this@PythonShareClickListener.position
        // The item is looked up at click time, so list updates made since binding change what gets
        // shared.
        pythonAdapter.listener.onShareItem(pythonAdapter.differ.currentList[pos])
    }
}
