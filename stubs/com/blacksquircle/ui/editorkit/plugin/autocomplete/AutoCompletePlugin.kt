// Stand-in for EditorKit (com.blacksquircle.ui.editorkit, com.blacksquircle.ui.language), the code
// editor widget, which is not served here.
package com.blacksquircle.ui.editorkit.plugin.autocomplete

import android.widget.MultiAutoCompleteTextView
import com.blacksquircle.ui.editorkit.plugin.base.EditorPlugin
import com.blacksquircle.ui.editorkit.plugin.base.PluginSupplier
import com.blacksquircle.ui.editorkit.widget.TextProcessor

/** Offers the language's keywords that start with the word being typed. */
class AutoCompletePlugin : EditorPlugin() {
    private var suggestionAdapter: SuggestionAdapter? = null

    fun setSuggestionAdapter(adapter: SuggestionAdapter) {
        suggestionAdapter = adapter
    }

    override fun onAttached(editor: TextProcessor) {
        super.onAttached(editor)
        val adapter = suggestionAdapter ?: return
        adapter.suggestions = { editor.language?.getSuggestions().orEmpty() }
        editor.threshold = 1
        editor.setTokenizer(WordTokenizer)
        editor.setAdapter(adapter)
    }

    /** A word is a run of letters, digits and underscores. */
    private object WordTokenizer : MultiAutoCompleteTextView.Tokenizer {
        private fun Char.isWordPart() = isLetterOrDigit() || this == '_'

        override fun findTokenStart(text: CharSequence, cursor: Int): Int {
            var start = cursor
            while (start > 0 && text[start - 1].isWordPart()) start--
            return start
        }

        override fun findTokenEnd(text: CharSequence, cursor: Int): Int {
            var end = cursor
            while (end < text.length && text[end].isWordPart()) end++
            return end
        }

        override fun terminateToken(text: CharSequence) = text
    }
}

fun PluginSupplier.codeCompletion(block: AutoCompletePlugin.() -> Unit = {}) = plugin(AutoCompletePlugin(), block)
