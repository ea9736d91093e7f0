/*
 * Feeds a grid with one fixed-size cell per channel in the list it is given. getView inflates a
 * cell or reuses one, and shows a bundled logo when ImageMapper knows the channel's logoName;
 * otherwise Glide loads squareLogo. Each cell's click sends its channel and this adapter's message
 * to whichever listener is set at click time.
 */
package dravatra.me.ralralio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import dravatra.me.ralralio.R;
import dravatra.me.ralralio.clickinterface.OnItemClickListener;
import dravatra.me.ralralio.model.ImageMapper;
import dravatra.me.ralralio.models.Channel;

/**
 * The TV channel grid: five columns, each cell a fifth of the screen's width. A cell shows the
 * app's own logo for the channel's logoName, else its squareLogo, and its name; a click reports
 * the channel with "all".
 */
public class ChannalAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Channel> channels;
    private final int cellWidth;
    private final int cellHeight;
    private final String clickMessage;
    /**
     * May stay null, in which case clicks do nothing. The listener is read when the click happens,
     * so one set later still covers cells already shown.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Example: a 1920 by 1080 area gives cells of 384 by 270; integer division drops any
     * remainder.
     */
    public ChannalAdapter(Context context, ArrayList<Channel> channels, int width, int height) {
        this(context, channels, width / 5, height / 4, "all");
    }

    /**
     * Package-private so that subclasses pick their own cell size and click message.
     */
    ChannalAdapter(Context context, ArrayList<Channel> channels, int cellWidth, int cellHeight, String clickMessage) {
        this.context = context;
        this.channels = channels;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.clickMessage = clickMessage;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Channel getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the slot, not the channel, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.channel_grid_item, parent, false);
        // The params are set again on every bind, so a recycled view always takes this adapter's
        // cell size.
        view.setLayoutParams(new AbsListView.LayoutParams(cellWidth, cellHeight));
        Channel channel = channels.get(position);
        ImageView logo = view.findViewById(R.id.channel_logo);
        Integer logoId = ImageMapper.INSTANCE.getBackgroundImageMap().get(channel.getLogoName());
        if (logoId != null) {
            // Clearing cancels any Glide load left on a recycled view, which would otherwise
            // replace the bundled logo when it finished.
            Glide.with(context).clear(logo);
            logo.setImageResource(logoId);
        } else {
            // A new into call on the same ImageView replaces any earlier Glide request for it.
            Glide.with(context).load(channel.getSquareLogo()).into(logo);
        }
        ((TextView) view.findViewById(R.id.channel_name)).setText(channel.getNetworkName());
        // The lambda captures this bind's channel, so a reused view reports the channel it last
        // showed.
        view.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClickLister(channel, clickMessage);
        });
        return view;
    }
}
