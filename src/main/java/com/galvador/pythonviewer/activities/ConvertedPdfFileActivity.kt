/*
 * Shows the converted PDFs in a RecyclerView and sends every open, from a row or from the picker,
 * through openPdfViewer. openPdfViewer stores the Uri in Constants.pdfFileUri and then starts
 * PdfViewerActivity. The adapter calls back into onItemClicked and onItemDelete. A confirmed
 * delete rebuilds the whole list with showPdfFiles instead of updating one row. The picker
 * launcher is a field, so it is registered before the activity is started.
 */
package com.galvador.pythonviewer.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvador.pythonviewer.R
import com.galvador.pythonviewer.adapter.PDFFileAdapter
import com.galvador.pythonviewer.model.PdfFileModel
import com.galvador.pythonviewer.utils.AdaptiveBanner
import com.galvador.pythonviewer.utils.Constants
import com.galvador.pythonviewer.utils.VersionChecker
import app.listeners.CancelClickListener
import app.listeners.OpenPdfClickListener
import java.io.File

/**
 * Lists the PDFs that PythonViewerActivity.convertToPdf wrote, and opens any PDF from storage.
 */
class ConvertedPdfFileActivity : AppCompatActivity(), PDFFileAdapter.PDFClickListener {
    private lateinit var recyclerView: RecyclerView
    private lateinit var tvNoPdfFile: TextView

    /**
     * Registered as a field initializer, like MainActivity's, before the activity is started.
     */
    val filePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val uri = result.data?.data
        // A cancelled pick, or a result with no data Uri, opens nothing.
        if (result.resultCode == Activity.RESULT_OK && uri != null) openPdfViewer(uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_converted_pdf_files)
        recyclerView = findViewById(R.id.recyclerViewPdfFiles)
        tvNoPdfFile = findViewById(R.id.tvNoPdfFile)
        recyclerView.layoutManager = LinearLayoutManager(this)
        findViewById<Button>(R.id.btnOpenPdf).setOnClickListener(OpenPdfClickListener(this))
        showPdfFiles()
        val layoutAdContainer: FrameLayout = findViewById(R.id.layoutAdContainer)
        AdaptiveBanner.show(this@ConvertedPdfFileActivity, layoutAdContainer)
    }

    /**
     * The folder that convertToPdf writes to, newest file first.
     */
    private fun showPdfFiles() {
        // Q and above use the app's own Documents folder, older versions a folder at the storage
        // root; both are named after the app, e.g. Documents/Python Viewer in the tests.
        val folder = if (VersionChecker.isAndroidQOrAbove()) {
            File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString(), getString(R.string.app_name))
        } else {
            File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name))
        }
        // listFiles returns null when the folder does not exist, and orEmpty turns that into an
        // empty list, so the empty message shows instead of a crash. The extension match is
        // case-sensitive, so only a lowercase pdf is listed.
        val pdfFiles = folder.listFiles { file -> file.extension == "pdf" }.orEmpty()
            .sortedByDescending { it.lastModified() }.map { PdfFileModel(it) }
        // A new adapter is built on each call, so after a delete the rows come freshly from disk.
        recyclerView.adapter = PDFFileAdapter(ArrayList(pdfFiles), this)
        tvNoPdfFile.visibility = if (pdfFiles.isEmpty()) View.VISIBLE else View.GONE
    }

    fun openPdfViewer(uri: Uri) {
        // PdfViewerActivity is started with an intent that carries no Uri; this shared field is
        // how it learns which file to show, so it is set before the start.
        Constants.pdfFileUri = uri
        startActivity(Intent(this@ConvertedPdfFileActivity, PdfViewerActivity::class.java))
    }

    override fun onItemClicked(file: File) {
        openPdfViewer(Uri.fromFile(file))
    }

    /**
     * The delete button passes true and asks first; the share button passes false and shares.
     */
    override fun onItemDelete(file: File, isToDeleteFile: Boolean) {
        if (isToDeleteFile) {
            val dialog = AlertDialog.Builder(this@ConvertedPdfFileActivity).create()
            dialog.setTitle(getString(R.string.str_delete_file_title))
            dialog.setMessage(getString(R.string.str_delete_file_msg))
            // YES deletes the file and rereads the folder, so the empty message appears once the
            // last PDF is gone.
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "YES", DialogInterface.OnClickListener { _, _ ->
                file.delete()
                showPdfFiles()
                Toast.makeText(this, getString(R.string.str_delete_file_success_msg), Toast.LENGTH_SHORT).show()
            })
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", CancelClickListener)
            dialog.show()
        } else {
            // The file is shared through the FileProvider registered under the package name plus
            // .provider, giving a content Uri such as the one PdfFilesTest expects, because a file
            // Uri cannot be handed to other apps.
            Constants.sharePythonFile(this, FileProvider.getUriForFile(this, "$packageName.provider", file))
        }
    }
}
