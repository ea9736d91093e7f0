/*
 * Reads a video URL from the launching intent and routes it by inspecting the URL text alone.
 * YouTube URLs go to an external ACTION_VIEW handler and this activity finishes; when a video id
 * can be pulled out, the link is first rewritten to a watch link. Every other non-blank URL,
 * including ones classed UNKNOWN, stays here and plays through VideoPlayerScreen. The result of
 * determineSourceType alone picks the branch, and extractVideoId runs only on the YouTube branch.
 */
package com.ralralio.app.player

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import videosource.VideoSourceType
import videosource.YouTubeUrls

/**
 * Activity to handle different video sources and route them to the correct player.
 */
@AndroidEntryPoint
class VideoPlayerActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val videoUrl = intent.getStringExtra("video_url")
        val channelName = intent.getStringExtra("channel_name")

        // A missing or blank URL closes the activity at once, so every later step can assume
        // non-blank input.
        if (videoUrl == null || videoUrl.isBlank()) {
            finish()
            return
        }

        val sourceType = determineSourceType(videoUrl)

        when (sourceType) {
            VideoSourceType.YOUTUBE -> {
                // YouTube links are opened outside this activity
                val videoId = extractVideoId(videoUrl)
                // If extractVideoId finds an id that matches VIDEO_ID_PATTERN, the link becomes
                // youtube.com/watch?v=<id>; if not, the original URL is handed over unchanged.
                val playUri = if (videoId != null) {
                    Uri.parse("https://www.youtube.com/watch?v=$videoId")
                } else {
                    Uri.parse(videoUrl)
                }
                val intent = Intent(Intent.ACTION_VIEW, playUri)
                startActivity(intent)
                finish()
            }
            else -> {
                setContent {
                    VideoPlayerScreen(streamUrl = videoUrl)
                }
            }
        }
    }

    private fun determineSourceType(url: String): VideoSourceType {
        if (url.isBlank()) {
            return VideoSourceType.UNKNOWN
        }
        // Checks run in order, so a YouTube URL ending in .m3u8 is still classed YOUTUBE. Any
        // other http or https URL falls back to HLS, and only other schemes reach UNKNOWN.
        val lowerUrl = url.lowercase(Locale.ROOT)
        return when {
            lowerUrl.contains("youtube.com") || lowerUrl.contains("youtu.be") -> VideoSourceType.YOUTUBE
            lowerUrl.contains("lightcast.com") -> VideoSourceType.LIGHTCAST
            lowerUrl.endsWith(".m3u8") || lowerUrl.contains(".m3u8?") -> VideoSourceType.HLS
            lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://") -> VideoSourceType.HLS
            else -> VideoSourceType.UNKNOWN
        }
    }

    // Returns null when the URL has no valid video id or cannot be parsed
    private fun extractVideoId(url: String): String? {
        if (url.isBlank()) {
            return null
        }
        return try {
            val uri = Uri.parse(url)
            val host = uri.host ?: return null
            val lowerHost = host.lowercase(Locale.ROOT)
            if (lowerHost.contains("youtube.com")) {
                // The v query parameter wins when it matches the pattern; otherwise
                // YouTubeUrls.extractIdFromPath tries the path.
                uri.getQueryParameter("v")?.takeIf { YouTubeUrls.VIDEO_ID_PATTERN.matches(it) }
                    ?: YouTubeUrls.extractIdFromPath(uri)
            } else if (lowerHost == "youtu.be") {
                // Unlike the youtube.com check, the short host must match exactly, and only its
                // first path segment is taken as the id.
                uri.pathSegments.firstOrNull()?.takeIf { YouTubeUrls.VIDEO_ID_PATTERN.matches(it) }
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    companion object
}
