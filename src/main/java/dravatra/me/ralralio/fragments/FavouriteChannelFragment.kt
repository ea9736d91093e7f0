/*
 * Shows the user's favourite channels in a list. On view creation it sets the host activity's
 * title, hides its search icon, and attaches an AllChannelAdapter marked as the favourites
 * adapter. It then requests all channel data through NetworkHelper, with this fragment as the
 * delegate. When onSuccess runs, it narrows the result to favourites, swaps the progress bar for
 * the list, and hands that subset to the adapter. onError does nothing, so on failure the screen
 * stays as first inflated.
 */
package dravatra.me.ralralio.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dravatra.me.ralralio.HomeActivity
import dravatra.me.ralralio.R
import dravatra.me.ralralio.adapter.AllChannelAdapter
import dravatra.me.ralralio.model.NetworkItem
import dravatra.me.ralralio.networkhelper.NetworkEnum
import dravatra.me.ralralio.networkhelper.NetworkHelper
import dravatra.me.ralralio.networkhelper.NetworkResponseDelegate

class FavouriteChannelFragment : Fragment(), NetworkResponseDelegate {

    private var mView: View? = null
    private var progressBar: ProgressBar? = null
    private var recyclerView: RecyclerView? = null
    private var favouriteAdapter: AllChannelAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflating with a null root means the layout's root is not given layout parameters from
        // the container.
        mView = inflater.inflate(R.layout.fragment_favourite_channel, null)
        (requireActivity() as HomeActivity).screenTitle?.text = resources.getString(R.string.favourites_fragment_title)
        (requireActivity() as HomeActivity).searchIcon?.visibility = View.GONE

        progressBar = mView?.findViewById(R.id.favourite_channel_progress_bar)
        recyclerView = mView?.findViewById(R.id.favourite_channel_recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(context)

        // The context-based branch is preferred, with the activity's application context as a
        // fallback; if both are null, no adapter is made and no request is sent.
        if(context != null){
            favouriteAdapter = AllChannelAdapter(context!!)
            recyclerView?.adapter = favouriteAdapter

            NetworkHelper.getNetworkDataFromFirebase(this, NetworkEnum.REQUEST_ALL_CHANNEL_DATA, context!!)
        } else if( activity != null){
            favouriteAdapter = AllChannelAdapter(activity!!.applicationContext)
            recyclerView?.adapter = favouriteAdapter
            NetworkHelper.getNetworkDataFromFirebase(this, NetworkEnum.REQUEST_ALL_CHANNEL_DATA, activity!!.applicationContext)
        }
        // This is set after whichever branch created the adapter, and it is skipped through the
        // safe call if neither branch ran.
        favouriteAdapter?.isFavouriteAdapter = true

        return mView
    }


    override fun onSuccess(requestType: NetworkEnum, response: Any) {
        // Only the List type is checked by this cast; a wrongly typed element would fail later,
        // when the filter reads isFavourite.
        val list = response as List<NetworkItem>
        progressBar?.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE
        // For example, if three channels arrive and one has isFavourite set, the adapter receives
        // a list of one.
        val favouriteList = list.filter { networkItem-> (networkItem.isFavourite) }

        favouriteAdapter?.updateItemList(favouriteList.toList())
    }

    override fun onError(requestType: NetworkEnum, error: Any) {
    }

}
