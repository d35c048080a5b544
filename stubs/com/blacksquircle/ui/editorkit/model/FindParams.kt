// Stand-in for EditorKit (com.blacksquircle.ui.editorkit, com.blacksquircle.ui.language), the code
// editor widget, which is not served here.
package com.blacksquircle.ui.editorkit.model

data class FindParams(
    val query: String,
    val regex: Boolean,
    val matchCase: Boolean,
    val wordsOnly: Boolean
)
