/*
 * Closes whatever dialog it is attached to and does nothing else; the which argument plays no
 * part.
 */
package app.listeners

import android.content.DialogInterface

/**
 * The NO button of the delete dialog: closes it and keeps the file.
 */
object CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
