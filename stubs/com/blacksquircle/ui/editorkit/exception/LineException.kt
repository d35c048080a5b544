// Stand-in for EditorKit (com.blacksquircle.ui.editorkit, com.blacksquircle.ui.language), the code
// editor widget, which is not served here.
package com.blacksquircle.ui.editorkit.exception

class LineException(lineNumber: Int) : Exception("Line $lineNumber does not exist")
