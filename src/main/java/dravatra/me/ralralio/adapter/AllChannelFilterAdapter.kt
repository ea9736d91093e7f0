/*
 * Shows a list of service names as tappable rows. Tapping a row passes its name to the
 * FilterClickHandler given with the list. updateServiceName sets both at once, so before it is
 * called there are no rows and no handler.
 */
package dravatra.me.ralralio.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import dravatra.me.ralralio.R
import dravatra.me.ralralio.networkhelper.FilterClickHandler

class AllChannelFilterAdapter(val context: Context) :
    RecyclerView.Adapter<AllChannelFilterAdapter.AllChannelFilterViewHolder>() {
    private var serviceName: List<String>? = null
    private var filterClickHandler: FilterClickHandler? = null

    /**
     * Sets the names and the handler together, then rebinds all rows so each tap reaches the new
     * handler.
     */
    fun updateServiceName(newList: List<String>, clickHandler: FilterClickHandler) {
        serviceName = newList
        filterClickHandler = clickHandler
        notifyDataSetChanged()
    }


    class AllChannelFilterViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val itemTitle = itemView.findViewById<TextView>(R.id.all_channel_filter_item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllChannelFilterViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.allchannel_list_filter_item, parent, false)
        return AllChannelFilterViewHolder(view)
    }

    override fun onBindViewHolder(holder: AllChannelFilterViewHolder, position: Int) {
        holder.itemTitle.text = serviceName?.get(position)
        // The click listener reads this tag to find which name to send. When no handler has been
        // set, the safe call makes a tap do nothing.
        holder.itemView.tag=position
        holder.itemView.setOnClickListener {
            val position = it.tag as Int
            filterClickHandler?.onFilterSelect(serviceName?.get(position)!!)
        }
    }

    override fun getItemCount(): Int {
        return serviceName?.size ?: 0
    }
}
