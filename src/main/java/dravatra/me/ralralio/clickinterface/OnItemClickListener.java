package dravatra.me.ralralio.clickinterface;

import dravatra.me.ralralio.models.Channel;

/**
 * msg says which grid the channel was picked from: "all" for the channel list, another word for
 * the featured one.
 */
public interface OnItemClickListener {
    void onItemClickLister(Channel channel, String msg);
}
