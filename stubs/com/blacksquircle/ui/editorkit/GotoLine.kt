// Stand-in for EditorKit (com.blacksquircle.ui.editorkit, com.blacksquircle.ui.language), the code
// editor widget, which is not served here.
package com.blacksquircle.ui.editorkit

import com.blacksquircle.ui.editorkit.exception.LineException
import com.blacksquircle.ui.editorkit.widget.TextProcessor

/** Puts the cursor at the start of the line, counted from 1. */
fun gotoLine(editor: TextProcessor, lineNumber: Int) {
    if (lineNumber < 1) throw LineException(lineNumber)
    var offset = 0
    repeat(lineNumber - 1) {
        offset = editor.text.indexOf('\n', offset) + 1
        if (offset == 0) throw LineException(lineNumber)
    }
    editor.setSelection(offset)
}
