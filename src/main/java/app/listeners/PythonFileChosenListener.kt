/*
 * Handles a Python file picked in the file chooser. It stores the file's name and path in
 * Constants and records it in the view model with its modification time and size. It then opens
 * the file, showing an interstitial ad first on the same click-counter rule used elsewhere.
 */
package app.listeners

import com.obsez.android.lib.filechooser.ChooserDialog
import com.galvador.pythonviewer.activities.OpenPythonFileAdCallback
import com.galvador.pythonviewer.activities.MainActivity
import com.galvador.pythonviewer.database.PythonEntity
import com.galvador.pythonviewer.utils.Constants
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PythonFileChosenListener(
    private val activity: MainActivity
) : ChooserDialog.Result {
    override fun onChoosePath(path: String?, pathFile: File?) {
        // Last path segment up to its last dot: /sdcard/a.b.py gives a.b; a name with no dot or a
        // path with no slash is kept whole.
        val pythonFileName = path!!.substring(path.lastIndexOf("/") + 1).substringBeforeLast(".")
        Constants.strFileName = pythonFileName
        val file = File(path)
        val lastModified = file.lastModified()
        val date = Date(lastModified)
        // The pattern gives a weekday, day of month and 12-hour time, for example "Mon 05, 03:14",
        // with no month or AM/PM marker.
        val sdf = SimpleDateFormat("EEE dd, hh:mm", Locale.getDefault())
        val dateStr = sdf.format(date)
        val size = Constants.size(file.length())
        // Every pick is recorded through the view model before the file is opened, whether or not
        // an ad is shown.
        activity.viewModel.insertPythonFilePath(PythonEntity(pythonFileName, path, dateStr, size))
        Constants.pythonFilePath = path
        if (activity.adShowCount == MainActivity.DEFAULT_VALUE) {
            // The run block executes only when no ad is loaded, because show returns Unit. In that
            // case the file opens at once and a fresh ad is requested.
            activity.interstitialAd?.show(activity) ?: run {
                activity.openPythonFile(path)
                activity.apply {
                    resetAds()
                    loadInterstitialAd()
                }
            }
            // The callback receives the path so it has the chosen file when the ad closes.
            activity.interstitialAd?.fullScreenContentCallback =
                OpenPythonFileAdCallback(activity, path)
        } else {
            activity.openPythonFile(path)
        }

        // The counter rises on each pick and returns to DEFAULT_VALUE on reaching 3.
        activity.adShowCount++
        if (activity.adShowCount == 3) {
            activity.adShowCount = MainActivity.DEFAULT_VALUE
        }
    }
}
