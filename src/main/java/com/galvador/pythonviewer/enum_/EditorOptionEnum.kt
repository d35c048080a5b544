/*
 * Plain set of editor option constants with no fields or behavior.
 */
package com.galvador.pythonviewer.enum_

enum class EditorOptionEnum {
    SAVE,
    GO_TO_LINE,
    UNDO,
    REDO,
    THEME,
    FIND,
    FONT_SIZE,
    CONVERT_TO_PDF
}
