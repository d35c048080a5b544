// Stand-in for EditorKit (com.blacksquircle.ui.editorkit, com.blacksquircle.ui.language), the code
// editor widget, which is not served here.
package com.blacksquircle.ui.editorkit.plugin.pinchzoom

import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.blacksquircle.ui.editorkit.plugin.base.EditorPlugin
import com.blacksquircle.ui.editorkit.plugin.base.PluginSupplier
import com.blacksquircle.ui.editorkit.widget.TextProcessor

/** Two fingers scale the text, within the bounds, in sp. */
class PinchZoomPlugin : EditorPlugin() {
    var minTextSize = 10f
    var maxTextSize = 20f
    private lateinit var detector: ScaleGestureDetector

    override fun onAttached(editor: TextProcessor) {
        super.onAttached(editor)
        detector = ScaleGestureDetector(editor.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                @Suppress("DEPRECATION")
                val size = editor.textSize / editor.resources.displayMetrics.scaledDensity * detector.scaleFactor
                editor.setTextSize(size.coerceIn(minTextSize, maxTextSize))
                return true
            }
        })
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        return detector.isInProgress
    }
}

fun PluginSupplier.pinchZoom(block: PinchZoomPlugin.() -> Unit = {}) = plugin(PinchZoomPlugin(), block)
