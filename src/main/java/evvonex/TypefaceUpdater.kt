package evvonex

import android.graphics.Typeface
import com.blacksquircle.ui.editorkit.widget.TextProcessor

public class TypefaceUpdater(private val editor: TextProcessor, private val typeface: Typeface) :
    Runnable {
    override fun run() {
        // Every element of editor.plugins gets the same typeface, in iteration order.
        for (plugin in editor.plugins) {
            plugin.setTypeface(typeface)
        }
    }
}
