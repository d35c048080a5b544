// Stand-in for EditorKit (com.blacksquircle.ui.editorkit, com.blacksquircle.ui.language), the code
// editor widget, which is not served here.
package com.blacksquircle.ui.editorkit.utils

import com.blacksquircle.ui.editorkit.model.ColorScheme

/**
 * Six colour schemes, each in the order of ColorScheme: text, background, keyword, string,
 * comment, number, line number, current line, find result, matching delimiter.
 */
object EditorTheme {
    val DARCULA = ColorScheme(0xFFA9B7C6.toInt(), 0xFF2B2B2B.toInt(), 0xFFCC7832.toInt(), 0xFF6A8759.toInt(), 0xFF808080.toInt(), 0xFF6897BB.toInt(), 0xFF606366.toInt(), 0xFF323232.toInt(), 0xFF32593D.toInt(), 0xFF3B514D.toInt())
    val MONOKAI = ColorScheme(0xFFF8F8F2.toInt(), 0xFF272822.toInt(), 0xFFF92672.toInt(), 0xFFE6DB74.toInt(), 0xFF75715E.toInt(), 0xFFAE81FF.toInt(), 0xFF90908A.toInt(), 0xFF3E3D32.toInt(), 0xFF5B5A3E.toInt(), 0xFF49483E.toInt())
    val OBSIDIAN = ColorScheme(0xFFE0E2E4.toInt(), 0xFF293134.toInt(), 0xFF93C763.toInt(), 0xFFEC7600.toInt(), 0xFF66747B.toInt(), 0xFFFFCD22.toInt(), 0xFF81969A.toInt(), 0xFF2F393C.toInt(), 0xFF4B5A5F.toInt(), 0xFF3C4A4E.toInt())
    val LADIES_NIGHT = ColorScheme(0xFFE0E2E4.toInt(), 0xFF22282C.toInt(), 0xFFDA89A2.toInt(), 0xFF8FB4C5.toInt(), 0xFF798188.toInt(), 0xFFC4A0D8.toInt(), 0xFF81969A.toInt(), 0xFF2C3338.toInt(), 0xFF5A4650.toInt(), 0xFF40474D.toInt())
    val TOMORROW_NIGHT = ColorScheme(0xFFC5C8C6.toInt(), 0xFF1D1F21.toInt(), 0xFFB294BB.toInt(), 0xFFB5BD68.toInt(), 0xFF969896.toInt(), 0xFFDE935F.toInt(), 0xFF4D4D4C.toInt(), 0xFF282A2E.toInt(), 0xFF4A3F26.toInt(), 0xFF373B41.toInt())
    val VISUAL_STUDIO_2013 = ColorScheme(0xFF000000.toInt(), 0xFFFFFFFF.toInt(), 0xFF0000FF.toInt(), 0xFFA31515.toInt(), 0xFF008000.toInt(), 0xFF098658.toInt(), 0xFF2B91AF.toInt(), 0xFFEEF3FA.toInt(), 0xFFF5DC8C.toInt(), 0xFFDBE0CC.toInt())
}
