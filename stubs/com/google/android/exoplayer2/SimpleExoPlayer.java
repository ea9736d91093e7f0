// Stand-in for the ExoPlayer 2 API that PlayerActivity calls (no served version has it): see README.
// Nothing is decoded or drawn.
// prepare() really fetches the playlist over HTTP in the background, then reports on the main
// thread: STATE_READY where it read an #EXTM3U playlist, else onPlayerError.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.util.EventLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer {
    private static final int[] RENDERER_TYPES = {C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO};

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Player.DefaultEventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<EventLogger> analyticsListeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady;
    private volatile boolean released;

    SimpleExoPlayer() {}

    public void addListener(Player.DefaultEventListener listener) {
        listeners.add(listener);
    }

    public void addAnalyticsListener(EventLogger logger) {
        analyticsListeners.add(logger);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /**
     * Always two renderers here, video then audio, whereas the library's player reports however
     * many renderers its factory built.
     */
    public int getRendererCount() {
        return RENDERER_TYPES.length;
    }

    public int getRendererType(int index) {
        return RENDERER_TYPES[index];
    }

    public void prepare(HlsMediaSource mediaSource) {
        String url = mediaSource.getUri().toString();
        new Thread(() -> {
            Exception failure = null;
            try {
                if (!fetchPlaylist(url).startsWith("#EXTM3U")) failure = new IOException("Not an HLS playlist: " + url);
            } catch (IOException e) {
                failure = new IOException("Unable to connect to " + url, e);
            }
            Exception error = failure;
            mainHandler.post(() -> report(error));
        }, "SimpleExoPlayer-prepare").start();
    }

    private static String fetchPlaylist(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10_000);
        connection.setReadTimeout(10_000);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            String first = reader.readLine();
            return first == null ? "" : first.trim();
        } finally {
            connection.disconnect();
        }
    }

    private void report(Exception error) {
        if (released) return;
        for (EventLogger logger : analyticsListeners) logger.log(error == null ? "state READY" : "error " + error);
        for (Player.DefaultEventListener listener : listeners) {
            if (error == null) listener.onPlayerStateChanged(playWhenReady, Player.STATE_READY);
            else listener.onPlayerError(new ExoPlaybackException(error));
        }
    }

    /**
     * Only sets a flag and drops listeners, while analytics loggers stay registered. The library's
     * release also frees the player's renderers and stops its loading.
     */
    public void release() {
        released = true;
        listeners.clear();
    }
}
