/*
 * Shows one custom-layout AlertDialog at a time, held in the companion field. show first calls
 * hide, which dismisses any showing dialog and always clears the reference, then inflates
 * layout_alert_dialog, fills the title and message, and shows the new dialog.
 */
package com.galvador.pythonviewer.utils

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.galvador.pythonviewer.R

open class MyAlertDialog {
    companion object {
        private var alertDialog: AlertDialog? = null

        fun hide() {
            if (alertDialog != null) {
                if (alertDialog!!.isShowing) {
                    try {
                        alertDialog!!.dismiss()
                    } catch (e: Exception) {
                        //NOP
                    }
                }
            }
            alertDialog = null
        }

        @SuppressLint("InflateParams")
        fun show(context: Context, title: String?, message: String?) {
            hide()
            alertDialog = AlertDialog.Builder(context).create()
            val view: View = LayoutInflater.from(context).inflate(R.layout.layout_alert_dialog, null)
            val tvTitle = view.findViewById<TextView>(R.id.tvDialogTitle)
            val tvMessage = view.findViewById<TextView>(R.id.tvDialogMessage)
            if (title != null) {
                tvTitle.text = title
            } else {
                // A null title removes the title view from the layout entirely.
                tvTitle.visibility = View.GONE
            }
            // A null message leaves whatever text the layout defines.
            if (message != null) {
                tvMessage.text = message
            }
            alertDialog?.setView(view)
            // Outside touches do not dismiss the dialog. Cancelable is left at its default, so the
            // back key can still cancel it.
            alertDialog?.setCanceledOnTouchOutside(false)
            alertDialog?.show()
        }
    }
}
