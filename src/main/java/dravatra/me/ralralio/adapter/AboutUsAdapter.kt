/*
 * Feeds a RecyclerView with a list of text rows followed by one row of social icons.
 * updateItemList replaces the strings and refreshes. getItemCount adds one row for the icons,
 * getItemViewType marks that last position as type 0, and onCreateViewHolder and onBindViewHolder
 * choose the holder by that type. updateSocialItem stores the links and share text, which the icon
 * listeners read when tapped, not when bound.
 */
package dravatra.me.ralralio.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import dravatra.me.ralralio.R
import dravatra.me.ralralio.model.SocialItem

/**
 * The context starts the view and share activities from the icon click listeners.
 */
class AboutUsAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until updateItemList is called, which makes the list empty.
     */
    private var items: List<String>? = null
    private var mSocialItem: SocialItem? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.about_us_social_icons, parent, false)
            return SocialViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.aboutus_list_item, parent, false)
            return AboutUsViewHolder(view)
        }
    }

    // The row after the last text item holds the social icons
    override fun getItemViewType(position: Int): Int {
        // With 3 items, positions 0 to 2 are text rows (type 1) and position 3 is the icon row
        // (type 0).
        return if (items != null && position == items!!.size) {
            0
        } else {
            1
        }
    }

    override fun getItemCount(): Int {
        return if (items != null) {
            // The extra row is the icon row, so an empty list still shows one row of icons.
            items!!.size + 1
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Branching on the holder's own view type keeps the cast matching the holder built in
        // onCreateViewHolder.
        if (holder.itemViewType == 0) {
            val socialViewHolder = holder as SocialViewHolder
            socialViewHolder.fbIcon.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // A missing or empty link makes the tap do nothing instead of firing an intent
                    // with no URI.
                    val urlString = mSocialItem?.facebook?.takeIf { it.isNotEmpty() } ?: return
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(urlString)
                    context.startActivity(intent)
                }
            })
            socialViewHolder.instagramIcon.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val urlString = mSocialItem?.instagram?.takeIf { it.isNotEmpty() } ?: return
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(urlString)
                    context.startActivity(intent)
                }
            })
            socialViewHolder.shareIcon.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // If updateSocialItem was never called, this is null and the share sheet opens
                    // without text.
                    val sharingText = mSocialItem?.share
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_SUBJECT, "RalraLio")
                    intent.putExtra(Intent.EXTRA_TEXT, sharingText)
                    // The chooser makes the app picker appear on every share.
                    context.startActivity(Intent.createChooser(intent, "Share"))
                }
            })
        } else {
            val aboutUsViewHolder = holder as AboutUsViewHolder
            // Only the position equal to the list size is type 0, so here position is always a
            // valid index.
            aboutUsViewHolder.itemText.text = items!![position]
        }
    }

    fun updateItemList(newList: List<String>) {
        this.items = newList
        // This rebinds every row, including the icon row.
        notifyDataSetChanged()
    }

    fun updateSocialItem(socialItem: SocialItem) {
        // No refresh is needed, because the click listeners read this field when tapped.
        mSocialItem = socialItem
    }

    /**
     * Each view is looked up once per holder and reused on every bind.
     */
    class AboutUsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemText = itemView.findViewById<TextView>(R.id.about_us_item_text)
    }

    class SocialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fbIcon = itemView.findViewById<ImageButton>(R.id.facebook_icon)
        val instagramIcon = itemView.findViewById<ImageButton>(R.id.instagram_icon)
        val shareIcon = itemView.findViewById<ImageButton>(R.id.share_icon)
    }
}
