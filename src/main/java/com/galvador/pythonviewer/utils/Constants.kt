/*
 * Reads a content URI's size, display name and last-modified time through the ContentResolver,
 * turns byte counts into labels with size, and copies a URI's bytes into an app-private temp file
 * through getFile and copyStreamToFile. It also hides the soft keyboard, opens the store page and
 * starts share choosers, showing a toast when no app can handle the intent. The nullable vars are
 * process-wide state that any caller can read or overwrite, with no locking.
 */
package com.galvador.pythonviewer.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.galvador.pythonviewer.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.DecimalFormat

object Constants {
    /**
     * A global holder that nothing in this object assigns or reads.
     */
    var strFileName: String? = null
    /**
     * Labels run parallel to the divisors in size, largest first, so the index of a divisor also
     * picks its label.
     */
    private val FILE_SIZE_CONSTANTS = arrayOf("TB", "GB", "MB", "KB", "B")

    @SuppressLint("Recycle")
    fun getFileSizeFromUri(context: Context, fileUri: Uri): String {
        // Query the file size from the URI
        val fileCursor = context.contentResolver.query(fileUri, null, null, null, null)!!
        // This assumes the provider returns a cursor with at least one row and an
        // OpenableColumns.SIZE column. A null cursor makes the !! throw.
        val sizeIndex = fileCursor.getColumnIndex(OpenableColumns.SIZE)

        // Move to the first row
        fileCursor.moveToFirst()

        // Get the file size
        val fileSize = fileCursor.getLong(sizeIndex)
        fileCursor.close()

        // Format the file size
        return size(fileSize)
    }

    @SuppressLint("Recycle")
    fun getFileNameFromUri(uri: Uri, context: Context): String? {
        // The name comes from the provider's DISPLAY_NAME when the URI has the content scheme.
        // Otherwise, or when no row is found, it comes from the last path segment.
        var fileName: String? = null

        // Check if the scheme is "content" to use the content resolver
        if (uri.scheme == "content") {
            // Only content URIs are queried. A file URI goes straight to the path fallback below.
            val cursor: Cursor = context.contentResolver?.query(uri, null, null, null, null)!!
            cursor.use {
                if (it.moveToFirst()) {
                    // Get the display name of the file
                    val displayNameIndex = it.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
                    fileName = it.getString(displayNameIndex)
                }
            }
        }

        // If no display name is found, try to get the name from the URI path
        if (fileName == null) {
            // For example, the path "/docs/src/main.py" gives "main.py". A URI with no path makes
            // the !! throw.
            fileName = uri.path
            val cut = fileName!!.lastIndexOf('/')
            if (cut != -1) {
                fileName = fileName?.substring(cut + 1)
            }
        }

        return fileName
    }
    @SuppressLint("Recycle", "InlinedApi")
    fun getLastModifiedDate(context: Context, uri: Uri): Long? {
        // A null result means the resolver gave no cursor. A result of 0 means a cursor came back
        // but the column or row could not be read.
        var lastModified: Long? = null

        val fileCursor: Cursor? = context.contentResolver.query(uri, null, null, null, null)
        if (fileCursor != null) {
            lastModified = 0L
            try {
                // getColumnIndexOrThrow throws when the provider lacks COLUMN_LAST_MODIFIED. The
                // catch below swallows that, so the value stays at 0.
                val lastModifiedIndex = fileCursor.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_LAST_MODIFIED)
                // The result of moveToFirst is not checked. On an empty cursor, getLong throws,
                // and the catch again leaves 0.
                fileCursor.moveToFirst()
                lastModified = fileCursor.getLong(lastModifiedIndex)
            } catch (ex: Exception) {
                // Falls back to 0 when the column can't be read
            } finally {
                fileCursor.close()
            }
        }

        return lastModified
    }

    /**
     * Divisors are tried from largest to smallest, and the first one not above fileSize is used.
     * For example, 1536 skips TB, GB and MB, then gives 1536 / 1024 = 1.5, which prints as "1.5
     * KB". A value of 500 reaches the divisor 1 and prints "500 B". Zero or a negative count gives
     * "0 KB".
     */
    fun size(fileSize: Long): String {
        var size: String? = null
        val fileSizes = longArrayOf(1099511627776, 1073741824, 1048576, 1024, 1)
        // This pattern groups thousands and keeps at most one fractional digit, dropping it when
        // zero, so 2.0 prints as "2".
        val decimalFormat = "#,##0.#"
        when {
            fileSize > 0 -> {
                for (i in fileSizes.indices) {
                    if (fileSize < fileSizes[i]) {
                        continue
                    }
                    val result1 = fileSize.toDouble()
                    val formatter = DecimalFormat(decimalFormat)
                    val finalFileSize = if (fileSizes[i] > 1) result1 / fileSizes[i] else result1
                    val res = formatter.format(finalFileSize)
                    size = "$res ${FILE_SIZE_CONSTANTS[i]}"
                    break
                }
            }
            else -> {
                size = "0 KB"
            }
        }
        // Any positive fileSize is at least 1, so the last divisor always matches and size is set
        // before this !!.
        return size!!
    }

    //hide keyBoard
    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view
        var view = activity.currentFocus
        //If no view is focused, create a new one to get the window token
        if (view == null) {
            // A fallback view gives windowToken a non-null receiver when nothing has focus.
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun rateUs(context: Context) {
        val isConnected = isConnectedToInternet(context)
        // Without a connection, a short toast is shown and no intent is started.
        if (isConnected) {
            try {
                // The market scheme needs an installed app that handles it. If none does, the
                // catch shows a toast.
                val url = "market://details?id=" + context.packageName
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                context.startActivity(i)
            } catch (activityNotFoundException: ActivityNotFoundException) {
                context.toast("No app is able to perform this action")
            }
        } else Toast.makeText(context, "No internet connection found, Please Connect to the internet", Toast.LENGTH_SHORT).show()
    }

    private fun isConnectedToInternet(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // From API 29 (Q) the check uses NetworkCapabilities. It counts only Wi-Fi, cellular or
        // Ethernet transports, and it does not check that the network has validated internet
        // access.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val network = connectivityManager.activeNetwork
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)

            networkCapabilities?.run {
                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            } ?: false
        } else {
            // Below Q it relies on NetworkInfo.isConnected, and a missing active network counts as
            // offline.
            @Suppress("DEPRECATION") val networkInfo = connectivityManager.activeNetworkInfo
            @Suppress("DEPRECATION")
            networkInfo?.isConnected ?: false
        }
    }

    fun sharePythonCode(context: Context, code: String) {
        // The code is sent as plain text in EXTRA_TEXT, not as a file stream.
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "*/*"
        shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        shareIntent.putExtra(Intent.EXTRA_TEXT, code)
        try {
            context.startActivity(Intent.createChooser(shareIntent, "Share XML File Using..."))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "No app is able to perform this action", Toast.LENGTH_LONG).show()
        }
    }
    fun sharePythonFile(context: Context, uri: Uri) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "*/*"
        shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        // The URI goes in EXTRA_STREAM, and the read-permission flag lets the receiving app open
        // it.
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        try {
            context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.str_share_file_via)))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "No app is able to perform this action", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * These are shared mutable values that any caller can read or overwrite.
     */
    var pythonFilePath:String? = null
    var pdfFileUri: Uri? = null
    var pythonSourceCode: String? = null

    /**
     * Copies the stream in 4 KiB chunks and logs each chunk length. An IOException is logged and
     * swallowed, which can leave a partial file. The caller owns and closes inputStream.
     */
    private fun copyStreamToFile(inputStream: InputStream, outputFile: File) {
        try {
            FileOutputStream(outputFile).use { out ->
                val buffer = ByteArray(4 * 1024) // buffer size
                var length: Int
                // read returns -1 at end of stream, and the loop also stops on 0.
                while (inputStream.read(buffer).also { length = it } > 0) {
                    out.write(buffer, 0, length)
                    Log.d("devlog", "length= $length")
                }
                out.flush()
            }
        } catch (e: IOException) {
            Log.d("devlog", e.message.toString())
            e.printStackTrace()
        }
    }
    /**
     * Always writes filesDir/temp.<extension>, so each call overwrites the previous copy with that
     * extension. The File is returned even when the stream was null or the copy failed; the earlier
     * copy is deleted first, so it then holds nothing of another document.
     */
    fun getFile(context: Context, uri: Uri, extension: String):File {
        val file = File(context.filesDir.path + File.separatorChar + "temp.$extension")
        // The return value is ignored, so a missing file is not an error.
        file.delete()

        try {
            // openInputStream throws FileNotFoundException, a subclass of IOException, so the
            // catch below also covers URIs that cannot be opened.
            val inputStream = context.contentResolver.openInputStream(uri)
            if (inputStream != null) {
                inputStream.use { input ->
                    copyStreamToFile(input, file)
                }
            }
        } catch (e: IOException) {
            Log.d("devlog", e.message.toString())
            e.printStackTrace()
        }
        return file
    }
}
