package com.ralralio.app.player

import android.net.Uri
import android.widget.VideoView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Plays the stream in the framework's VideoView, which starts once the stream is prepared.
 */
@Composable
fun VideoPlayerScreen(streamUrl: String) {
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { context ->
            VideoView(context).apply {
                setOnPreparedListener { it.start() }
                setVideoURI(Uri.parse(streamUrl))
            }
        }
    )
}
