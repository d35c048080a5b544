package evvonex

import com.blacksquircle.ui.editorkit.widget.TextProcessor

public class SelectionChangeNotifier(
    private val editor: TextProcessor,
    private val selectionStart: Int,
    private val selectionEnd: Int
) : Runnable {
    override fun run() {
        // Every element of editor.plugins receives the same start and end offsets.
        for (plugin in editor.plugins) {
            plugin.onSelectionChanged(selectionStart, selectionEnd)
        }
    }
}
