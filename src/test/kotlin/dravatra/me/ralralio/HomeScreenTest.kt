/*
 * Robolectric tests for the phone home screen, fed channel JSON from a file named by the
 * ralralio.data property. Each test builds HomeActivity, or SplashScreen, which hands on to it,
 * and lets background loads finish with settle. It then checks the featured list, the announcement
 * toast, the list's layout manager or the bottom-navigation tabs. startedIntents drains the
 * started-activity queue, so each call sees only the activities launched since the call before it.
 */
package dravatra.me.ralralio

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import dravatra.me.ralralio.fragments.AboutUsFragment
import dravatra.me.ralralio.fragments.AllChannelFragment
import dravatra.me.ralralio.fragments.FavouriteChannelFragment
import dravatra.me.ralralio.fragments.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    /**
     * Three channels with isFeatured flags "Y", "y" and "n": the tests expect two featured rows,
     * so either case of y counts. The m3u8 row carries a URL and the youtube row a video id.
     */
    private fun data(announcement: String) = """{"Announcement": "$announcement", "Networks": {
        ${channel("Alpha", "A", "m3u8", "Y", "http://tv.test/alpha.m3u8")},
        ${channel("Beta", "B", "youtube", "y", "betaVideoId")},
        ${channel("Gamma", "A", "m3u8", "n", "http://tv.test/gamma.m3u8")}}}"""

    @Before
    fun firstLaunch() {
        // currentNavButtonId is static and outlives an activity, as the last test shows, so it is
        // cleared to start each test on the first-launch tab.
        HomeActivity.currentNavButtonId = 0
    }

    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { settle() }

    private fun HomeActivity.featuredList() = findViewById<RecyclerView>(R.id.home_recycler_view)

    @Test
    fun splashOpensHomeWithExactlyTheFeaturedChannelsAndTheAnnouncement() {
        useData(data("New channels today"))
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        assertTrue(splash.isFinishing)
        // single() also proves the splash started exactly one activity.
        val intent = startedIntents().single()
        assertEquals(HomeActivity::class.java.name, intent.component!!.className)
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        settle()

        val list = home.featuredList()
        assertEquals(2, list.adapter!!.itemCount)
        list.clickRow(0)
        list.clickRow(1)
        // The m3u8 row puts its URL in video_url and the youtube row puts its id in web_view_url.
        // A set is compared because the intents come back latest first.
        assertEquals(setOf("http://tv.test/alpha.m3u8", "betaVideoId"),
            startedIntents().map { it.getStringExtra("video_url") ?: it.getStringExtra("web_view_url") }.toSet())
        assertEquals("New channels today", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anEmptyAnnouncementShowsNoToast() {
        useData(data(""))
        home()
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun aMissingDataFileLeavesTheListEmpty() {
        System.setProperty("ralralio.data", "/nonexistent/ralralio.json")
        val list = home().featuredList()
        assertEquals(0, list.adapter!!.itemCount)
        // GridLayoutManager extends LinearLayoutManager, so both checks are needed to prove the
        // phone layout is a plain one-column list.
        assertTrue(list.layoutManager is LinearLayoutManager && list.layoutManager !is GridLayoutManager)
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun aTabletShowsTheFeaturedListInTwoColumns() {
        useData(data(""))
        assertEquals(2, (home().featuredList().layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    fun eachTabShowsItsFragmentTitleAndSearchIconAndTheLastComesBack() {
        useData(data(""))
        val home = home()
        val nav = home.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.frame_layout) is HomeFragment)
        // About Us comes last, so the tab restored by the second activity below is not the default
        // one.
        val tabs = listOf(
            Triple(R.id.allchannel_button, AllChannelFragment::class.java, "All Channels"),
            Triple(R.id.favourite_button, FavouriteChannelFragment::class.java, "Favourites"),
            Triple(R.id.home_button, HomeFragment::class.java, "Featured"),
            Triple(R.id.aboutus_button, AboutUsFragment::class.java, "About Us"))
        for ((id, type, title) in tabs) {
            nav.selectedItemId = id
            // Lets the fragment transaction commit before the frame is inspected.
            settle(100)
            assertTrue(type.isInstance(home.supportFragmentManager.findFragmentById(R.id.frame_layout)))
            assertEquals(title, home.screenTitle!!.text)
            assertEquals(if (id == R.id.allchannel_button) View.VISIBLE else View.GONE, home.searchIcon!!.visibility)
        }

        // No @Before runs between these two activities, so the new HomeActivity reopens on the
        // last selected tab.
        val again = home()
        assertTrue(again.supportFragmentManager.findFragmentById(R.id.frame_layout) is AboutUsFragment)
        assertEquals("About Us", again.screenTitle!!.text)
    }
}
