// Stand-in for EditorKit (com.blacksquircle.ui.editorkit, com.blacksquircle.ui.language), the code
// editor widget, which is not served here.
package com.blacksquircle.ui.editorkit.plugin.autoindent

import android.text.Editable
import android.text.TextWatcher
import com.blacksquircle.ui.editorkit.plugin.base.EditorPlugin
import com.blacksquircle.ui.editorkit.plugin.base.PluginSupplier
import com.blacksquircle.ui.editorkit.widget.TextProcessor

/** A new line typed keeps the indentation of the line before it. */
class AutoIndentPlugin : EditorPlugin() {
    private var newLineAt = -1

    override fun onAttached(editor: TextProcessor) {
        super.onAttached(editor)
        editor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (before == 0 && count == 1 && s[start] == '\n') newLineAt = start
            }

            override fun afterTextChanged(s: Editable) {
                val at = newLineAt
                if (at < 0) return
                newLineAt = -1
                val lineStart = s.lastIndexOf('\n', at - 1) + 1
                val indent = s.substring(lineStart, at).takeWhile { it == ' ' || it == '\t' }
                if (indent.isNotEmpty()) s.insert(at + 1, indent)
            }
        })
    }
}

/**
 * This stub takes no settings and only copies leading spaces and tabs, while EditorKit's
 * autoIndentation block also has autoIndentLines, autoCloseBrackets and autoCloseQuotes switches.
 */
fun PluginSupplier.autoIndentation() = plugin(AutoIndentPlugin()) {}
