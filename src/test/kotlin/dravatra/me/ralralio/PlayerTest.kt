/*
 * Robolectric tests for the video path. A loopback socket serves a minimal HLS playlist, and
 * PlayerActivity, running on the SimpleExoPlayer class under stubs, is watched until it picks a
 * video renderer or logs an error. Further tests check the volume button's mute and restore and
 * the close button. They also check the web view opened for a youtube channel, including the close
 * bar that a tap shows for two seconds of looper time. Each test instance opens its own server
 * socket at construction and closes it in stopServer.
 */
package dravatra.me.ralralio

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    /**
     * Port 0 lets the system pick a free port, and binding to loopback keeps the server local.
     */
    private val server = ServerSocket(0, 8, InetAddress.getLoopbackAddress())
    private val playlist = "http://127.0.0.1:${server.localPort}/live.m3u8"

    /** A plain HTTP server on 127.0.0.1 that answers every request, or TLS hello, with a playlist. */
    @Before
    fun servePlaylist() {
        HomeActivity.currentNavButtonId = 0
        // A daemon thread does not hold the JVM open. Once stopServer closes the socket, accept
        // throws, runCatching swallows the exception and the loop ends on isClosed.
        thread(isDaemon = true) {
            while (!server.isClosed) {
                runCatching {
                    server.accept().use { socket ->
                        socket.getInputStream().read(ByteArray(8192))
                        socket.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Type: application/vnd.apple.mpegurl\r\n\r\n#EXTM3U\n".toByteArray())
                        // Half-closing marks the end of the body. Draining input until the client
                        // hangs up avoids closing with unread bytes, which can reset the
                        // connection before the reply is read.
                        socket.shutdownOutput()
                        socket.getInputStream().readBytes()
                    }
                }
            }
        }
    }

    @After
    fun stopServer() = server.close()

    private fun tapFeatured(ext: String, url: String): Intent {
        useData("""{"Announcement": "", "Networks": {${channel("Alpha", "A", ext, "Y", url)}}}""")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle()
        home.findViewById<RecyclerView>(R.id.home_recycler_view).clickRow(0)
        return startedIntents().single()
    }

    /**
     * Polls for up to ten seconds of wall time, running the looper in between because the player
     * reports on the main thread. The player is returned either way, and the caller's assertion
     * decides.
     */
    private fun play(intent: Intent): PlayerActivity {
        val player = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + 10_000
        while (player.indexOfVideoRenderer == -1 && System.currentTimeMillis() < end) settle(50)
        return player
    }

    @Test
    fun anM3u8ChannelPlaysInThePlayerOnceItsPlaylistIsRead() {
        val intent = tapFeatured("m3u8", playlist)
        assertEquals(PlayerActivity::class.java.name, intent.component!!.className)
        assertEquals(playlist, intent.getStringExtra("video_url"))
        // Index 0, because SimpleExoPlayer lists its video renderer first.
        assertEquals(0, play(intent).indexOfVideoRenderer)
    }

    @Test
    fun aStreamThatHttpsCannotReachIsNotRetriedOverPlainHttp() {
        val https = playlist.replace("http:", "https:")
        val player = Robolectric.buildActivity(PlayerActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), PlayerActivity::class.java).putExtra("video_url", https)).setup().get()
        val end = System.currentTimeMillis() + 10_000
        // Waits for the player's "error" log, then allows one more second for any retry to happen
        // before checking that the URL was kept.
        while (ShadowLog.getLogsForTag("EventLogger").none { it.msg.startsWith("error") } && System.currentTimeMillis() < end) settle(50)
        settle(1000)
        assertEquals(https, player.url)
        assertEquals(-1, player.indexOfVideoRenderer)
    }

    @Test
    fun theVolumeButtonMutesAndRestoresAndCloseFinishes() {
        val audio = ApplicationProvider.getApplicationContext<Context>().getSystemService(AudioManager::class.java)
        // Set before the player opens, so the bar starts at 5 and unmuting has a nonzero level to
        // restore.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        val player = play(Intent(ApplicationProvider.getApplicationContext(), PlayerActivity::class.java).putExtra("video_url", playlist))
        val button = player.findViewById<ImageButton>(R.id.volume_button)
        val bar = player.findViewById<SeekBar>(R.id.volume_bar)
        assertEquals(5, bar.progress)

        button.performClick()
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals(0, bar.progress)
        assertEquals(R.mipmap.volume_off, shadowOf(button.drawable).createdFromResId)
        button.performClick()
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals(5, bar.progress)
        assertEquals(R.mipmap.volume_on, shadowOf(button.drawable).createdFromResId)

        player.findViewById<View>(R.id.exo_close).performClick()
        assertTrue(player.isFinishing)
    }

    @Test
    fun anotherChannelOpensTheEmbedWhoseCloseButtonShowsOnATap() {
        val intent = tapFeatured("youtube", "abcdefghijk")
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val webView = web.findViewById<WebView>(R.id.web_view)
        // A youtube channel's URL field holds a video id, which the web view loads as an embed
        // address.
        assertEquals("https://www.youtube.com/embed/abcdefghijk", shadowOf(webView).lastLoadedUrl)

        val closeLayout = web.findViewById<View>(R.id.web_view_close_layout)
        assertEquals(View.GONE, closeLayout.visibility)
        val now = SystemClock.uptimeMillis()
        webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10f, 10f, 0))
        assertEquals(View.VISIBLE, closeLayout.visibility)
        // idleFor moves the looper clock on, so the close bar's two-second hide runs without
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.GONE, closeLayout.visibility)
    }
}
