/*
 * Shows a list of NetworkItem rows, each with a name, a description, a thumbnail and a favourite
 * toggle. The caller passes the list through updateItemList, which rebinds every row; until then
 * the adapter has no rows. Tapping a row logs an analytics event whose name depends on
 * isFavouriteAdapter, then opens PlayerActivity or WebViewActivity for the item's videoURL.
 * Tapping the favourite icon changes the stored favourite, the item's isFavourite and the icon
 * together. Each row's position is kept in view tags, so the click listeners read it back when the
 * tap happens.
 */
package dravatra.me.ralralio.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.analytics.FirebaseAnalytics

import dravatra.me.ralralio.PlayerActivity
import dravatra.me.ralralio.R
import dravatra.me.ralralio.WebViewActivity
import dravatra.me.ralralio.model.NetworkItem
import dravatra.me.ralralio.model.SharedPreferenceHelper

class AllChannelAdapter(val context: Context) :
    RecyclerView.Adapter<AllChannelAdapter.AllChannelViewHolder>() {
    /**
     * Stays null until updateItemList is first called, so getItemCount returns 0 and no row is
     * bound before then.
     */
    private var items: List<NetworkItem>? = null

    /**
     * notifyDataSetChanged rebinds every visible row, so the names, logos and favourite icons all
     * follow the new list.
     */
    fun updateItemList(newList: List<NetworkItem>) {
        items = newList
        notifyDataSetChanged()
    }

    /**
     * Only picks the analytics event name on a row tap: "Favorite" when true, "Watched_All"
     * otherwise. Set it before any row is tapped.
     */
    var isFavouriteAdapter = false

    /**
     * Looks up the row's four views once per inflated layout, so later binds of a recycled holder
     * reuse them.
     */
    class AllChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemTitle = itemView.findViewById<TextView>(R.id.all_channel_item_title)

        var itemDescription = itemView.findViewById<TextView>(R.id.all_channel_item_description)
        var itemThumbImage = itemView.findViewById<ImageView>(R.id.all_channel_thumb_image)
        val favouriteImage = itemView.findViewById<ImageView>(R.id.favourite_image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllChannelViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.allchannel_list_item, parent, false)
        return AllChannelViewHolder(view)
    }

    override fun onBindViewHolder(holder: AllChannelViewHolder, position: Int) {

        val item = items?.get(position)
        holder.itemTitle.text = item?.networkName
        holder.itemDescription.text = item?.description

        // Both branches set the icon and isSelected together, because a recycled holder may still
        // carry the last row's state. The favourite listener treats isSelected as the current
        // state.
        if (item?.isFavourite == true) {
            holder.favouriteImage.setImageResource(R.mipmap.favourite_on)
            holder.favouriteImage.isSelected = true
        } else {
            holder.favouriteImage.setImageResource(R.mipmap.favourite_off)
            holder.favouriteImage.isSelected = false
        }

        // Both listeners read the position back from these tags when tapped, not from a captured
        // variable.
        holder.favouriteImage.tag = position
        holder.itemView.tag = position
        Log.e("imagelink", "onBindViewHolder: ${item?.squareLogo}")

        // Loads squareLogo at a fixed 350x350 size into the thumbnail. When item is null, a null
        // model is passed.
        Glide.with(context)
            .load(item?.squareLogo)
            .override(350, 350)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(holder.itemThumbImage)

        holder.itemView.setOnClickListener {

            val position = it.tag as Int
            val bundle = Bundle()
            bundle.putString("Watched", items?.get(position)?.networkName)

            if (isFavouriteAdapter) {
                FirebaseAnalytics.getInstance(context).logEvent("Favorite", bundle)
            } else {
                FirebaseAnalytics.getInstance(context).logEvent("Watched_All", bundle)
            }


            // Only a true flag opens the player with "video_url". A false flag, or a missing item,
            // opens WebViewActivity with "web_view_url".
            if (items?.get(position)?.isFormatSupportedByVideoPlayer == true) {
                val intent = Intent(context, PlayerActivity::class.java)
                intent.putExtra("video_url", items?.get(position)?.videoURL)
                context.startActivity(intent)
            } else {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("web_view_url", items?.get(position)?.videoURL)
                context.startActivity(intent)
            }
        }

        // For example, on a selected icon a tap removes networkName from SharedPreferenceHelper,
        // clears isFavourite and shows favourite_off. An unselected icon is turned on the same way
        // in reverse. The list item itself changes, so later rebinds show the same state.
        holder.favouriteImage.setOnClickListener {

            val position = it.tag as Int

            val item = items?.get(position)
            val view: ImageView = it as ImageView

            // Does nothing when no item exists at the tagged position.
            item?.let {

                if (view.isSelected) {
                    SharedPreferenceHelper.removeString(context, item.networkName)
                    item.isFavourite = false
                    view.isSelected = false
                    view.setImageResource(R.mipmap.favourite_off)
                } else {
                    SharedPreferenceHelper.addString(context, item.networkName)
                    item.isFavourite = true
                    view.isSelected = true
                    view.setImageResource(R.mipmap.favourite_on)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }
}
