/*
 * Shows NetworkItem logos as image-only rows. The list comes from updateItemList, which rebinds
 * everything. Tapping a row always logs a "Watched_Featured" event with the item's networkName. It
 * then opens PlayerActivity or WebViewActivity for the item's videoURL, depending on
 * isFormatSupportedByVideoPlayer.
 */
package dravatra.me.ralralio.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics

import dravatra.me.ralralio.PlayerActivity
import dravatra.me.ralralio.R
import dravatra.me.ralralio.WebViewActivity
import dravatra.me.ralralio.model.NetworkItem

class HomeAdapter(val context: Context) :
    RecyclerView.Adapter<HomeAdapter.HomeViewHolder>() {
    /**
     * Null until updateItemList runs, so getItemCount returns 0 and nothing is bound before then.
     */
    private var items: List<NetworkItem>? = null
    fun updateItemList(newList: List<NetworkItem>) {
        items = newList
        notifyDataSetChanged()
    }

    class HomeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemImage = itemView.findViewById<ImageView>(R.id.home_item_image)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.home_list_item, parent, false)
        return HomeViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: HomeViewHolder, position: Int) {
        // Loads logoImageTwo at its own size, with no size override, into the row's only view.
        Glide.with(context).load(items?.get(position)?.logoImageTwo)
            .into(holder.itemImage)

        // Sets the background color of the ImageView to transparent.
        holder.itemImage.setBackgroundColor(Color.TRANSPARENT)
        // The click listener reads this tag to find the tapped item.
        holder.itemView.tag = position

        holder.itemView.setOnClickListener {

            val position = it.tag as Int
            val bundle = Bundle()
            bundle.putString("Watched", items?.get(position)?.networkName)

            // The event name is fixed here, whatever list the adapter shows.
            FirebaseAnalytics.getInstance(context).logEvent("Watched_Featured", bundle)

            // A true flag sends "video_url" to the player. A false flag, or a missing item, sends
            // "web_view_url" to WebViewActivity.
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
    }
}
