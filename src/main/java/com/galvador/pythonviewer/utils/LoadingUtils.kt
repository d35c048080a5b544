/*
 * Keeps at most one FullScreenLoader referenced at a time through the companion field. showDialog
 * always calls hideDialog first, so a second call replaces the earlier loader instead of stacking
 * another on top.
 */
package com.galvador.pythonviewer.utils

import android.content.Context

open class LoadingUtils {
    companion object {

        private var loadingDialog: FullScreenLoader? = null

        /**
         * hide full screen loader
         */
        fun hideDialog() {
            if (loadingDialog != null && loadingDialog!!.isShowing) {
                try {
                    loadingDialog!!.dismiss()
                } catch (e: Exception) {
                    //NOP
                }
                // The reference is cleared only when the loader was showing. A loader that is
                // stored but no longer showing stays referenced until the next showDialog.
                loadingDialog = null
            }
        }

        /**
         * show full screen loader
         */
        fun showDialog(context: Context?, isCancelable:Boolean) {
            hideDialog()
            // A null context leaves no loader. If construction or show throws, the error is
            // printed, and the field may still hold the loader.
            if (context != null) {
                try {
                    loadingDialog = FullScreenLoader(context)
                    loadingDialog?.let {
                        it.setCanceledOnTouchOutside(true)
                        it.setCancelable(isCancelable)
                        it.show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
