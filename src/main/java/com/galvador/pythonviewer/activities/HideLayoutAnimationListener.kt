/*
 * Hides the activity's pageUpDownLayout with View.GONE once an animation ends, so the bar gives up
 * its space only after it has animated out.
 */
package com.galvador.pythonviewer.activities

import android.view.View
import android.view.animation.Animation

class HideLayoutAnimationListener(private val pythonViewerActivity: PythonViewerActivity) :
    Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation?) {
        pythonViewerActivity.pageUpDownLayout.visibility = View.GONE
    }

    override fun onAnimationStart(animation: Animation?) {

    }

    override fun onAnimationRepeat(animation: Animation?) {

    }
}
