/*
 * Hosts a Python source editor: onCreate sets up a TextProcessor with Python highlighting and
 * plugins, restores font size and color scheme from AppPreference, and loads
 * Constants.pythonSourceCode into it behind a loading dialog. Taps on the horizontal option row
 * arrive in onOptionListener, which opens dialogs for saving, jumping to a line, themes, font
 * size, search and PDF export, or runs undo and redo. Constants.strFileName and
 * Constants.pythonSourceCode hold state shared with other screens, and a theme change writes the
 * edited text back there before relaunching the activity. The public editor and pageUpDownLayout
 * fields are set in onCreate and used by separate listener classes.
 */
package com.galvador.pythonviewer.activities

import android.app.AlertDialog as PlatformAlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blacksquircle.ui.editorkit.plugin.autocomplete.codeCompletion
import com.blacksquircle.ui.editorkit.plugin.autoindent.autoIndentation
import com.blacksquircle.ui.editorkit.plugin.base.PluginSupplier
import com.blacksquircle.ui.editorkit.plugin.delimiters.highlightDelimiters
import com.blacksquircle.ui.editorkit.plugin.linenumbers.lineNumbers
import com.blacksquircle.ui.editorkit.plugin.pinchzoom.pinchZoom
import com.blacksquircle.ui.editorkit.utils.EditorTheme
import com.blacksquircle.ui.editorkit.widget.TextProcessor
import com.blacksquircle.ui.language.python.PythonLanguage
import com.itextpdf.kernel.font.PdfFontFactory
import com.itextpdf.kernel.pdf.PdfDocument
import com.itextpdf.kernel.pdf.PdfWriter
import com.itextpdf.layout.Document
import com.itextpdf.layout.element.Paragraph
import com.itextpdf.layout.property.TextAlignment
import com.galvador.pythonviewer.R
import com.galvador.pythonviewer.adapter.EditorOptionAdapter
import com.galvador.pythonviewer.enum_.EditorOptionEnum
import com.galvador.pythonviewer.enum_.ThemeEnum
import com.galvador.pythonviewer.fragments.FontSizeBottomSheetDialog
import com.galvador.pythonviewer.fragments.ThemeDialog
import com.galvador.pythonviewer.listener.FontSizeListener
import com.galvador.pythonviewer.listener.ThemeListener
import com.galvador.pythonviewer.utils.AdaptiveBanner
import com.galvador.pythonviewer.utils.AppPreference
import com.galvador.pythonviewer.utils.Constants
import com.galvador.pythonviewer.utils.EditorOptions
import com.galvador.pythonviewer.utils.LoadingUtils
import com.galvador.pythonviewer.utils.MyAlertDialog
import com.galvador.pythonviewer.utils.VersionChecker
import com.galvador.pythonviewer.utils.toast

import app.listeners.CreateFileClickListener
import app.listeners.DismissDialogListener
import app.listeners.FindNextListener
import app.listeners.FindPreviousListener
import app.listeners.FindReplaceConfirmListener
import app.listeners.GotoLineClickListener
import app.listeners.HideFindBarListener
import app.listeners.RefreshUiRunnable
import app.listeners.RenameFileClickListener
import app.listeners.ReplaceAllListener
import app.listeners.SaveFileResultCallback
import app.listeners.ShareFileListener

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Implements the adapter, theme and font-size callback interfaces itself, so EditorOptionAdapter,
 * ThemeDialog and FontSizeBottomSheetDialog report straight back here; the suppression covers
 * deprecated platform calls such as Environment.getExternalStorageDirectory.
 */
@Suppress("DEPRECATION")
class PythonViewerActivity : AppCompatActivity(), EditorOptionAdapter.EditorListener, ThemeListener, FontSizeListener {
    /**
     * Registered in a property initializer because registerForActivityResult must run before the
     * activity is STARTED; the SAVE option launches it later, and the create-document result goes
     * to SaveFileResultCallback with this activity.
     */
    val saveFileLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        SaveFileResultCallback(this)
    )
    /**
     * Assigned in onCreate and read by other classes that are handed this activity; touching it or
     * pageUpDownLayout before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var editor: TextProcessor
    lateinit var pageUpDownLayout: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_php_viewer)
        val tvFileName = findViewById<TextView>(R.id.tvToolBarTitle)
        val imgShare = findViewById<ImageView>(R.id.imgShareCode)
        tvFileName.text = Constants.strFileName

        editor = findViewById(R.id.editor)
        editor.language = PythonLanguage()

        editor.plugins(PluginSupplier.create {
            codeCompletion(CodeCompletionConfigurator(this@PythonViewerActivity))
            pinchZoom(PinchZoomConfig)
            lineNumbers(LineNumbersConfig)
            highlightDelimiters()
            autoIndentation()
        }
        )
        // Long source lines scroll sideways instead of wrapping, so indentation stays on one
        // visual row per line.
        editor.setHorizontallyScrolling(true)

        val editorRecyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        val imgClearFocus = findViewById<ImageView>(R.id.imgClearFindFocus)
        pageUpDownLayout = findViewById(R.id.layoutPageUpDown)

        val layoutNext = findViewById<LinearLayout>(R.id.layoutNext)
        val layoutPrevious = findViewById<LinearLayout>(R.id.layoutPrevious)
        val layoutReplace = findViewById<LinearLayout>(R.id.layoutReplace)

        // A fixed size tells RecyclerView that adapter changes never alter its own dimensions, so
        // it skips re-measuring; the option row is laid out horizontally, not reversed.
        editorRecyclerView.setHasFixedSize(true)
        editorRecyclerView.layoutManager = LinearLayoutManager(
            this@PythonViewerActivity, LinearLayoutManager.HORIZONTAL, false
        )
        val adapter = EditorOptionAdapter(this@PythonViewerActivity, EditorOptions.editorOptionList)
        editorRecyclerView.adapter = adapter

        val editorScheme = AppPreference(this).getEditorThemePosition()
        val fontSize = AppPreference(this).getFontSize()
        editor.setTextSize(fontSize)
        // Stored positions 0 to 5 follow the branch order of onThemeChangeListener; for example a
        // stored 3 gives LADIES_NIGHT, and any other value leaves the editor's default scheme in
        // place.
        when (editorScheme) {
            0 -> editor.colorScheme = EditorTheme.DARCULA
            1 -> editor.colorScheme = EditorTheme.MONOKAI
            2 -> editor.colorScheme = EditorTheme.OBSIDIAN
            3 -> editor.colorScheme = EditorTheme.LADIES_NIGHT
            4 -> editor.colorScheme = EditorTheme.TOMORROW_NIGHT
            5 -> editor.colorScheme = EditorTheme.VISUAL_STUDIO_2013
        }

        // The loading dialog goes up before the text is set and comes down only in the completion
        // handler attached to the coroutine below.
        LoadingUtils.showDialog(this@PythonViewerActivity, false)
        // Loading is delayed by 800 ms; onTick is empty, so only onFinish has any effect, and the
        // 1100 ms interval does not matter.
        object : CountDownTimer(800, 1100) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                // The text is set on the main thread because it changes the editor view;
                // invokeOnCompletion hides the loading dialog however this block ends, including
                // after a caught error.
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        // If Constants.pythonSourceCode is null, the !! throws inside this try;
                        // the exception is only logged under devtag and the editor stays empty.
                        editor.setTextContent(Constants.pythonSourceCode!!)

                    } catch (e: Exception) {
                        Log.d("devtag", "Error= ${e.message}")

                    }
                }.invokeOnCompletion { LoadingUtils.hideDialog() }
            }
        }.start()

        imgShare.setOnClickListener(ShareFileListener(this))
        imgClearFocus.setOnClickListener(HideFindBarListener(this))

        layoutNext.setOnClickListener(FindNextListener(this))

        layoutPrevious.setOnClickListener(FindPreviousListener(this))

        layoutReplace.setOnClickListener(ReplaceAllListener(this))

        val bannerContainer: FrameLayout = findViewById(R.id.layoutAdContainer)

        AdaptiveBanner.show(this, bannerContainer)
    }

    /**
     * Launching on Dispatchers.Main keeps the text-size change and the toast on the UI thread,
     * whatever thread the bottom sheet calls back on.
     */
    override fun onFontSizeChanged(fontSize: Float) {
        CoroutineScope(Dispatchers.Main).launch {
            editor.setTextSize(fontSize)
            this@PythonViewerActivity.toast("Editor font size changed successfully")
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Handles one tapped option from EditorOptionAdapter; SAVE and CONVERT_TO_PDF both depend on
     * Constants.strFileName and ask for a name when it is null.
     */
    override fun onOptionListener(editorOption: EditorOptionEnum) {
        when (editorOption) {
            EditorOptionEnum.SAVE -> {
                val strFileName = Constants.strFileName
                // The first type becomes intent.type, and both are passed as EXTRA_MIME_TYPES so
                // the picker accepts either.
                val mimeTypeArray = arrayOf("text/x-python", "application/x-python-code")

                if (strFileName != null) {
                    // Suggested document title, e.g. a strFileName of "hello" becomes "hello.py".
                    val strFileNameExtension = "$strFileName.py"

                    val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    intent.type = mimeTypeArray[0]
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypeArray)
                    intent.putExtra(Intent.EXTRA_TITLE, strFileNameExtension)
                    saveFileLauncher.launch(intent)
                } else {
                    // With no name known, a dialog asks for one, and CreateFileClickListener
                    // receives the same MIME types along with the field, the dialog and this
                    // activity.
                    val dialog = PlatformAlertDialog.Builder(this).create()
                    val view = LayoutInflater.from(this).inflate(R.layout.layout_filename_dialog, null)
                    val fileNameEditText = view.findViewById<EditText>(R.id.etFileName)
                    val submitButton = view.findViewById<Button>(R.id.btnSubmit)

                    dialog.setView(view)

                    submitButton.setOnClickListener(CreateFileClickListener(fileNameEditText, dialog, mimeTypeArray, this))

                    dialog.show()
                }
            }

            EditorOptionEnum.GO_TO_LINE -> {
                // Reading the typed line number and acting on it is left entirely to
                // GotoLineClickListener, which is given the field, this activity and the dialog.
                val dialog = PlatformAlertDialog.Builder(this@PythonViewerActivity).create()
                val view = LayoutInflater.from(this@PythonViewerActivity)
                    .inflate(R.layout.layout_go_to_number_dialog, null)
                val editTextLineNum = view.findViewById<EditText>(R.id.editTextLineNum)
                val btnGo = view.findViewById<Button>(R.id.btnGo)

                dialog.setView(view)
                btnGo.setOnClickListener(GotoLineClickListener(editTextLineNum, this@PythonViewerActivity, dialog))

                dialog.show()
            }

            EditorOptionEnum.UNDO -> {
                // The history is checked first, so an empty undo or redo stack produces a toast
                // instead of a silent no-op.
                if (editor.canUndo()) {
                    editor.undo()
                } else {
                    Toast.makeText(this, "Nothing to be undo", Toast.LENGTH_SHORT).show()
                }
            }

            EditorOptionEnum.REDO -> {
                if (editor.canRedo()) {
                    editor.redo()
                } else {
                    Toast.makeText(this, "Nothing to be redo", Toast.LENGTH_SHORT).show()
                }
            }

            EditorOptionEnum.THEME -> {
                // The chosen theme comes back through onThemeChangeListener, which relaunches this
                // screen.
                val themeDialog = ThemeDialog()
                themeDialog.setThemeListener(this@PythonViewerActivity)
                themeDialog.show(supportFragmentManager, themeDialog.tag)
            }

            EditorOptionEnum.FIND -> {
                val title = getString(R.string.str_find)
                // Passing true labels the shared search dialog's confirm button as search and
                // tells FindReplaceConfirmListener to find rather than replace.
                showSearchDialog(title, true)
            }

            EditorOptionEnum.FONT_SIZE -> {
                // The chosen size comes back through onFontSizeChanged.
                val dialog = FontSizeBottomSheetDialog()
                dialog.setFontSizeListener(this)
                dialog.show(supportFragmentManager, dialog.tag)
            }

            EditorOptionEnum.CONVERT_TO_PDF -> {
                val strFileName = Constants.strFileName

                if (strFileName != null) {
                    // The PDF is built from Constants.pythonSourceCode rather than editor.text, so
                    // it holds whatever that shared value contains; if the name is set but the
                    // source is null, nothing happens.
                    val pythonSourceCode = Constants.pythonSourceCode
                    if (pythonSourceCode != null) {
                        convertToPdf(pythonSourceCode, strFileName)
                    }
                } else {
                    // Without a name, the filename dialog hands over to RenameFileClickListener
                    // instead of exporting here.
                    val dialog = PlatformAlertDialog.Builder(this@PythonViewerActivity).create()
                    val view =
                        LayoutInflater.from(this@PythonViewerActivity)
                            .inflate(R.layout.layout_filename_dialog, null)
                    val fileNameEditText = view.findViewById<EditText>(R.id.etFileName)
                    val btnSubmit = view.findViewById<Button>(R.id.btnSubmit)

                    dialog.setView(view)

                    btnSubmit.setOnClickListener(RenameFileClickListener(fileNameEditText, dialog, this@PythonViewerActivity))

                    dialog.show()
                }
            }

            else -> {}
        }
    }

    /**
     * Sets the chosen scheme on this instance only; the relaunched instance picks its scheme from
     * AppPreference in onCreate, not from the value set here.
     */
    override fun onThemeChangeListener(theme: ThemeEnum) {
        when (theme) {
            ThemeEnum.DARCULA -> {
                editor.colorScheme = EditorTheme.DARCULA
            }

            ThemeEnum.MONOKAI -> {
                editor.colorScheme = EditorTheme.MONOKAI
            }

            ThemeEnum.OBSIDIAN -> {
                editor.colorScheme = EditorTheme.OBSIDIAN
            }

            ThemeEnum.LADIES_NIGHT -> {
                editor.colorScheme = EditorTheme.LADIES_NIGHT
            }

            ThemeEnum.TOMORROW_NIGHT -> {
                editor.colorScheme = EditorTheme.TOMORROW_NIGHT
            }

            ThemeEnum.VISUAL_STUDIO_2013 -> {
                editor.colorScheme = EditorTheme.VISUAL_STUDIO_2013
            }
            else -> {}
        }

        // Keep the current text and restart the activity
        Constants.pythonSourceCode = editor.text.toString()
        // FLAG_ACTIVITY_CLEAR_TOP targets the running PythonViewerActivity in its task; the new
        // instance reloads the saved text after its 800 ms timer.
        val intent = Intent(this@PythonViewerActivity, PythonViewerActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    /**
     * Writes sourceCode to fileName.pdf under a folder named after the app; the header is added
     * synchronously, then the body and close run in GlobalScope, so the caller returns while
     * MyAlertDialog is still showing.
     */
    fun convertToPdf(sourceCode: String, fileName: String) {
        MyAlertDialog.show(this@PythonViewerActivity, getString(R.string.str_converting_code_pdf), null)
        try {
            val file: File

            // From Android Q the app-specific Documents directory is used, which needs no storage
            // permission; older versions write to a folder at the external storage root.
            if (VersionChecker.isAndroidQOrAbove()) {
                file = File(
                    getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString(),
                    getString(R.string.app_name)
                )
            } else {
                file =
                    File(
                        Environment.getExternalStorageDirectory()
                            .toString() + "/" + getString(R.string.app_name)
                    )
            }

            // The mkdirs result is not checked; if the folder cannot be made, opening the
            // PdfWriter below throws and the outer catch reports it.
            if (!file.exists()) {
                file.mkdirs() // Make directory
            }

            // For example, fileName "script" gives script.pdf inside that app-named folder.
            val pdfFile = File(file, fileName + ".pdf")
            val pdfWriter = PdfWriter(pdfFile.absolutePath)
            val pdfDocument = PdfDocument(pdfWriter)
            val document = Document(pdfDocument)

            // The header uses the built-in Helvetica-Bold font at 22 pt, left aligned, with 10 pt
            // of margin above and 22 pt below; a createFont failure lands in the outer catch.
            val header =
                Paragraph(getString(R.string.str_created_by_lng)).setFont(
                    PdfFontFactory.createFont(
                        "Helvetica-Bold"
                    )
                ).setFontSize(
                    22f
                ).setTextAlignment(TextAlignment.LEFT)
                    .setMarginTop(10f).setMarginBottom(22f)

            document.add(header)

            // The body paragraph and close() run on a background coroutine after convertToPdf has
            // returned. The file is only complete once close() has run, and the UI refresh is then
            // posted back to the main thread; an error there is reported like the ones below.
            GlobalScope.launch {
                // With no dispatcher given, this runs on a Dispatchers.Default worker, which is
                // why every toast and dialog call below goes through runOnUiThread.
                try {
                    val body =
                        Paragraph(sourceCode).setPaddingLeft(10f).setPaddingRight(10f)
                    document.add(body)

                    document.close()

                    runOnUiThread(RefreshUiRunnable(this@PythonViewerActivity))
                } catch (e: Exception) {
                    runOnUiThread {
                        Toast.makeText(this@PythonViewerActivity, "Error: ${e.message}", Toast.LENGTH_LONG).show()
                        MyAlertDialog.hide()
                    }
                }
            }
        } catch (e: Exception) {
            Toast.makeText(
                this@PythonViewerActivity,
                "Error: ${e.message}",
                Toast.LENGTH_LONG
            ).show()
            MyAlertDialog.hide()
        }
    }

    /**
     * Builds the find/replace dialog; isFind picks the confirm label and is passed to
     * FindReplaceConfirmListener together with the search field, this activity and the dialog.
     */
    fun showSearchDialog(strTitle: String, isFind: Boolean) {
        // Inflate the dialog layout
        val view = LayoutInflater.from(this).inflate(R.layout.layout_search_dialog, null)
        val etSearch = view.findViewById<EditText>(R.id.etSearch)
        val btnDone = view.findViewById<Button>(R.id.btnSearch)
        val btnCancel = view.findViewById<Button>(R.id.btnCancel)
        val tvDialogTitle = view.findViewById<TextView>(R.id.tvDialogTitle)
        tvDialogTitle.text = strTitle

        // Build the dialog
        val dialog = AlertDialog.Builder(this).create()
        // Back presses and outside taps do not close it; the cancel button's DismissDialogListener
        // is the only dismiss path set up in this method.
        dialog.setCancelable(false)
        if (isFind) {
            // The find label uses getString, and the replace label uses getText, which keeps any
            // styling in the string resource.
            btnDone.text = getString(R.string.str_search)
        } else {
            btnDone.text = getText(R.string.str_replace)
        }

        // Set up the confirm button click listener
        btnDone.setOnClickListener(
            FindReplaceConfirmListener(
                etSearch,
                this,
                isFind,
                dialog
            )
        )

        // Set up the cancel button click listener
        btnCancel.setOnClickListener(DismissDialogListener(dialog))

        // Set the view and show the dialog
        dialog.setView(view)
        dialog.show()
    }
}
