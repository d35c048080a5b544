/*
 * Callback that limits pinch-zoom text size on the given plugin to between 10 and 30.
 */
package com.galvador.pythonviewer.activities

import com.blacksquircle.ui.editorkit.plugin.pinchzoom.PinchZoomPlugin

object PinchZoomConfig : (PinchZoomPlugin) -> Unit {
    override fun invoke(plugin: PinchZoomPlugin) {
        plugin.minTextSize = 10F
        plugin.maxTextSize = 30F
    }
}
