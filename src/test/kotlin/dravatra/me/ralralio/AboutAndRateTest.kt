/*
 * Robolectric tests of HomeActivity's About Us tab and of the rate-this-app prompt, run on JSON
 * seeded by useData. The About texts fill the first rows of the tab's RecyclerView, followed by a
 * row of social buttons whose links come from connections/links. A button whose link is absent
 * opens nothing. The prompt is gated by RateThisApp's stored launch count and install date.
 */
package dravatra.me.ralralio

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.kobakei.ratethisapp.RateThisApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class AboutAndRateTest {
    @Before
    fun data() {
        // The selected nav button is held at class level and survives between tests, so it is
        // reset first.
        HomeActivity.currentNavButtonId = 0
        useData("""{"Announcement": "", "About": ["We stream.", "Since 2020."],
            "connections": {"links": {"facebook": "https://fb.test/us", "instagram": "https://ig.test/us", "share": "Watch with us"}}}""")
    }

    /**
     * setup takes the activity to resumed, and settle lets its data loads finish before views are
     * read.
     */
    private fun launch() = Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { settle() }

    @Test
    fun aboutUsShowsTheTextsAndItsButtonsOpenTheLinksAndTheShareSheet() {
        val home = launch()
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.aboutus_button
        settle()
        val list = home.findViewById<RecyclerView>(R.id.about_us_recycler_view)
        // With two texts, the social row is the child at index 2.
        assertEquals(listOf("We stream.", "Since 2020."), (0..1).map { (list.getChildAt(it) as TextView).text.toString() })

        val social = list.getChildAt(2)
        social.findViewById<android.view.View>(R.id.facebook_icon).performClick()
        social.findViewById<android.view.View>(R.id.instagram_icon).performClick()
        social.findViewById<android.view.View>(R.id.share_icon).performClick()
        // The intents come back newest first: chooser, Instagram, then Facebook, the reverse of
        // the click order.
        val (chooser, instagram, facebook) = startedIntents()
        assertEquals(Intent.ACTION_VIEW to "https://fb.test/us", facebook.action to facebook.dataString)
        assertEquals(Intent.ACTION_VIEW to "https://ig.test/us", instagram.action to instagram.dataString)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real share intent in EXTRA_INTENT; the subject is the app name.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Watch with us", share.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("RalraLio", share.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun aSocialButtonWhoseLinkIsMissingOpensNothing() {
        // This data has no facebook link and only one text, so the social row moves to index 1.
        useData("""{"Announcement": "", "About": ["We stream."], "connections": {"links": {"instagram": "https://ig.test/us"}}}""")
        val home = launch()
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.aboutus_button
        settle()
        val social = home.findViewById<RecyclerView>(R.id.about_us_recycler_view).getChildAt(1)
        social.findViewById<android.view.View>(R.id.facebook_icon).performClick()
        // The Facebook click starts nothing; the Instagram click after it starts exactly one
        // intent.
        assertEquals(emptyList<Intent>(), startedIntents())
        social.findViewById<android.view.View>(R.id.instagram_icon).performClick()
        assertEquals("https://ig.test/us", startedIntents().single().dataString)
    }

    @Test
    fun theRateDialogWaitsForThreeLaunchesAndThreeDays() {
        // The first launch records the install.
        launch()
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences(RateThisApp.PREFS, Context.MODE_PRIVATE)
        // Three days is 259,200,000 ms; subtracting another 60,000 puts the install date just past
        // the three-day mark.
        prefs.edit().putLong(RateThisApp.KEY_INSTALL_DATE, System.currentTimeMillis() - 3 * 24 * 3600 * 1000L - 60_000).commit()
        launch()
        // After two launches the days are met but the launch count is not.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        launch()
        // The third launch meets both conditions, so the dialog shows with the app's title.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Enjoying RalraLio?", shadowOf(dialog).title)
    }
}
