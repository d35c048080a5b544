// Stand-in for EditorKit (com.blacksquircle.ui.editorkit, com.blacksquircle.ui.language), the code
// editor widget, which is not served here.
package com.blacksquircle.ui.editorkit.plugin.base

import android.graphics.Canvas
import android.graphics.Typeface
import android.view.MotionEvent
import com.blacksquircle.ui.editorkit.widget.TextProcessor

/** A piece of editor behaviour; the editor hands it its changes, drawing and touches. */
abstract class EditorPlugin {
    protected lateinit var editor: TextProcessor

    open fun onAttached(editor: TextProcessor) {
        this.editor = editor
    }

    open fun onSelectionChanged(selStart: Int, selEnd: Int) {}
    open fun setTextSize(size: Float) {}
    open fun setTypeface(typeface: Typeface) {}
    open fun drawBehind(canvas: Canvas) {}
    open fun onDraw(canvas: Canvas) {}
    open fun onTouchEvent(event: MotionEvent) = false
}

class PluginSupplier private constructor() {
    internal val plugins = ArrayList<EditorPlugin>()

    fun <T : EditorPlugin> plugin(plugin: T, block: T.() -> Unit) {
        plugins.add(plugin.apply(block))
    }

    companion object {
        fun create(block: PluginSupplier.() -> Unit) = PluginSupplier().apply(block)
    }
}
