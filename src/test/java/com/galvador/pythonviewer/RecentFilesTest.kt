/*
 * Drives the recently-viewed files screen through Robolectric the way a user would. Each test
 * writes small Python files into a temporary folder, opens them through the home screen's picker
 * flow, and expects them to appear in the list. recentList taps the home tile, builds the list
 * activity from the intent that tap started, and polls until the adapter's differ holds exactly
 * the expected content URIs, since the rows arrive off the main thread. Tests then tap, share or
 * delete rows, or remove the backing file, and read the intents they started from Robolectric's
 * shadows. MobileAds.fillForTest is static state shared with the ad tests, so it is reset after
 * every test.
 */
package com.galvador.pythonviewer

import android.content.DialogInterface
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galvador.pythonviewer.activities.MainActivity
import com.galvador.pythonviewer.activities.RecentlyViewedFilesActivity
import com.galvador.pythonviewer.database.PythonDatabase
import com.google.android.gms.ads.MobileAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class RecentFilesTest {
    /**
     * TemporaryFolder gives each test an empty folder and removes it afterwards; newFile throws if
     * a file of that name already exists there, so names within one test must differ.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun noFill() {
        // homeWithLoadedAd turns fill on and nothing else in these tests turns it off. Without
        // this reset, a later test's home screen would load an interstitial, and its first tile
        // tap would no longer start the list at once.
        MobileAds.fillForTest = false
    }

    /**
     * Each file gets one line of text, "# name\n", and is opened on its own fresh home screen,
     * because openFromPicker defaults to home(). The files come back in argument order, so val
     * (first, second) = opened("first.py", "second.py") pairs them by name.
     */
    private fun opened(vararg names: String) = names.map { name ->
        folder.newFile(name).apply { writeText("# $name\n") }.also { openFromPicker(it) }
    }

    /** The home tile, then the list once Room has given it the stored rows. */
    private fun recentList(main: MainActivity = home(), paths: List<String>): RecentlyViewedFilesActivity {
        // The started intent is read straight after the click, which works only when no
        // interstitial is loaded; with one loaded, the first tap holds the list back.
        main.findViewById<View>(R.id.layoutRecentlyViewFile).performClick()
        val list = Robolectric.buildActivity(RecentlyViewedFilesActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Paths are compared sorted, so the test fixes which rows exist but not their order: a
        // list of [second, first] matches the expected [first, second]. An empty expectation waits
        // for the list to become empty, which also covers rows removed after loading.
        waitFor { list.adapter!!.differ.currentList.map { it.path }.sorted() == paths.sorted() }
        return list
    }

    /**
     * Indexes the laid-out children, not the adapter; rows() idles the main looper first so that
     * new data is bound before it is read.
     */
    private fun RecentlyViewedFilesActivity.row(position: Int) = findViewById<RecyclerView>(R.id.recyclerViewRecentFiles).rows()[position]

    /**
     * Gives -1 when the path is absent. row uses the result as a child index, which matches the
     * adapter position only while the list sits at its top with all its rows laid out.
     */
    private fun RecentlyViewedFilesActivity.position(path: String) = adapter!!.differ.currentList.indexOfFirst { it.path == path }

    @Test
    fun openedFilesAreListedAndATapOpensThatFileForSharing() {
        val (first, second) = opened("first.py", "second.py")
        val list = recentList(paths = listOf(contentUri(first), contentUri(second)).map { it.toString() })
        // The row is found by its path because the order of the two rows is not fixed.
        list.row(list.position(contentUri(first).toString())).performClick()

        // The viewer is built from the list's own intent and idled for 800 ms, so its editor holds
        // the file's full text.
        val viewer = viewer(shadowOf(list).nextStartedActivity)
        assertEquals("# first.py\n", viewer.editor.text.toString())
        viewer.findViewById<View>(R.id.imgShareCode).performClick()
        // The share tap starts a chooser, and the send intent travels inside it as EXTRA_INTENT;
        // its EXTRA_STREAM must be the same content URI the file was opened under.
        val send = shadowOf(viewer).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(contentUri(first), send.getParcelableExtra(Intent.EXTRA_STREAM))
    }

    @Test
    fun aRowWhoseFileWentSinceTheListShowedOpensNothing() {
        val (file) = opened("moved.py")
        val list = recentList(paths = listOf(contentUri(file).toString()))
        // With the file gone, TestFilesProvider's query returns no row, while the list already on
        // screen still shows it.
        file.delete()
        // Clears any intent already queued on the list, so a null afterwards shows that the tap
        // itself started nothing.
        shadowOf(list).clearNextStartedActivities()
        list.row(0).performClick()
        assertNull(shadowOf(list).nextStartedActivity)
    }

    @Test
    fun aDatabaseOfTheFirstVersionIsMadeAnew() {
        // The file is made at the app's database path for PythonViewer_DB. Parent folders are
        // created because a fresh test app has none yet.
        val path = RuntimeEnvironment.getApplication().getDatabasePath("PythonViewer_DB").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(path, null).use {
            it.execSQL("CREATE TABLE PythonEntity (path TEXT PRIMARY KEY)")
            // Sets SQLite's user_version, which Room reads as the schema version of the existing
            // file.
            it.version = 1
        }
        // Clearing PythonDatabase's static instance field makes the next access open the file just
        // written, instead of reusing a database opened earlier in this process.
        ReflectionHelpers.setStaticField(PythonDatabase::class.java, "instance", null)
        val (file) = opened("upgraded.py")
        // No assert follows. The test fails only if opening the old file, storing the row or
        // listing it throws, or never yields the row before recentList's wait runs out.
        recentList(paths = listOf(contentUri(file).toString()))
    }

    @Test
    fun rowsOfFilesThatAreGoneAreRemovedAndTheEmptyMessageShows() {
        val (gone) = opened("gone.py")
        // The file is deleted before the list opens, so the list must drop the stored row while
        // loading and settle empty.
        gone.delete()
        val list = recentList(paths = emptyList())
        assertEquals(View.VISIBLE, list.tvNoPythonFileExist.visibility)
    }

    @Test
    fun shareButtonSendsThatFile() {
        val (file) = opened("shared.py")
        val list = recentList(paths = listOf(contentUri(file).toString()))
        // The share button is a child of the row, so the click goes to it and not to the row's own
        // open action.
        list.row(0).findViewById<View>(R.id.layoutShareFile).performClick()
        val send = shadowOf(list).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(contentUri(file), send.getParcelableExtra(Intent.EXTRA_STREAM))
    }

    @Test
    fun deleteRemovesTheRowOnlyAfterYes() {
        val (file) = opened("kept.py")
        val path = contentUri(file).toString()
        val list = recentList(paths = listOf(path))
        list.row(0).findViewById<View>(R.id.layoutDeleteFile).performClick()
        // This answers No. The list is then read with no wait, right after answer idles the
        // looper, because it must still hold the single row.
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(listOf(path), list.adapter!!.differ.currentList.map { it.path })

        list.row(0).findViewById<View>(R.id.layoutDeleteFile).performClick()
        answer(DialogInterface.BUTTON_POSITIVE)
        // Yes removes the row asynchronously, so the test polls until the differ's list is empty.
        waitFor { list.adapter!!.differ.currentList.isEmpty() }
        // Gone from the database too: the list opened anew is empty.
        recentList(paths = emptyList())
    }

    @Test
    fun theInterstitialComesOnTheFirstOfEveryThreeTaps() {
        // fillForTest stays on for the whole test, so a new ad loads after the first one is used.
        val main = homeWithLoadedAd()
        val tile = main.findViewById<View>(R.id.layoutRecentlyViewFile)
        tile.performClick()
        // The list waits for the ad to be dismissed.
        assertNull(shadowOf(main).nextStartedActivity)
        // Polling keeps the main looper running until the ad's dismissal lets the list start.
        waitFor { shadowOf(main).nextStartedActivity != null }
        // Taps two and three skip the ad and start the list at once.
        repeat(2) {
            tile.performClick()
            assertEquals(RecentlyViewedFilesActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        }
        // A fresh interstitial must load before the fourth tap, which again shows the ad and
        // starts nothing. Ads therefore fall on taps 1, 4, 7 and so on.
        waitFor { main.interstitialAd != null }
        tile.performClick()
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun theListOpensWhenTheAdFailsToShow() = tapOpensWithASpentAd(R.id.layoutRecentlyViewFile, RecentlyViewedFilesActivity::class.java)
}
