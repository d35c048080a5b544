/*
 * Robolectric tests for opening, editing, saving, converting and sharing Python files in
 * PythonViewerActivity. Each test opens a temporary file, usually through the home screen's
 * picker, drives the editor menu with choose, and then checks the editor, the latest dialog or
 * toast, or the stored settings. The Before hook resets theme position 0 and font size 14 in
 * AppPreference, because those settings outlive a viewer instance. The fixed source holds greet
 * twice, has an indented return on line two and starts with the keyword def, which the find,
 * go-to-line and colour tests count on.
 */
package com.galvador.pythonviewer

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.blacksquircle.ui.editorkit.utils.EditorTheme
import com.galvador.pythonviewer.activities.PythonViewerActivity
import com.galvador.pythonviewer.database.PythonDatabase
import com.galvador.pythonviewer.database.PythonEntity
import com.galvador.pythonviewer.enum_.EditorOptionEnum
import com.galvador.pythonviewer.utils.AppPreference
import com.galvador.pythonviewer.utils.Constants
import org.apache.pdfbox.Loader
import org.apache.pdfbox.text.PDFTextStripper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PythonFileTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val source = "def greet(name):\n    return \"hi \" + name\n\nprint(greet(\"x\"))\n"

    /**
     * The default name a.b.py has two dots, so the tests check that only the last extension is
     * dropped, leaving a.b.
     */
    private fun pythonFile(name: String = "a.b.py") = folder.newFile(name).apply { writeText(source) }

    @Before
    fun storedSettings() {
        AppPreference(RuntimeEnvironment.getApplication()).setEditorThemePosition(0)
        AppPreference(RuntimeEnvironment.getApplication()).setFontSize(14f)
    }

    private fun storedRows(): List<PythonEntity> {
        var rows: List<PythonEntity>? = null
        // The DAO gives LiveData whose first value arrives asynchronously, so the rows are
        // collected by observeForever and waited for.
        PythonDatabase(RuntimeEnvironment.getApplication()).pythonDao().getAllPythonFiles().observeForever { rows = it }
        waitFor { rows != null }
        return rows!!
    }

    /**
     * Looks inside the most recently shown dialog; tests that show a second dialog rely on it
     * being the latest.
     */
    private fun dialogView(id: Int): View = ShadowDialog.getLatestDialog().findViewById(id)

    @Test
    fun pickedFileOpensInTheViewerAndIsStored() {
        val file = pythonFile()
        val main = home()
        main.findViewById<View>(R.id.layoutViewCppFile).performClick()
        // The picker must be ACTION_OPEN_DOCUMENT, and it is answered with a content Uri of the
        // temp file.
        val pick = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.action)
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Intent().setData(contentUri(file)))

        assertEquals(PythonViewerActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        assertEquals("a.b", Constants.strFileName)
        assertEquals(source, Constants.pythonSourceCode)
        // Storing runs asynchronously, so the test waits for the row keyed by the Uri string, the
        // same path the adapter diffs on; the stored size text must equal Constants.size of the
        // file length.
        waitFor { storedRows().any { it.path == contentUri(file).toString() } }
        val row = storedRows().first { it.path == contentUri(file).toString() }
        assertEquals(Constants.size(file.length()), row.fileSize)
    }

    @Test
    fun chosenFileOpensBeforeQ() {
        // SDK 28 takes the pre-Q path: a storage permission request first, then the in-app
        // chooser.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        val file = File(Environment.getExternalStorageDirectory(), "a.b.py").apply { writeText(source) }
        val main = home()
        main.findViewById<View>(R.id.layoutViewCppFile).performClick()
        // The storage permission is asked first; the chooser follows the grant.
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0])
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        // IntArray(2) gives two zeros, which is PERMISSION_GRANTED for both requested permissions.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2))
        tapInChooser("a.b.py")

        assertEquals("a.b", Constants.strFileName)
        // Before Q the plain file path is recorded instead of a Uri.
        assertEquals(file.path, Constants.pythonFilePath)
        val viewer = viewer(shadowOf(main).nextStartedActivity)
        assertEquals(source, viewer.editor.text.toString())
    }

    @Test
    fun chosenFileOpensWhenTheAdFailsToShowBeforeQ() {
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        File(Environment.getExternalStorageDirectory(), "ad.py").writeText(source)
        // With a spent ad the viewer must still start, and the activity's interstitialAd ends up
        // null.
        val main = homeWithSpentAd()
        main.findViewById<View>(R.id.layoutViewCppFile).performClick()
        tapInChooser("ad.py")
        waitFor { shadowOf(main).nextStartedActivity?.component?.className == PythonViewerActivity::class.java.name }
        assertNull(main.interstitialAd)
    }

    @Test
    fun viewerShowsTheTextWithTitleColoursThemeAndSize() {
        // Theme 1 and size 20 are stored before the viewer opens, so it applies them at start;
        // position 1 must give MONOKAI.
        AppPreference(RuntimeEnvironment.getApplication()).setEditorThemePosition(1)
        AppPreference(RuntimeEnvironment.getApplication()).setFontSize(20f)
        val viewer = openFromPicker(pythonFile("script.py"))
        assertEquals(source, viewer.editor.text.toString())
        assertTrue(viewer.editor.height > 0)
        assertEquals("script", viewer.findViewById<TextView>(R.id.tvToolBarTitle).text.toString())
        assertEquals(EditorTheme.MONOKAI, viewer.editor.colorScheme)
        // textSize is in pixels, so the stored sp value is multiplied by scaledDensity.
        assertEquals(20f * viewer.resources.displayMetrics.scaledDensity, viewer.editor.textSize)
        // Offsets 0 to 3 cover def, which must carry exactly one colour span, in the theme's
        // keyword colour.
        val keyword = viewer.editor.text.getSpans(0, 3, ForegroundColorSpan::class.java).single()
        assertEquals(EditorTheme.MONOKAI.keywordColor, keyword.foregroundColor)
    }

    @Test
    fun saveWritesTheEditorTextToTheCreatedDocument() {
        val viewer = openFromPicker(pythonFile("script.py"))
        viewer.editor.text.append("# saved\n")
        viewer.choose(EditorOptionEnum.SAVE)
        // Save opens ACTION_CREATE_DOCUMENT titled with the name plus .py, and it writes the
        // editor text, including the appended edit, to the returned Uri.
        val create = shadowOf(viewer).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.action)
        assertEquals("script.py", create.getStringExtra(Intent.EXTRA_TITLE))
        val target = folder.newFile("target.py")
        shadowOf(viewer).receiveResult(create, Activity.RESULT_OK, Intent().setData(contentUri(target)))
        assertEquals(source + "# saved\n", target.readText())
    }

    @Test
    fun saveWithoutANameAsksForOneAndAddsTheExtensionOnce() {
        val viewer = openFromPicker(pythonFile())
        // Clearing the shared name makes save ask for one.
        Constants.strFileName = null
        viewer.choose(EditorOptionEnum.SAVE)
        val name = dialogView(R.id.etFileName) as EditText
        dialogView(R.id.btnSubmit).performClick()
        // An empty name is refused with an error on the field and starts nothing.
        assertEquals("Enter a valid filename", name.error)
        name.setText("script.py")
        dialogView(R.id.btnSubmit).performClick()
        // Typing script.py still gives script.py, not script.py.py.
        assertEquals("script.py", shadowOf(viewer).nextStartedActivityForResult.intent.getStringExtra(Intent.EXTRA_TITLE))
    }

    @Test
    fun goToLineMovesTheCursorOrSaysWhy() {
        val viewer = openFromPicker(pythonFile())
        viewer.choose(EditorOptionEnum.GO_TO_LINE)
        val line = dialogView(R.id.editTextLineNum) as EditText
        // An empty field and a line past the end each give a toast; a valid line moves the cursor.
        dialogView(R.id.btnGo).performClick()
        assertEquals("Please, enter a line number to move cursor to it", ShadowToast.getTextOfLatestToast())
        line.setText("9")
        dialogView(R.id.btnGo).performClick()
        assertEquals("Line does not exists", ShadowToast.getTextOfLatestToast())
        line.setText("2")
        dialogView(R.id.btnGo).performClick()
        assertEquals(source.indexOf("    return"), viewer.editor.selectionStart)
    }

    @Test
    fun undoAndRedoFollowTheEdits() {
        val viewer = openFromPicker(pythonFile())
        // Undo with no edits gives a toast; one insert is undone and redone as a single step,
        // after which redo has nothing left and gives a toast.
        viewer.choose(EditorOptionEnum.UNDO)
        assertEquals("Nothing to be undo", ShadowToast.getTextOfLatestToast())
        viewer.editor.text.insert(0, "import os\n")
        viewer.choose(EditorOptionEnum.UNDO)
        assertEquals(source, viewer.editor.text.toString())
        viewer.choose(EditorOptionEnum.REDO)
        assertEquals("import os\n$source", viewer.editor.text.toString())
        viewer.choose(EditorOptionEnum.REDO)
        assertEquals("Nothing to be redo", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun findStepsThroughMatchesAndReplaceAllReplacesThem() {
        val viewer = openFromPicker(pythonFile())
        viewer.choose(EditorOptionEnum.FIND)
        // Search with an empty term asks for text; the search ignores case, since GREET finds both
        // occurrences of greet.
        dialogView(R.id.btnSearch).performClick()
        assertEquals(viewer.getString(R.string.str_enter_text_to_search), ShadowToast.getTextOfLatestToast())
        (dialogView(R.id.etSearch) as EditText).setText("GREET")
        dialogView(R.id.btnSearch).performClick()
        val bar = viewer.findViewById<View>(R.id.layoutPageUpDown)
        assertEquals(View.VISIBLE, bar.visibility)
        val first = source.indexOf("greet")
        val second = source.lastIndexOf("greet")
        assertEquals(first, viewer.editor.selectionStart)
        // Next wraps from the last match back to the first, and previous wraps from the first to
        // the last.
        viewer.findViewById<View>(R.id.layoutNext).performClick()
        assertEquals(second, viewer.editor.selectionStart)
        viewer.findViewById<View>(R.id.layoutNext).performClick()
        assertEquals(first, viewer.editor.selectionStart)
        viewer.findViewById<View>(R.id.layoutPrevious).performClick()
        assertEquals(second, viewer.editor.selectionStart)

        // Replace reuses the search dialog with its button relabelled; the term found earlier is
        // kept, the field takes the new text, and every match is replaced.
        viewer.findViewById<View>(R.id.layoutReplace).performClick()
        assertEquals(viewer.getString(R.string.str_replace), (dialogView(R.id.btnSearch) as Button).text.toString())
        (dialogView(R.id.etSearch) as EditText).setText("hello")
        dialogView(R.id.btnSearch).performClick()
        assertEquals(source.replace("greet", "hello"), viewer.editor.text.toString())
    }

    @Test
    fun hidingTheFindBarClearsTheMatches() {
        val viewer = openFromPicker(pythonFile())
        viewer.choose(EditorOptionEnum.FIND)
        (dialogView(R.id.etSearch) as EditText).setText("greet")
        dialogView(R.id.btnSearch).performClick()
        // Closing the find bar clears the matches, so a later replace changes nothing; the idle
        // lets delayed work finish before visibility is checked.
        viewer.findViewById<View>(R.id.imgClearFindFocus).performClick()
        idleFor(1000)
        assertEquals(View.GONE, viewer.findViewById<View>(R.id.layoutPageUpDown).visibility)
        viewer.findViewById<View>(R.id.layoutReplace).performClick()
        (dialogView(R.id.etSearch) as EditText).setText("hello")
        dialogView(R.id.btnSearch).performClick()
        assertEquals(source, viewer.editor.text.toString())
    }

    @Test
    fun chosenThemeIsStoredAndTheViewerReopensWithIt() {
        val viewer = openFromPicker(pythonFile())
        viewer.choose(EditorOptionEnum.THEME)
        idleFor(100)
        // The theme dialog is found as the only DialogFragment once the main looper has run for a
        // while.
        val dialog = viewer.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        dialog.requireView().findViewById<RadioButton>(R.id.radioTomorrowNight).performClick()
        // Tomorrow Night is stored as position 4, its place in ThemeEnum order.
        assertEquals(4, AppPreference(viewer).getEditorThemePosition())
        // Choosing a theme restarts the viewer; the new instance must show the theme and the same
        // text.
        val reopened = viewer(shadowOf(viewer).nextStartedActivity)
        assertEquals(EditorTheme.TOMORROW_NIGHT, reopened.editor.colorScheme)
        assertEquals(source, reopened.editor.text.toString())
    }

    @Test
    fun fontSizeIsStoredAndApplied() {
        AppPreference(RuntimeEnvironment.getApplication()).setFontSize(18f)
        val viewer = openFromPicker(pythonFile())
        viewer.choose(EditorOptionEnum.FONT_SIZE)
        idleFor(100)
        val sheet = viewer.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireView()
        // Apply before the bar moves applies the stored size.
        sheet.findViewById<View>(R.id.btnApply).performClick()
        idleFor(100)
        assertEquals(18f * viewer.resources.displayMetrics.scaledDensity, viewer.editor.textSize)

        viewer.choose(EditorOptionEnum.FONT_SIZE)
        idleFor(100)
        val next = viewer.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireView()
        // Moving the bar stores the size at once, before Apply; progress 25 is read back as 25f
        // and applied as 25 sp.
        next.findViewById<SeekBar>(R.id.seekBarFontSize).progress = 25
        assertEquals(25f, AppPreference(viewer).getFontSize())
        next.findViewById<View>(R.id.btnApply).performClick()
        idleFor(100)
        assertEquals(25f * viewer.resources.displayMetrics.scaledDensity, viewer.editor.textSize)
    }

    private fun pdfFolder(activity: Activity) =
        File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), activity.getString(R.string.app_name))

    /**
     * PDFBox extracts the text, so the checks are on content, not bytes.
     */
    private fun pdfText(file: File) = Loader.loadPDF(file).use { PDFTextStripper().getText(it) }

    @Test
    fun convertToPdfWritesTheHeaderAndTheSource() {
        val viewer = openFromPicker(pythonFile("script.py"))
        viewer.choose(EditorOptionEnum.CONVERT_TO_PDF)
        val pdf = File(pdfFolder(viewer), "script.pdf")
        waitFor { ShadowToast.getTextOfLatestToast() == viewer.getString(R.string.str_pdf_created) }
        val text = pdfText(pdf)
        // Both the header string and a line of source must appear in the PDF text.
        assertTrue(text, text.contains(viewer.getString(R.string.str_created_by_lng)))
        assertTrue(text, text.contains("return \"hi \" + name"))
    }

    @Test
    fun convertToPdfWithoutANameAsksForOne() {
        val viewer = openFromPicker(pythonFile())
        Constants.strFileName = null
        // With no name, conversion asks for one, and the typed name becomes the PDF's name in the
        // app folder.
        viewer.choose(EditorOptionEnum.CONVERT_TO_PDF)
        (dialogView(R.id.etFileName) as EditText).setText("named")
        dialogView(R.id.btnSubmit).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == viewer.getString(R.string.str_pdf_created) }
        assertTrue(pdfText(File(pdfFolder(viewer), "named.pdf")).contains("print(greet(\"x\"))"))
    }

    @Test
    fun shareSendsTheOpenFile() {
        val file = pythonFile()
        val viewer = openFromPicker(file)
        viewer.findViewById<View>(R.id.imgShareCode).performClick()
        val chooser = shadowOf(viewer).nextStartedActivity
        // Sharing wraps an intent that sends the open file's content Uri in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(contentUri(file), send.getParcelableExtra(Intent.EXTRA_STREAM))
    }

    @Test
    fun sizeTextUsesTheLargestUnitWithOneDecimal() {
        // 0 bytes reads 0 KB, not 0 B; 999 stays in bytes; 1536 is 1.5 KB; 1048576 is exactly 1 MB
        // with no decimal.
        assertEquals("0 KB", Constants.size(0))
        assertEquals("999 B", Constants.size(999))
        assertEquals("1.5 KB", Constants.size(1536))
        assertEquals("1 MB", Constants.size(1048576))
    }
}
