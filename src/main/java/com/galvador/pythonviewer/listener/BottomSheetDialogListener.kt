/*
 * Callbacks for loading XML code either from a path or a URL.
 */
package com.galvador.pythonviewer.listener

interface BottomSheetDialogListener {
    fun onXMLCodeFromPath()
    fun onXMLCodeFromURL(url:String)
}
