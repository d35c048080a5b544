// Stand-in for EditorKit (com.blacksquircle.ui.editorkit, com.blacksquircle.ui.language), the code
// editor widget, which is not served here.
package com.blacksquircle.ui.language.base

import com.blacksquircle.ui.language.base.model.Suggestion

/**
 * EditorKit's Language hands out a parser, a suggestion provider and a styler instead of tokens.
 */
interface Language {
    /** One pattern whose groups 1 to 4 are comments, strings, keywords and numbers. */
    val tokens: Regex

    /** The words that code completion offers. */
    fun getSuggestions(): List<Suggestion>
}
