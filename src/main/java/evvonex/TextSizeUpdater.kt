package evvonex

import com.blacksquircle.ui.editorkit.widget.TextProcessor

public class TextSizeUpdater(private val editor: TextProcessor, private val textSize: Float) :
    Runnable {
    override fun run() {
        // Every element of editor.plugins gets the same size, in iteration order.
        for (plugin in editor.plugins) {
            plugin.setTextSize(textSize)
        }
    }
}
