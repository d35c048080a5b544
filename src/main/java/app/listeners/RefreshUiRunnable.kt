/*
 * Closes the shared MyAlertDialog and shows the created-PDF toast through the activity's toast
 * extension; it must run on the main thread because both touch the UI.
 */
package app.listeners

import com.galvador.pythonviewer.R
import com.galvador.pythonviewer.activities.PythonViewerActivity
import com.galvador.pythonviewer.utils.MyAlertDialog
import com.galvador.pythonviewer.utils.toast

/**
 * Runs on the main thread once the PDF is written: hides the converting dialog and says so.
 */
class RefreshUiRunnable(private val activity: PythonViewerActivity) : Runnable {
    override fun run() {
        MyAlertDialog.hide()
        activity.toast(activity.getString(R.string.str_pdf_created))
    }
}
