// Stand-in for EditorKit (com.blacksquircle.ui.editorkit, com.blacksquircle.ui.language), the code
// editor widget, which is not served here.
package com.blacksquircle.ui.editorkit.plugin.delimiters

import android.text.Spanned
import android.text.style.BackgroundColorSpan
import com.blacksquircle.ui.editorkit.plugin.base.EditorPlugin
import com.blacksquircle.ui.editorkit.plugin.base.PluginSupplier

/** Marks the bracket at the cursor and the one that matches it. */
class DelimitersPlugin : EditorPlugin() {
    private class DelimiterSpan(color: Int) : BackgroundColorSpan(color)

    private val pairs = mapOf('(' to ')', '[' to ']', '{' to '}')

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        val text = editor.text ?: return
        text.getSpans(0, text.length, DelimiterSpan::class.java).forEach { text.removeSpan(it) }
        if (selStart != selEnd) return
        val at = listOf(selStart - 1, selStart).firstOrNull { it in text.indices && isDelimiter(text[it]) } ?: return
        val match = findMatch(text, at) ?: return
        for (index in listOf(at, match)) {
            text.setSpan(DelimiterSpan(editor.colorScheme.delimiterBackgroundColor), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun isDelimiter(char: Char) = char in pairs.keys || char in pairs.values

    private fun findMatch(text: CharSequence, at: Int): Int? {
        val open = pairs.entries.first { it.key == text[at] || it.value == text[at] }
        val forward = text[at] == open.key
        val step = if (forward) 1 else -1
        var depth = 0
        var index = at
        while (index in text.indices) {
            if (text[index] == open.key) depth += step
            if (text[index] == open.value) depth -= step
            if (depth == 0) return index
            index += step
        }
        return null
    }
}

fun PluginSupplier.highlightDelimiters() = plugin(DelimitersPlugin()) {}
