/*
 * Robolectric tests of HomeActivity's All Channels and Favourites tabs over three seeded networks:
 * Alpha and Gamma under A, Beta under B. They cover the network filter, search by name or
 * description, and favourite marks that last across activity restarts. Each test opens
 * HomeActivity, selects a tab through the bottom navigation and reads the rows that a RecyclerView
 * has laid out.
 */
package dravatra.me.ralralio

import android.view.View
import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import dravatra.me.ralralio.fragments.AllChannelFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class AllChannelsTest {
    @Before
    fun twoNetworks() {
        // The selected nav button is held at class level and survives between tests, so it is
        // reset first.
        HomeActivity.currentNavButtonId = 0
        useData("""{"Announcement": "", "ServiceNames": ["All", "A", "B"], "Networks": {
            ${channel("Alpha", "A", "m3u8", "n", "http://tv.test/alpha.m3u8", "Morning show")},
            ${channel("Beta", "B", "m3u8", "n", "http://tv.test/beta.m3u8", "Evening news")},
            ${channel("Gamma", "A", "youtube", "n", "gammaVideoId", "Sports")}}}""")
    }

    /**
     * Each call builds a new activity, so the favourites shown come from what was stored, not from
     * an earlier screen's memory.
     */
    private fun homeOn(tab: Int): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = tab
        settle()
        return home
    }

    /**
     * The current tab is whichever fragment fills frame_layout.
     */
    private fun HomeActivity.tabView(): View = supportFragmentManager.findFragmentById(R.id.frame_layout)!!.requireView()

    private fun HomeActivity.allChannels() = tabView().findViewById<RecyclerView>(R.id.all_channel_item_recycler_view)

    private fun RecyclerView.titles(): List<String> {
        // Settling first lets the RecyclerView lay out its rows.
        settle(100)
        // A row is either a channel item with a title view or a bare TextView, as in the filter
        // list. Only attached children are read.
        return (0 until childCount).map { (getChildAt(it).findViewById<TextView>(R.id.all_channel_item_title) ?: getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun theFilterShowsTheChannelsOfTheNetworkPicked() {
        val home = homeOn(R.id.allchannel_button)
        // Unfiltered, all three channels show in their seeded order.
        assertEquals(listOf("Alpha", "Beta", "Gamma"), home.allChannels().titles())

        val filterText = home.tabView().findViewById<TextView>(R.id.filter_text)
        // Tapping the filter label reveals the filter list, whose first entry is All.
        filterText.performClick()
        val filters = home.tabView().findViewById<RecyclerView>(R.id.all_channel_filter_recycler_view)
        assertEquals(View.VISIBLE, filters.visibility)
        assertEquals(listOf("All", "A", "B"), filters.titles())
        // Row 1 is A: picking it narrows the list to Alpha and Gamma and puts A on the label.
        filters.clickRow(1)
        assertEquals(listOf("Alpha", "Gamma"), home.allChannels().titles())
        assertEquals("A", filterText.text.toString())
    }

    @Test
    fun aFilterThatMatchesNothingShowsEveryChannel() {
        val home = homeOn(R.id.allchannel_button)
        val fragment = home.supportFragmentManager.findFragmentById(R.id.frame_layout) as AllChannelFragment
        fragment.onFilterSelect("B")
        assertEquals(listOf("Beta"), home.allChannels().titles())
        // A filter that matches no channel falls back to the full list, not an empty one.
        fragment.onFilterSelect("Nobody")
        assertEquals(listOf("Alpha", "Beta", "Gamma"), home.allChannels().titles())
    }

    @Test
    fun searchShowsTheMatchesOfNameOrDescriptionInAnyCase() {
        val home = homeOn(R.id.allchannel_button)
        val searchView = home.tabView().findViewById<SearchView>(R.id.all_channel_search_view)
        // Opening search shows the SearchView and hides the filter bar.
        home.searchIcon!!.performClick()
        assertEquals(View.VISIBLE, searchView.visibility)
        assertEquals(View.GONE, home.tabView().findViewById<View>(R.id.filter_layout).visibility)

        // Case is ignored: EVENING matches Beta's description "Evening news". Submitting closes
        // the search and brings the filter bar back.
        searchView.setQuery("EVENING", true)
        assertEquals(listOf("Beta"), home.allChannels().titles())
        assertEquals(View.GONE, searchView.visibility)
        assertEquals(View.VISIBLE, home.tabView().findViewById<View>(R.id.filter_layout).visibility)
    }

    @Test
    fun aBlankSearchClosesTheSearchAndKeepsTheList() {
        val home = homeOn(R.id.allchannel_button)
        val searchView = home.tabView().findViewById<SearchView>(R.id.all_channel_search_view)
        home.searchIcon!!.performClick()
        // SearchView passes no blank query on, so the listener is called as it would be with one.
        ReflectionHelpers.getField<SearchView.OnQueryTextListener>(searchView, "mOnQueryChangeListener").onQueryTextSubmit("")
        // An empty submit closes the search and keeps all three channels.
        assertEquals(View.GONE, searchView.visibility)
        assertEquals(listOf("Alpha", "Beta", "Gamma"), home.allChannels().titles())
    }

    @Test
    fun aMarkedChannelIsInFavouritesAlsoAfterARestartUntilUnmarked() {
        val all = homeOn(R.id.allchannel_button).allChannels()
        // Called for its settling, so the rows exist before one is picked.
        all.titles()
        // Child 1 is Beta.
        val star = all.getChildAt(1).findViewById<ImageView>(R.id.favourite_image)
        star.performClick()
        // Marking swaps the star's drawable to the favourite_on resource.
        assertEquals(R.mipmap.favourite_on, shadowOf(star.drawable).createdFromResId)

        // The favourites tab, opened in a new activity, lists Beta alone.
        val favourites = homeOn(R.id.favourite_button).tabView().findViewById<RecyclerView>(R.id.favourite_channel_recycler_view)
        assertEquals(listOf("Beta"), favourites.titles())
        // No tab is selected here, yet the favourites list is found in the current tab, which the
        // test relies on.
        val again = Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { settle() }
            .tabView().findViewById<RecyclerView>(R.id.favourite_channel_recycler_view)
        assertEquals(listOf("Beta"), again.titles())

        // Unmarking from the favourites list turns the star off, and the next launch shows the tab
        // empty.
        val favouriteStar = again.getChildAt(0).findViewById<ImageView>(R.id.favourite_image)
        favouriteStar.performClick()
        assertEquals(R.mipmap.favourite_off, shadowOf(favouriteStar.drawable).createdFromResId)
        assertEquals(emptyList<String>(), homeOn(R.id.favourite_button).tabView()
            .findViewById<RecyclerView>(R.id.favourite_channel_recycler_view).titles())
    }
}
