/*
 * Shared Robolectric helpers for the app's screen tests. TestFilesProvider and contentUri let any
 * temporary file be reached by a content URI, the way a document picker hands one over.
 * openFromPicker runs the home tile, the picker result and the viewer start in that order, and
 * viewer builds the viewer and runs out its delayed load. waitFor, idleFor and the other helpers
 * drive the single main looper that activities, dialogs and background results all report through.
 * The ad helpers set the static MobileAds.fillForTest flag and watch MainActivity.interstitialAd,
 * so tests that use them must reset the flag afterwards.
 */
package com.galvador.pythonviewer

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.galvador.pythonviewer.activities.MainActivity
import com.galvador.pythonviewer.activities.PythonViewerActivity
import com.galvador.pythonviewer.enum_.EditorOptionEnum
import com.google.android.gms.ads.MobileAds
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Stands for the system document provider behind the pickers: serves a file's name, size, date
 * and bytes under content://test.files/<its path>, and no row once the file is gone.
 */
class TestFilesProvider : ContentProvider() {
    /**
     * Returning true tells the framework that the provider loaded.
     */
    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE,
            DocumentsContract.Document.COLUMN_LAST_MODIFIED, DocumentsContract.Document.COLUMN_DOCUMENT_ID)).apply {
            val file = File(uri.path!!)
            // A missing file gives an empty cursor with zero rows rather than null, and the file's
            // path doubles as its document ID.
            if (file.exists()) addRow(arrayOf(file.name, file.length(), file.lastModified(), file.path))
        }

    /**
     * The mode string is parsed as Android parses it, so "r" opens read-only; a file that no
     * longer exists makes open throw FileNotFoundException.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(uri.path!!), ParcelFileDescriptor.parseMode(mode))

    /**
     * The provider only reads: it reports no MIME type, and inserts, deletes and updates change
     * nothing.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

fun contentUri(file: File): Uri {
    // Registering on every call means any test that builds a URI has the provider in place. The
    // provider keeps no state, so registering it again changes nothing it serves.
    Robolectric.setupContentProvider(TestFilesProvider::class.java, "test.files")
    return Uri.parse("content://test.files" + file.absolutePath)
}

/** Runs the main looper until the condition holds; Room and the PDF writer work on other threads. */
fun waitFor(condition: () -> Boolean) {
    // At most 250 rounds with 20 ms sleeps, about five seconds of real time, give background
    // threads time to post their results.
    repeat(250) {
        // idle runs only tasks already due on the fake clock and does not move the clock, so
        // delayed posts need idleFor instead.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    // This is reached only when every round passes without the condition holding.
    fail("condition not met")
}

/**
 * Moves the fake clock forward by millis, running each task as its time comes.
 */
fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/**
 * setup takes the activity through create, start and resume, and makes it visible.
 */
fun home(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/** The home screen once its interstitial has loaded: the ads stand-in fills until the test turns it off. */
fun homeWithLoadedAd(): MainActivity {
    // The flag is set before the activity is built, so the load the home screen starts already
    // gets an ad.
    MobileAds.fillForTest = true
    val main = home()
    waitFor { main.interstitialAd != null }
    return main
}

/** The home screen whose interstitial was already shown once, with no other ad to load. */
fun homeWithSpentAd(): MainActivity {
    val main = homeWithLoadedAd()
    // Showing uses up the ad; idling lets the show's callbacks run before the fill is cut.
    main.interstitialAd!!.show(main)
    shadowOf(Looper.getMainLooper()).idle()
    // With fill off, any later load ends with no ad, so the spent ad is the only one the home
    // screen holds.
    MobileAds.fillForTest = false
    return main
}

/** The home tile opens its screen when the ad fails to show, and the spent ad is dropped. */
fun tapOpensWithASpentAd(tile: Int, screen: Class<out Activity>) {
    val main = homeWithSpentAd()
    // The start is polled for, because it need not follow the click at once.
    main.findViewById<View>(tile).performClick()
    waitFor { shadowOf(main).nextStartedActivity?.component?.className == screen.name }
    assertNull(main.interstitialAd)
}

/** Home tile, the system picker answering with the file, then the viewer that the home screen opens. */
fun openFromPicker(file: File, main: MainActivity = home()): PythonViewerActivity {
    // The tile starts the picker for a result. The same intent is handed back to receiveResult,
    // which matches it to the request code the activity used.
    main.findViewById<View>(R.id.layoutViewCppFile).performClick()
    val pick = shadowOf(main).nextStartedActivityForResult
    // The result carries the file's content URI as data, as a document picker returns it, and the
    // home screen responds by starting the viewer.
    shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(contentUri(file)))
    return viewer(shadowOf(main).nextStartedActivity)
}

/** The viewer as started by that intent, with its 800 ms text load run out. */
fun viewer(intent: Intent): PythonViewerActivity {
    val viewer = Robolectric.buildActivity(PythonViewerActivity::class.java, intent).setup().get()
    // If the viewer's load waited longer than 800 ms, its editor would still be empty when tests
    // read it.
    idleFor(800)
    return viewer
}

/** Scrolls the viewer's options bar to the option, as laid out on the screen, and taps it. */
fun PythonViewerActivity.choose(option: EditorOptionEnum) {
    val bar = findViewById<RecyclerView>(R.id.recyclerView)
    // The option's ordinal is used as its adapter position, so the bar must list options in enum
    // order. Scrolling first ensures the holder gets bound.
    bar.scrollToPosition(option.ordinal)
    shadowOf(Looper.getMainLooper()).idle()
    // findViewHolderForAdapterPosition gives null for a row that is not laid out, which the !!
    // turns into a test failure.
    bar.findViewHolderForAdapterPosition(option.ordinal)!!.itemView.performClick()
}

/** The rows that the screen has laid out. */
fun RecyclerView.rows(): List<View> {
    // Idling first lets pending adapter updates lay out. Only children currently on screen are
    // returned, with the first visible row at index 0.
    shadowOf(Looper.getMainLooper()).idle()
    return (0 until childCount).map { getChildAt(it) }
}

/**
 * Searches the view tree depth-first for the first ListView, and gives null when there is none.
 */
private fun findList(view: View): ListView? = when (view) {
    is ListView -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
    else -> null
}

/** Taps the entry of that name in the file chooser's dialog. */
fun tapInChooser(name: String) {
    // The latest dialog is taken to be the chooser; the !! fails the test if its window holds no
    // ListView.
    val list = findList(ShadowDialog.getLatestDialog().window!!.decorView)!!
    // Items are compared to the name with ==, so the adapter must hold the names themselves; no
    // match makes first throw NoSuchElementException. The click passes no view and an id of 0.
    list.performItemClick(null, (0 until list.adapter.count).first { list.adapter.getItem(it) == name }, 0)
}

/** Answers the latest dialog; its buttons report through the main looper. */
fun answer(button: Int) {
    (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(button).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
