/*
 * Checks the app's start. The launcher's splash screen must start the home screen and finish once
 * enough fake time passes. With ad fill on, the application's app-open manager must load an ad
 * during the splash and have shown and dropped it by the time home starts. Time is advanced by
 * hand on the main looper, so the 3200 ms steps decide what has run when the assertions read
 * state, and the static MobileAds.fillForTest flag is reset after each test.
 */
package com.galvador.pythonviewer

import android.os.Looper
import android.widget.TextView
import com.galvador.pythonviewer.activities.MainActivity
import com.galvador.pythonviewer.activities.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import com.google.android.gms.ads.MobileAds
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherOpensTheHomeScreenAfterTheSplash() {
        // Robolectric builds the application class named in the manifest, so this shows the
        // manifest points at MyApplication.
        assertTrue(RuntimeEnvironment.getApplication() is MyApplication)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // 3200 ms of fake time must cover the splash delay; otherwise no activity has been started
        // yet and next is null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)
        // The home screen is built from the splash's own intent, as the system would start it.
        val home = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val tiles = listOf(R.id.layoutViewCppFile, R.id.layoutPdfFiles, R.id.layoutRecentlyViewFile)
            .map { (home.findViewById<android.view.ViewGroup>(it).getChildAt(0) as TextView).text }
        println("Screen up: ${home.javaClass.simpleName} ${tiles}")
    }

    @After
    fun noFill() {
        // The ad test turns this static flag on, so it is cleared here to keep other tests from
        // getting ads.
        MobileAds.fillForTest = false
    }

    @Test
    fun appOpenAdIsLoadedAtTheStartAndShownBeforeTheHomeScreen() {
        MobileAds.fillForTest = true
        // Android creates the manifest's providers before the activity; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val app = RuntimeEnvironment.getApplication() as MyApplication
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // Idling lets the ad load's callback run, so appOpenAd is set; the !! fails the test if no
        // ad arrived.
        shadowOf(Looper.getMainLooper()).idle()
        val ad = app.appOpenManager.appOpenAd!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200))
        // The ad was shown and dismissed: the manager dropped it, then the home screen opened.
        assertNotSame(ad, app.appOpenManager.appOpenAd)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }
}
