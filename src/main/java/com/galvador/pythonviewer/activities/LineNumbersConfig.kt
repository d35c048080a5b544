/*
 * Callback that switches on line numbers and current-line highlighting for whatever line-numbers
 * plugin it receives.
 */
package com.galvador.pythonviewer.activities

import com.blacksquircle.ui.editorkit.plugin.linenumbers.LineNumbersPlugin

object LineNumbersConfig : (LineNumbersPlugin) -> Unit {
    override fun invoke(plugin: LineNumbersPlugin) {
        plugin.lineNumbers = true
        plugin.highlightCurrentLine = true
    }
}
