package dravatra.me.ralralio.adapter;

import android.content.Context;

import java.util.ArrayList;

import dravatra.me.ralralio.models.Channel;

/**
 * The TV featured grid: two columns of larger cells; a click reports the channel with "featured".
 */
public class FeaturedChannelAdapter extends ChannalAdapter {
    public FeaturedChannelAdapter(Context context, ArrayList<Channel> channels, int width, int height) {
        super(context, channels, width / 2, height / 3, "featured");
    }
}
