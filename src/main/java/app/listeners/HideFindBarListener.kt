/*
 * Closes the find bar: it clears the editor's match highlighting and plays the bottom translate
 * animation on the up/down layout, whose end is handled by HideLayoutAnimationListener.
 */
package app.listeners

import android.view.View
import android.view.animation.AnimationUtils
import com.galvador.pythonviewer.R
import com.galvador.pythonviewer.activities.HideLayoutAnimationListener
import com.galvador.pythonviewer.activities.PythonViewerActivity

class HideFindBarListener(private val activity: PythonViewerActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        val animBottomToTop = AnimationUtils.loadAnimation(activity, R.anim.anim_translate_bottom)
        activity.editor.clearFindResultSpans()
        activity.pageUpDownLayout.startAnimation(animBottomToTop)
        animBottomToTop.setAnimationListener(HideLayoutAnimationListener(activity))
    }

}
