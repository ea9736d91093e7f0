package dravatra.me.ralralio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import dravatra.me.ralralio.models.Channel;

/**
 * Plays the "Channel" extra's video URL with the app's player, PlayerActivity, then steps aside.
 */
public class PlaybackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Channel channel = (Channel) getIntent().getSerializableExtra("Channel");
        if (channel != null) {
            Intent intent = new Intent(this, PlayerActivity.class);
            intent.putExtra("video_url", channel.getVideoUrl());
            startActivity(intent);
        }
        finish();
    }
}
