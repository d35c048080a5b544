/*
 * Reads the dialog's current fontSize and passes it to the optional listener, skipped when null,
 * then closes the sheet.
 */
package y3

import android.view.View
import com.galvador.pythonviewer.fragments.FontSizeBottomSheetDialog

/**
 * Apply: hands the chosen size to the dialog's listener and closes the sheet.
 */
class ApplyClickListener(private val dialog: FontSizeBottomSheetDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.listener?.onFontSizeChanged(dialog.fontSize)
        dialog.dismiss()
    }
}
