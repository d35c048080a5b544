/*
 * Callback that receives a newly chosen font size as a float.
 */
package com.galvador.pythonviewer.listener

interface FontSizeListener {
    fun onFontSizeChanged(size: Float)
}
