/*
 * Full-screen HLS video player screen with its own volume bar tied to the music stream. onCreate
 * reads the video URL from the launching intent, hides the system bars, syncs the volume bar with
 * AudioManager, builds an ExoPlayer with adaptive track selection and prepares the HLS source. A
 * nested listener records the video renderer index once playback is first ready; onPause and
 * onResume use that index to switch video rendering off after a user-initiated leave on Android N
 * and above and back on when the screen returns. Hardware key events resync the bar with the
 * system volume, and the mute button stores both bar and stream values so unmute can restore them.
 */
package dravatra.me.ralralio

import android.content.Context
import android.content.res.Configuration
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.util.Util

class PlayerActivity : AppCompatActivity(), SeekBar.OnSeekBarChangeListener {
    var simpleExoPlayer: SimpleExoPlayer? = null
    var playerView: PlayerView? = null
    var closeBtn: ImageButton? = null
    var url: String = ""
    var mediaSource: HlsMediaSource? = null
    var dataSourceFactory: DefaultDataSourceFactory? = null
    var audioManager: AudioManager? = null
    var controllsRoot: LinearLayout? = null
    var trackSelector: DefaultTrackSelector? = null
    var debugTextView: TextView? = null
    /**
     * -1 means the video renderer has not been found yet. PlayerEventListener sets it on the first
     * STATE_READY, and onPause and onResume only act once it is set.
     */
    var indexOfVideoRenderer: Int = -1
    var isVideoRendererDisabled: Boolean = false
    /**
     * Set by onUserLeaveHint and cleared at the end of every onPause, so only a pause that
     * directly follows a user leave disables video.
     */
    var isUserLeaveHint: Boolean = false
    var volumeBtn: ImageButton? = null
    var volumeBar: SeekBar? = null
    var isVolumeBarDragging: Boolean = false
    var maxVolume: Int = 0
    var isVolumeMute: Boolean = false
    /**
     * Stream volume and bar progress saved at the moment of muting; unmute writes them back.
     */
    var audioManagerValueMute: Int = 0
    var seekBarValueMute: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.player_activity)
        // If the extra is absent, toString yields the text "null", and that text is later parsed
        // as the media URI.
        url = intent.getStringExtra("video_url").toString()

        supportActionBar?.hide()
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                or View.SYSTEM_UI_FLAG_IMMERSIVE)

        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager


        //Views
        playerView = findViewById(R.id.player_view)
        debugTextView = findViewById(R.id.debug_text_view)
        controllsRoot = findViewById(R.id.controls_root)
        closeBtn = findViewById(R.id.exo_close)
        volumeBtn = findViewById(R.id.volume_button)
        volumeBar = findViewById(R.id.volume_bar)

        // The bar's range matches the stream's maximum index, so the two scales line up one to
        // one; if the service is null the max stays 0.
        maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: maxVolume
        volumeBar?.max = maxVolume
        val currentVolume: Int? = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC);
        // With no readable volume the bar starts at 0, which also shows the muted icon below.
        if (currentVolume == null) {
            volumeBar?.progress = seekBarValueFor(0)
        } else {
            volumeBar?.progress = seekBarValueFor(currentVolume)
        }
        // Setting progress from code never changes volume, because onProgressChanged acts only
        // while the user is dragging.
        volumeBar?.setOnSeekBarChangeListener(this)

        closeBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish();
            }
        })
        updateVolumeBtnImage()
        volumeBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (this@PlayerActivity.isVolumeMute) {
                    this@PlayerActivity.isVolumeMute = false
                    this@PlayerActivity.volumeBtn?.setImageResource(R.mipmap.volume_on)
                    this@PlayerActivity.audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC,
                        this@PlayerActivity.audioManagerValueMute,
                        0)

                    this@PlayerActivity.volumeBar?.progress = this@PlayerActivity.seekBarValueMute
                } else {
                    this@PlayerActivity.isVolumeMute = true
                    this@PlayerActivity.volumeBtn?.setImageResource(R.mipmap.volume_off)
                    // Captured before zeroing. For example, with bar and stream both at 7, both 7s
                    // are saved and both are set to 0; unmute restores 7 to each.
                    this@PlayerActivity.seekBarValueMute = this@PlayerActivity.volumeBar?.progress as Int
                    this@PlayerActivity.audioManagerValueMute =
                        this@PlayerActivity.audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) as Int
                    // This does not silence anything by itself, since the bar is not being
                    // dragged; the stream is zeroed explicitly on the next line.
                    this@PlayerActivity.volumeBar?.progress = 0
                    this@PlayerActivity.audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, 0,
                        0)
                }
            }
        })
        var playerEventListener = PlayerEventListener(this);

        //Setup player
        val bandWidthMeter = DefaultBandwidthMeter()
        val videoTrackSlectionFactory = AdaptiveTrackSelection.Factory(bandWidthMeter)
        trackSelector = DefaultTrackSelector(videoTrackSlectionFactory)
        // Shares the bandwidth meter with the adaptive selection factory, so measured download
        // throughput feeds track choice.
        dataSourceFactory = DefaultDataSourceFactory(this,
            Util.getUserAgent(this, "AdventTV"),
            bandWidthMeter)
        simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector)
        simpleExoPlayer?.addListener(playerEventListener)
        // Playback starts as soon as preparation finishes, without a play call.
        simpleExoPlayer?.playWhenReady = true
        simpleExoPlayer?.addAnalyticsListener(EventLogger(trackSelector));
        playerView?.player = simpleExoPlayer
        startThePlayer()
    }

    private fun startThePlayer() {
        // Builds the HLS source from the intent URL using the data source factory created in
        // onCreate, so it must run after that setup.
        val mediaSourceFactory = HlsMediaSource.Factory(dataSourceFactory as DataSource.Factory)
        mediaSource = mediaSourceFactory.createMediaSource(Uri.parse(url))
        simpleExoPlayer?.prepare(mediaSource)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        this.isUserLeaveHint = true
    }

    override fun onResume() {
        super.onResume()
        if (isVideoRendererDisabled) {
            this.isVideoRendererDisabled = false
            if (indexOfVideoRenderer != -1) {
                // Turns video rendering back on only if onPause actually turned it off.
                this.trackSelector?.setRendererDisabled(indexOfVideoRenderer, false)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Below API N, pausing never disables the video renderer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (isUserLeaveHint && indexOfVideoRenderer != -1) {
                this.trackSelector?.setRendererDisabled(indexOfVideoRenderer, true)
                isVideoRendererDisabled = true
            }
        }
        isUserLeaveHint = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The media source is released before the player itself.
        mediaSource?.releaseSourceInternal()
        simpleExoPlayer?.release()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Runs before super handles the key, so on a volume key the bar still reads the old level;
        // the matching onKeyUp picks up the new one.
        updateSeekBar()
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        updateSeekBar()
        return super.onKeyUp(keyCode, event)
    }

    private fun updateVolumeBtnImage() {
        // Zero progress shows the off icon without setting isVolumeMute. Nonzero progress clears
        // the flag, so the next button press mutes instead of restoring stale saved values.
        if (this.volumeBar?.progress == 0) {
            this.volumeBtn?.setImageResource(R.mipmap.volume_off)
        } else {
            this.isVolumeMute = false
            this.volumeBtn?.setImageResource(R.mipmap.volume_on)
        }
    }

    private fun updateSeekBar() {
        val currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
        if (currentVolume != null) {
            this.volumeBar?.progress = seekBarValueFor(currentVolume)
            updateVolumeBtnImage()
        }
    }

    override fun onProgressChanged(seekbar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (seekbar != null) {
            // Only user drags write to the stream, so programmatic progress updates from key sync
            // or mute don't feed back into AudioManager.
            if (isVolumeBarDragging) {
                val volumeValue: Int = volumeValueFor(progress)
                audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC,
                    volumeValue,
                    0)
                updateVolumeBtnImage()
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        isVolumeBarDragging = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        isVolumeBarDragging = false
    }

    /**
     * Holds a reference to the activity so it can write indexOfVideoRenderer and read the player.
     */
    private class PlayerEventListener : Player.DefaultEventListener {
        val outerClass: PlayerActivity

        constructor(outerClass: PlayerActivity) : super() {
            this.outerClass = outerClass
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            super.onPlayerStateChanged(playWhenReady, playbackState)
            // The renderer search runs only on the first ready state. After that, the stored index
            // stops further scans.
            if (playbackState == Player.STATE_READY && this.outerClass.indexOfVideoRenderer == -1 && this.outerClass.simpleExoPlayer != null) {
                // Scans renderers in order and keeps the first one whose type is video.
                for (index in 0 until this.outerClass.simpleExoPlayer!!.rendererCount) {
                    if (this.outerClass.simpleExoPlayer != null && this.outerClass.simpleExoPlayer!!.getRendererType(
                            index) == C.TRACK_TYPE_VIDEO
                    ) {
                        //This is video index
                        this.outerClass.indexOfVideoRenderer = index
                        break
                    }
                }
            }
        }
    }

    /**
     * An identity mapping, since the bar's max was set to the stream's max. Both directions of
     * conversion go through this pair.
     */
    private fun seekBarValueFor(volume: Int): Int {
        return volume
    }

    private fun volumeValueFor(seekBarValue: Int): Int {
        return seekBarValue
    }
}
