/*
 * Robolectric tests of the Compose app. They cover the singleton component, the channel list read
 * from Firestore data seeded by useData, favourites stored in Room, VideoPlayerActivity's handling
 * of blank, YouTube and stream URLs, and YouTubeUrls' path parsing. The data, settle and intent
 * helpers are imported from the dravatra.me.ralralio test package.
 */
package com.ralralio.app

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.ralralio.app.player.VideoPlayerActivity
import com.ralralio.shared.di.DatabaseModule
import component.GeneratedAppComponent
import dravatra.me.ralralio.channel
import dravatra.me.ralralio.settle
import dravatra.me.ralralio.startedIntents
import dravatra.me.ralralio.useData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import videosource.YouTubeUrls

@RunWith(RobolectricTestRunner::class)
class NewerAppTest {
    /**
     * An empty compose rule attaches to whatever activity a test launches itself.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Casts the test application to RalraLioApplication.
     */
    private val app get() = ApplicationProvider.getApplicationContext<RalraLioApplication>()

    private fun launchWithChannels(): ActivityScenario<MainActivity> {
        // Zeta is seeded first, under key k1. Alpha showing above it therefore shows sorting by
        // name, not by stored order.
        useData("""{"Networks": {${channel("Zeta", "A", "m3u8", "y", "http://tv.test/zeta.m3u8", key = "k1")},
            ${channel("Alpha", "B", "youtube", "n", "https://youtu.be/abcdefghijk", key = "k2")}}}""")
        return ActivityScenario.launch(MainActivity::class.java).also {
            // Waits up to five seconds for the asynchronous Firestore read to fill the list.
            compose.waitUntil(5_000) { runCatching { compose.onNodeWithText("Zeta").assertExists() }.isSuccess }
        }
    }

    @Test
    fun theApplicationsComponentHandsOutOneDatabaseAndOneFirestore() {
        val component = app.generatedComponent() as GeneratedAppComponent
        // Matching the component manager's instance shows the application builds its component
        // once.
        assertSame(component, app.componentManager.generatedComponent())
        // These same-instance checks fail if a second DAO or Firestore client appears.
        assertSame(component.favoriteDao(), component.favoriteDao())
        assertSame(component.firestore(), component.firestore())
        // Firebase must already be initialised for the application.
        assertTrue(FirebaseApp.getApps(app).isNotEmpty())
    }

    @Test
    fun theChannelsAreListedByNameAndATapPlaysOne() {
        launchWithChannels()
        val alpha = compose.onNodeWithText("Alpha").fetchSemanticsNode().boundsInRoot
        // Compares top edges: Alpha sits above Zeta even though it was seeded second.
        assertTrue(alpha.top < compose.onNodeWithText("Zeta").fetchSemanticsNode().boundsInRoot.top)
        compose.onNodeWithText("Zeta").performClick()
        // single() also asserts that the tap started exactly one activity.
        val intent = startedIntents().single()
        assertEquals(VideoPlayerActivity::class.java.name, intent.component!!.className)
        assertEquals("http://tv.test/zeta.m3u8", intent.getStringExtra("video_url"))
        assertEquals("Zeta", intent.getStringExtra("channel_name"))
    }

    @Test
    fun aFavouriteIsKeptInRoomAcrossActivitiesAndDatabaseInstances() {
        val first = launchWithChannels()
        // After the Room write the flow emits again, and the description flips to "Favourite:
        // Alpha".
        compose.onNodeWithContentDescription("Not favourite: Alpha").performClick()
        compose.waitUntil(5_000) { runCatching { compose.onNodeWithContentDescription("Favourite: Alpha").assertExists() }.isSuccess }
        first.close()

        // A fresh database from the same module proves the row was written to storage, not kept in
        // memory. It is closed before the relaunch.
        val reopened = DatabaseModule.provideDatabase(app)
        assertEquals(listOf("Alpha"), runBlocking { reopened.favoriteDao().getAllFavorites().first() }.map { it.favoriteName })
        reopened.close()
        // The relaunch reads favourites from Room again; Zeta was never marked, so it must still
        // show as not favourite.
        launchWithChannels()
        compose.waitUntil(5_000) { runCatching { compose.onNodeWithContentDescription("Favourite: Alpha").assertExists() }.isSuccess }
        compose.onNodeWithContentDescription("Not favourite: Zeta").assertExists()
    }

    /**
     * Drives the player through creation to resumed with the given URL; null puts a null extra.
     */
    private fun open(url: String?) = Robolectric.buildActivity(VideoPlayerActivity::class.java,
        Intent(app, VideoPlayerActivity::class.java).putExtra("video_url", url).putExtra("channel_name", "Some channel")).setup().get()

    @Test
    fun aBlankUrlClosesThePlayer() {
        // A whitespace-only URL and a null URL both make the player finish at once.
        assertTrue(open(" ").isFinishing)
        assertTrue(open(null).isFinishing)
    }

    @Test
    fun youTubeLinksAreSentOutAsWatchUrls() {
        // Short, mobile-watch and shorts links all become the same watch URL for the id
        // abcdefghijk.
        for (link in listOf("https://youtu.be/abcdefghijk", "https://m.youtube.com/watch?v=abcdefghijk", "https://www.youtube.com/shorts/abcdefghijk")) {
            assertTrue(open(link).isFinishing)
            val intent = startedIntents().single()
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("https://www.youtube.com/watch?v=abcdefghijk", intent.dataString)
        }
        // tooShort has 8 characters, not the 11 an id needs, so the link goes out unchanged.
        open("https://www.youtube.com/watch?v=tooShort")
        assertEquals("https://www.youtube.com/watch?v=tooShort", startedIntents().single().dataString)
    }

    @Test
    fun aStreamPlaysInTheVideoView() {
        // The query string must survive: the URI given to the VideoView has to equal the input.
        val player = open("https://cdn.test/live/playlist.m3u8?token=1")
        settle()
        assertTrue(!player.isFinishing)
        assertEquals("https://cdn.test/live/playlist.m3u8?token=1", shadowOf(findVideoView(player.window.decorView)!!).videoURIString)
        // No started intent means the stream was not handed to another app.
        assertTrue(startedIntents().isEmpty())
    }

    /**
     * Searches the window's view tree depth-first for the VideoView the player embeds.
     */
    private fun findVideoView(view: View): VideoView? = when (view) {
        is VideoView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findVideoView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun anIdIsReadFromEmbedLiveAndVPathsOnly() {
        for (path in listOf("embed", "shorts", "live", "v")) {
            // a-b_cdefghi has 11 characters, and '-' and '_' are both allowed.
            assertEquals("a-b_cdefghi", YouTubeUrls.extractIdFromPath(Uri.parse("https://www.youtube.com/$path/a-b_cdefghi")))
        }
        // watch is not an id path prefix, so the result is null even with a valid id.
        assertNull(YouTubeUrls.extractIdFromPath(Uri.parse("https://www.youtube.com/watch/abcdefghijk")))
        // '!' is outside the id alphabet.
        assertNull(YouTubeUrls.extractIdFromPath(Uri.parse("https://www.youtube.com/embed/abc!efghijk")))
        // Twelve characters: the pattern must match the whole segment, not a prefix of it.
        assertNull(YouTubeUrls.extractIdFromPath(Uri.parse("https://www.youtube.com/embed/abcdefghijkl")))
    }
}
