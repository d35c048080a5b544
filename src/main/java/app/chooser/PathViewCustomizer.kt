/*
 * Puts the chooser's path label on one line and trims it from the start, so a long path shows its
 * tail after an ellipsis.
 */
package app.chooser

import android.text.TextUtils
import android.widget.TextView

/**
 * Handed the file chooser's path view: the path stays on one line and keeps its end in view.
 */
object PathViewCustomizer : (TextView) -> Unit {
    override fun invoke(pathView: TextView) {
        pathView.setSingleLine()
        pathView.ellipsize = TextUtils.TruncateAt.START
    }
}
