// Stand-in for EditorKit (com.blacksquircle.ui.editorkit, com.blacksquircle.ui.language), the code
// editor widget, which is not served here.
package com.blacksquircle.ui.editorkit.plugin.linenumbers

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import com.blacksquircle.ui.editorkit.plugin.base.EditorPlugin
import com.blacksquircle.ui.editorkit.plugin.base.PluginSupplier
import com.blacksquircle.ui.editorkit.widget.TextProcessor

/** Numbers each source line in a gutter on the left, and marks the line of the cursor. */
class LineNumbersPlugin : EditorPlugin() {
    var lineNumbers = true
    var highlightCurrentLine = true
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val gap = 16

    override fun onAttached(editor: TextProcessor) {
        super.onAttached(editor)
        paint.typeface = editor.typeface
        updateGutter()
    }

    override fun setTextSize(size: Float) = updateGutter()

    private fun updateGutter() {
        paint.textSize = editor.textSize
        if (lineNumbers) {
            val gutter = paint.measureText("0000").toInt() + 2 * gap
            editor.setPadding(gutter, editor.paddingTop, editor.paddingRight, editor.paddingBottom)
        }
    }

    override fun setTypeface(typeface: Typeface) {
        paint.typeface = typeface
    }

    override fun drawBehind(canvas: Canvas) {
        val layout = editor.layout ?: return
        if (!highlightCurrentLine) return
        val line = layout.getLineForOffset(editor.selectionStart)
        paint.color = editor.colorScheme.selectedLineColor
        val top = editor.totalPaddingTop.toFloat()
        canvas.drawRect(
            editor.scrollX.toFloat(), top + layout.getLineTop(line),
            editor.scrollX.toFloat() + editor.width, top + layout.getLineBottom(line), paint
        )
    }

    override fun onDraw(canvas: Canvas) {
        val layout = editor.layout ?: return
        if (!lineNumbers) return
        paint.color = editor.colorScheme.lineNumberColor
        val text = editor.text
        var number = 1
        for (line in 0 until layout.lineCount) {
            val start = layout.getLineStart(line)
            // A wrapped line goes on under the number of the line it belongs to.
            if (line > 0 && text[start - 1] != '\n') continue
            canvas.drawText(
                number++.toString(), editor.scrollX.toFloat() + gap,
                (editor.totalPaddingTop + layout.getLineBaseline(line)).toFloat(), paint
            )
        }
    }
}

fun PluginSupplier.lineNumbers(block: LineNumbersPlugin.() -> Unit = {}) = plugin(LineNumbersPlugin(), block)
