/*
 * A plain Dialog whose only content is a ProgressBar; making the window background transparent
 * leaves just the spinner over the screen.
 */
package com.galvador.pythonviewer.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/**
 * The loader that LoadingUtils shows: a progress indicator over a transparent window.
 */
class FullScreenLoader(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
