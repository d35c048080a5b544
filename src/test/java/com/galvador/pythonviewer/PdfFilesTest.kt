/*
 * Robolectric tests that drive the PDF side end to end: a Python file is opened and converted, the
 * list activity is built from the intent the home screen fires, and the viewer from the intent the
 * list fires. Robolectric records activity starts instead of launching them, so the started
 * intents are read back with shadowOf and passed to Robolectric.buildActivity.
 * Constants.pdfFileUri is shared static state, so tests that build the viewer directly set it
 * first. The After hook resets MobileAds.fillForTest so the flag some tests set does not carry
 * over.
 */
package com.galvador.pythonviewer

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvador.pythonviewer.activities.ConvertedPdfFileActivity
import com.galvador.pythonviewer.activities.PdfViewerActivity
import com.galvador.pythonviewer.activities.PythonViewerActivity
import com.galvador.pythonviewer.adapter.PDFDocumentAdapter
import com.galvador.pythonviewer.enum_.EditorOptionEnum
import com.galvador.pythonviewer.utils.Constants
import com.github.barteksc.pdfviewer.PDFView
import com.google.android.gms.ads.MobileAds
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PdfFilesTest {
    @get:Rule
    val folder = TemporaryFolder()

    /** A PDF made the way the app makes them: a Python file opened and converted. */
    private fun convertedPdf(name: String): File {
        val viewer = openFromPicker(folder.newFile("$name.py").apply { writeText("print('$name')\n") })
        // The expected path is computed here, under the app's Documents folder and named after the
        // source (listed.py gives <app name>/listed.pdf), so reading it fails if the converter
        // writes elsewhere.
        return converted(viewer, File(viewer.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "${viewer.getString(R.string.app_name)}/$name.pdf"))
    }

    private fun converted(viewer: PythonViewerActivity, pdf: File): File {
        viewer.choose(EditorOptionEnum.CONVERT_TO_PDF)
        // Conversion is finished only when the latest toast is the created message that
        // RefreshUiRunnable shows after the PDF is written.
        waitFor { ShadowToast.getTextOfLatestToast() == viewer.getString(R.string.str_pdf_created) }
        return pdf
    }

    private fun pdfList(): ConvertedPdfFileActivity {
        val main = home()
        main.findViewById<View>(R.id.layoutPdfFiles).performClick()
        // The tile click only records the start; the list activity is built from that recorded
        // intent.
        return Robolectric.buildActivity(ConvertedPdfFileActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    private fun ConvertedPdfFileActivity.row(name: String): View =
        findViewById<RecyclerView>(R.id.recyclerViewPdfFiles).rows().first { it.findViewById<TextView>(R.id.tvFileName).text == name }

    private fun pdfViewer(intent: Intent) = Robolectric.buildActivity(PdfViewerActivity::class.java, intent).setup().get()

    @After
    fun noFill() {
        MobileAds.fillForTest = false
    }

    @Test
    fun theInterstitialComesBeforeTheFirstOfThreeLists() {
        // With an ad loaded, the first tap shows the interstitial and starts nothing; the list
        // starts only after the ad is done, and the next tap goes straight through.
        val main = homeWithLoadedAd()
        val tile = main.findViewById<View>(R.id.layoutPdfFiles)
        tile.performClick()
        assertNull(shadowOf(main).nextStartedActivity)
        waitFor { shadowOf(main).nextStartedActivity?.component?.className == ConvertedPdfFileActivity::class.java.name }
        tile.performClick()
        assertEquals(ConvertedPdfFileActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun theListOpensWhenTheAdFailsToShow() = tapOpensWithASpentAd(R.id.layoutPdfFiles, ConvertedPdfFileActivity::class.java)

    @Test
    fun convertedPdfIsListedAndOpensInTheViewer() {
        // The list row must open the viewer with the file's title, one page, the progress bar
        // hidden by the load callback, and the same bytes as the converted file.
        val pdf = convertedPdf("listed")
        val list = pdfList()
        list.row("listed").performClick()
        val viewer = pdfViewer(shadowOf(list).nextStartedActivity)
        assertEquals("listed", viewer.findViewById<TextView>(R.id.tvPdfFileTitle).text.toString())
        assertEquals(1, viewer.findViewById<PDFView>(R.id.pdfView).pageCount)
        assertEquals(View.GONE, viewer.findViewById<View>(R.id.progressBar).visibility)
        assertArrayEquals(pdf.readBytes(), viewer.pdfFile!!.readBytes())
    }

    @Test
    fun viewerKeepsItsPdfWhenRotated() {
        Constants.pdfFileUri = contentUri(convertedPdf("turned"))
        // Rotation is simulated with recreate on an empty intent, so the title must survive into
        // the new instance through Constants.pdfFileUri.
        val viewer = Robolectric.buildActivity(PdfViewerActivity::class.java, Intent()).setup().recreate().get()
        assertEquals("turned", viewer.pdfTitle)
    }

    @Test
    fun shareSendsThePdfAndDeleteAsksFirst() {
        val pdf = convertedPdf("asked")
        val list = pdfList()
        list.row("asked").findViewById<View>(R.id.layoutShareFile).performClick()
        // Sharing goes through a chooser whose send intent sits in EXTRA_INTENT; the FileProvider
        // Uri encodes the space in the app name as %20.
        val send = shadowOf(list).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("content://com.galvador.pythonviewer.provider/external_files/Documents/Python%20Viewer/asked.pdf",
            send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString())

        // NO must keep the file; YES then deletes it, and because it was the only PDF, the empty
        // message becomes visible.
        list.row("asked").findViewById<View>(R.id.layoutDeleteFile).performClick()
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(pdf.exists())
        list.row("asked").findViewById<View>(R.id.layoutDeleteFile).performClick()
        answer(DialogInterface.BUTTON_POSITIVE)
        assertFalse(pdf.exists())
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.tvNoPdfFile).visibility)
    }

    @Test
    fun pdfPickedFromStorageOpens() {
        val pdf = convertedPdf("picked")
        val list = pdfList()
        list.findViewById<View>(R.id.btnOpenPdf).performClick()
        // The open button launches a picker for application/pdf; the content Uri returned must
        // land in Constants.pdfFileUri before the viewer starts.
        val pick = shadowOf(list).nextStartedActivityForResult.intent
        assertEquals("application/pdf", pick.type)
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, Intent().setData(contentUri(pdf)))
        assertEquals(contentUri(pdf), Constants.pdfFileUri)
        val viewer = pdfViewer(shadowOf(list).nextStartedActivity)
        assertEquals("picked", viewer.pdfTitle)
        assertEquals(1, viewer.findViewById<PDFView>(R.id.pdfView).pageCount)
    }

    @Test
    fun pdfChosenFromStorageOpensBeforeQ() {
        // SDK 28 takes the pre-Q branch: the folder sits at the storage root and storage
        // permissions are needed, so they are granted up front.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val storage = Environment.getExternalStorageDirectory()
        File(storage, "chosen.py").writeText("print('chosen')\n")
        val main = home()
        main.findViewById<View>(R.id.layoutViewCppFile).performClick()
        tapInChooser("chosen.py")
        val pdf = converted(viewer(shadowOf(main).nextStartedActivity), File(storage, "Python Viewer/chosen.pdf"))
        val list = pdfList()
        list.findViewById<View>(R.id.btnOpenPdf).performClick()
        // Before Q the open button uses the in-app chooser, walked here folder first and then
        // file; only the path of the stored Uri is compared.
        tapInChooser(list.getString(R.string.app_name))
        tapInChooser("chosen.pdf")
        assertEquals(pdf.path, Constants.pdfFileUri!!.path)
    }

    @Test
    fun fileThatIsNotAPdfEndsInTheErrorToast() {
        // A file named .pdf that holds plain text must end in an error toast while the progress
        // bar is still hidden.
        Constants.pdfFileUri = contentUri(folder.newFile("broken.pdf").apply { writeText("not a pdf") })
        val viewer = pdfViewer(Intent())
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "))
        assertEquals(View.GONE, viewer.findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun printAdapterCopiesTheWholeFile() {
        val pdf = convertedPdf("printed")
        Constants.pdfFileUri = contentUri(pdf)
        val viewer = pdfViewer(Intent())
        // The print button is tapped first, then the adapter is built by hand from the viewer's
        // file and title and run through layout and write the way the print framework calls them.
        viewer.findViewById<View>(R.id.fabPrinter).performClick()

        val adapter = PDFDocumentAdapter(viewer.pdfFile!!, viewer.pdfTitle)
        var info: PrintDocumentInfo? = null
        // Old attributes are null, as on a first layout; the callback stores the document info in
        // a local.
        adapter.onLayout(null, PrintAttributes.Builder().build(), CancellationSignal(), object : PrintDocumentAdapter.LayoutResultCallback() {
            override fun onLayoutFinished(documentInfo: PrintDocumentInfo, changed: Boolean) {
                info = documentInfo
            }
        }, Bundle())
        assertEquals("printed", info!!.name)
        val destination = folder.newFile("destination.pdf")
        var written: Array<out PageRange>? = null
        ParcelFileDescriptor.open(destination, ParcelFileDescriptor.MODE_WRITE_ONLY).use {
            adapter.onWrite(arrayOf(PageRange.ALL_PAGES), it, CancellationSignal(), object : PrintDocumentAdapter.WriteResultCallback() {
                override fun onWriteFinished(pages: Array<out PageRange>) {
                    written = pages
                }
            })
        }
        // Asking for all pages must report all pages back and copy the file byte for byte.
        assertArrayEquals(arrayOf(PageRange.ALL_PAGES), written)
        assertArrayEquals(pdf.readBytes(), destination.readBytes())
    }
}
