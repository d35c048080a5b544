// Stand-in for EditorKit (com.blacksquircle.ui.editorkit, com.blacksquircle.ui.language), the code
// editor widget, which is not served here.
package com.blacksquircle.ui.editorkit.model

data class ColorScheme(
    val textColor: Int,
    val backgroundColor: Int,
    val keywordColor: Int,
    val stringColor: Int,
    val commentColor: Int,
    val numberColor: Int,
    val lineNumberColor: Int,
    val selectedLineColor: Int,
    val findResultBackgroundColor: Int,
    val delimiterBackgroundColor: Int
)
