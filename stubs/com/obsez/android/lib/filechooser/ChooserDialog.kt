// Stand-in for the file chooser (com.obsez.android.lib.filechooser), not served here: a dialog that
// lists the folders and the files with the given extensions, opens a folder when tapped, and hands
// a tapped file to the chosen listener.
package com.obsez.android.lib.filechooser

import android.app.AlertDialog
import android.content.Context
import android.os.Environment
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import java.io.File

class ChooserDialog(private val context: Context) {

    interface Result {
        fun onChoosePath(path: String?, pathFile: File?)
    }

    private var dir: File = Environment.getExternalStorageDirectory()
    private var dirOnly = false
    private var allowHidden = false
    private var suffixes = emptyList<String>()
    private var titleFollowsDir = false
    private var displayPath = false
    private var customizePathView: (TextView) -> Unit = {}
    private var result: Result? = null
    private lateinit var dialog: AlertDialog
    private lateinit var pathView: TextView
    private lateinit var listView: ListView

    /** The last start given is where the chooser opens. */
    fun withStartFile(path: String) = apply { dir = File(path) }

    fun withFilter(dirOnly: Boolean, allowHidden: Boolean, vararg suffixes: String) = apply {
        this.dirOnly = dirOnly
        this.allowHidden = allowHidden
        this.suffixes = suffixes.map { it.lowercase() }
    }

    fun titleFollowsDir(followDir: Boolean) = apply { titleFollowsDir = followDir }

    fun displayPath(display: Boolean) = apply { displayPath = display }

    fun customizePathView(customize: (TextView) -> Unit) = apply { customizePathView = customize }

    fun withChosenListener(listener: Result) = apply { result = listener }

    fun build() = apply {
        pathView = TextView(context)
        customizePathView(pathView)
        listView = ListView(context)
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        if (displayPath) layout.addView(pathView)
        layout.addView(listView)
        dialog = AlertDialog.Builder(context).setView(layout).create()
        listView.setOnItemClickListener { _, _, position, _ -> open(entries()[position]) }
        refresh()
    }

    fun show() = apply { dialog.show() }

    /** The parent folder first, then folders, then the files that pass the filter, by name. */
    private fun entries(): List<File> {
        val children = dir.listFiles().orEmpty().filter {
            (allowHidden || !it.isHidden) &&
                (it.isDirectory || !dirOnly && (suffixes.isEmpty() || it.extension.lowercase() in suffixes))
        }.sortedWith(compareBy({ !it.isDirectory }, { it.name.lowercase() }))
        return listOfNotNull(dir.parentFile) + children
    }

    /**
     * A folder is always opened and never chosen, so with dirOnly set the listener is never
     * called; the library's chooser has a button to pick the current folder.
     */
    private fun open(file: File) {
        if (file.isDirectory) {
            dir = file
            refresh()
        } else {
            dialog.dismiss()
            result?.onChoosePath(file.absolutePath, file)
        }
    }

    private fun refresh() {
        val names = entries().map { if (it == dir.parentFile) ".." else it.name }
        listView.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, names)
        pathView.text = dir.absolutePath
        if (titleFollowsDir) dialog.setTitle(dir.name)
    }
}
