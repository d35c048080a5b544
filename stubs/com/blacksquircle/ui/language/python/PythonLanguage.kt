// Stand-in for EditorKit (com.blacksquircle.ui.editorkit, com.blacksquircle.ui.language), the code
// editor widget, which is not served here.
package com.blacksquircle.ui.language.python

import com.blacksquircle.ui.language.base.Language
import com.blacksquircle.ui.language.base.model.Suggestion

class PythonLanguage : Language {
    private val keywords = listOf(
        "False", "None", "True", "and", "as", "assert", "async", "await", "break", "class",
        "continue", "def", "del", "elif", "else", "except", "finally", "for", "from", "global",
        "if", "import", "in", "is", "lambda", "nonlocal", "not", "or", "pass", "raise", "return",
        "try", "while", "with", "yield"
    )

    override val tokens = Regex(
        "(#[^\\n]*)" +
            "|(\"\"\"[\\s\\S]*?\"\"\"|'''[\\s\\S]*?'''|\"(?:\\\\.|[^\"\\\\\\n])*\"|'(?:\\\\.|[^'\\\\\\n])*')" +
            "|\\b(" + keywords.joinToString("|") + ")\\b" +
            "|\\b(\\d+(?:\\.\\d+)?)\\b"
    )

    override fun getSuggestions() = keywords.map { Suggestion(it) }
}
