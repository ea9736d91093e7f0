/*
 * Robolectric tests for the TV screen, MainActivity, whose grid switches between a featured view
 * and a full channel view. Four channels, given out of name order and one of them youtube, let
 * each test read the grid's filter, sort order and column count through shown(). Clicks, a
 * TVSearchActivity result delivered by hand, and D-pad keys are then checked through the activity
 * each one starts.
 */
package dravatra.me.ralralio

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import dravatra.me.ralralio.models.Channel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TvScreenTest {
    /**
     * Keys k1 to k4 keep Networks order apart from name order. Beta is the only youtube channel,
     * and Mid is the only one not featured and the only one with "NEWS", which appears in its
     * description alone.
     */
    @Before
    fun channelsOutOfNameOrder() = useData("""{"Networks": {
        ${channel("Zeta", "A", "m3u8", "y", "http://tv.test/zeta.m3u8", "Late film", key = "k1")},
        ${channel("Alpha", "B", "m3u8", "y", "http://tv.test/alpha.m3u8", "Morning show", key = "k2")},
        ${channel("Mid", "A", "m3u8", "n", "http://tv.test/mid.m3u8", "Noon NEWS", key = "k3")},
        ${channel("Beta", "B", "youtube", "y", "betaVideoId", "Talks", key = "k4")}}}""")

    private fun tv() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }

    private fun MainActivity.shown() = findViewById<GridView>(R.id.gridlayout).let { grid ->
        settle(100) // the grid takes its column count when it is laid out
        (0 until grid.adapter.count).map { (grid.adapter.getItem(it) as Channel).networkName } to grid.numColumns
    }

    @Test
    fun featuredShowsTheFeaturedM3u8ChannelsByNameAndChannelsShowsThemAll() {
        val tv = tv()
        // Featured m3u8 channels sorted by name, in two columns: Beta (youtube) and Mid (not
        // featured) are left out.
        assertEquals(listOf("Alpha", "Zeta") to 2, tv.shown())
        tv.findViewById<View>(R.id.btn_channels).performClick()
        // Every m3u8 channel, featured or not, in five columns; Beta is still absent.
        assertEquals(listOf("Alpha", "Mid", "Zeta") to 5, tv.shown())
        assertEquals(View.VISIBLE, tv.findViewById<View>(R.id.et_search).visibility)
    }

    @Test
    fun aClickedChannelPlaysThroughPlaybackActivity() {
        val grid = tv().findViewById<GridView>(R.id.gridlayout)
        // Position 1 of [Alpha, Zeta] is Zeta. getView builds the row, so its click listener can
        // be triggered directly.
        grid.adapter.getView(1, null, grid).performClick()
        val playback = startedIntents().single()
        assertEquals(PlaybackActivity::class.java.name, playback.component!!.className)
        assertEquals("Zeta", (playback.getSerializableExtra("Channel") as Channel).networkName)

        // PlaybackActivity hands on to PlayerActivity during setup, passing the channel's
        // videoURL.
        Robolectric.buildActivity(PlaybackActivity::class.java, playback).setup()
        val player = startedIntents().single()
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        assertEquals("http://tv.test/zeta.m3u8", player.getStringExtra("video_url"))
    }

    @Test
    fun aSearchResultNarrowsTheGridAndAnEmptyOneRestoresIt() {
        val tv = tv()
        tv.findViewById<View>(R.id.btn_channels).performClick()
        val searchField = tv.findViewById<TextView>(R.id.et_search)
        searchField.text = "no"
        // Clicking the field launches TVSearchActivity with the typed text, which shows up in that
        // activity's field below.
        searchField.performClick()
        val request = startedIntents().single()
        assertEquals(TVSearchActivity::class.java.name, request.component!!.className)

        val search = Robolectric.buildActivity(TVSearchActivity::class.java, request).setup().get()
        val field = search.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as EditText
        assertEquals("no", field.text.toString())
        field.setText("news")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)
        // The result is handed back by hand, because activities built separately here do not pass
        // results to each other.
        shadowOf(tv).receiveResult(request, Activity.RESULT_OK, shadowOf(search).resultIntent)
        // "news" matches Mid only through its description "Noon NEWS", so the search reads
        // descriptions and ignores case.
        assertEquals(listOf("Mid") to 5, tv.shown())

        // An empty result clears the filter back to every m3u8 channel.
        shadowOf(tv).receiveResult(request, Activity.RESULT_OK, shadowOf(search).resultIntent.putExtra("result", ""))
        assertEquals(listOf("Alpha", "Mid", "Zeta") to 5, tv.shown())
    }

    @Test
    fun dPadCentrePlaysTheSelectedChannelOfTheGridShownOnce() {
        val tv = tv()
        tv.findViewById<View>(R.id.btn_channels).performClick()
        tv.findViewById<View>(R.id.et_search).performClick()
        shadowOf(tv).receiveResult(startedIntents().single(), Activity.RESULT_OK, Intent().putExtra("result", "news"))
        tv.findViewById<View>(R.id.btn_featured).performClick()
        tv.findViewById<View>(R.id.btn_channels).performClick()
        // Switching to Featured and back dropped the earlier "news" filter.
        assertEquals(listOf("Alpha", "Mid", "Zeta") to 5, tv.shown())

        val grid = tv.findViewById<GridView>(R.id.gridlayout)
        grid.requestFocus()
        grid.setSelection(0)
        grid.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        // A down and an up make one press; single() proves that Alpha, at selection 0, starts only
        // once.
        grid.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        val playback = startedIntents().single()
        assertEquals(PlaybackActivity::class.java.name, playback.component!!.className)
        assertEquals("Alpha", (playback.getSerializableExtra("Channel") as Channel).networkName)
    }
}
