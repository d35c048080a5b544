/*
 * Lists the recently viewed Python files from the view model's live data and acts on the adapter's
 * delete, open and share callbacks. The progress bar is made visible before FileListObserver,
 * given this activity, is attached, and the public fields can be reached from that observer.
 * Opening a file turns the path into a URI by Android version, reads the whole text into
 * Constants.pythonSourceCode, then starts the viewer. Deleting waits for a confirmation dialog,
 * and sharing passes the URI to Constants.sharePythonFile.
 */
package com.galvador.pythonviewer.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvador.pythonviewer.R
import com.galvador.pythonviewer.adapter.PythonFileAdapter
import com.galvador.pythonviewer.database.PythonEntity
import com.galvador.pythonviewer.respository.PythonRepository
import com.galvador.pythonviewer.utils.AdaptiveBanner
import com.galvador.pythonviewer.utils.Constants
import com.galvador.pythonviewer.utils.VersionChecker
import com.galvador.pythonviewer.viewModel.PythonViewerModel
import com.galvador.pythonviewer.viewModel.PythonViewerModelFactory
import app.listeners.CancelClickListener
import app.listeners.DeleteFileListener
import app.listeners.FileListObserver
import java.io.File

class RecentlyViewedFilesActivity : AppCompatActivity(), PythonFileAdapter.XMLListener {
    private lateinit var recyclerView: RecyclerView
    /**
     * Assigned in onCreate; reading these earlier throws because they are lateinit.
     */
    lateinit var tvNoPythonFileExist: TextView
    lateinit var progressBar: ProgressBar
    lateinit var viewModel: PythonViewerModel

    /**
     * Starts empty, and nothing in this class writes to it afterwards.
     */
    var files: ArrayList<PythonEntity> = ArrayList()
    var adapter: PythonFileAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recently_viewed_files)
        recyclerView = findViewById(R.id.recyclerViewRecentFiles)
        tvNoPythonFileExist = findViewById(R.id.tvNoRecentPythonFile)
        progressBar = findViewById(R.id.progressBar)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = PythonFileAdapter(this@RecentlyViewedFilesActivity)
        recyclerView.adapter = adapter
        val repository = PythonRepository()
        val viewModelFactory = PythonViewerModelFactory(repository, application)
        viewModel =
            ViewModelProvider(this, viewModelFactory)[PythonViewerModel::class.java]
        progressBar.visibility = View.VISIBLE
        // The live data is nullable; if it is null, nothing is observed and the progress bar stays
        // visible.
        viewModel.pythonAllPathLiveData?.observe(this, FileListObserver(this))
        val layoutAdContainer: FrameLayout = findViewById(R.id.layoutAdContainer)
        AdaptiveBanner.show(this@RecentlyViewedFilesActivity, layoutAdContainer)
    }

    /**
     * Nothing is deleted until YES is pressed. DeleteFileListener gets the entity and its list
     * position, and NO goes to CancelClickListener.
     */
    override fun onDeleteItem(pythonEntity: PythonEntity, position: Int) {
        val dialog =
            AlertDialog.Builder(this@RecentlyViewedFilesActivity).create()
        dialog.setTitle(getString(R.string.str_delete_file_title))
        dialog.setMessage(getString(R.string.str_delete_file_msg))
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "YES",
            DeleteFileListener(this, position, pythonEntity))
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", CancelClickListener)
        dialog.show()
    }

    override fun onItemClicked(pythonEntity: PythonEntity) {
        // Stored before the read, so the name and path are set even when the file cannot be opened.
        Constants.strFileName = pythonEntity.title
        Constants.pythonFilePath = pythonEntity.path
        val realPath = pythonEntity.path
        // On Android Q and above the stored path is parsed as a URI string; below that it is
        // wrapped as a file path.
        val uri =
            if (VersionChecker.isAndroidQOrAbove()) realPath.toUri() else File(realPath).toUri()
        // A file that is gone or no longer readable opens no stream, like a null one.
        val bufferedReader = runCatching { contentResolver.openInputStream(uri) }.getOrNull()?.bufferedReader()
        // A null reader skips everything, so the viewer does not open. Otherwise the text is
        // stored before the activity starts.
        bufferedReader?.use {
            Constants.pythonSourceCode = it.readText()
            val intent = Intent(this@RecentlyViewedFilesActivity, PythonViewerActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
    }

    override fun onShareItem(pythonEntity: PythonEntity) {
        // No check is made that the file still exists before its URI is handed to the share
        // helper.
        val fileUri = if (VersionChecker.isAndroidQOrAbove()) pythonEntity.path.toUri() else File(pythonEntity.path).toUri()
        Constants.sharePythonFile(this@RecentlyViewedFilesActivity, fileUri)
    }

    companion object {
        private const val INITIAL_VALUE = 0
    }
}
