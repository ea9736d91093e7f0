/*
 * Shows featured channels on the home screen. On view creation it sets the host activity's title
 * and hides its search icon. It picks a two-column grid on tablets or a single-column list
 * otherwise, and starts a featured-data request through NetworkHelper with this fragment as the
 * delegate. When onSuccess arrives, it hides the progress bar and fills HomeAdapter with featured
 * items.
 */
package dravatra.me.ralralio.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dravatra.me.ralralio.HomeActivity
import dravatra.me.ralralio.R
import dravatra.me.ralralio.adapter.HomeAdapter
import dravatra.me.ralralio.networkhelper.NetworkEnum
import dravatra.me.ralralio.networkhelper.NetworkHelper
import dravatra.me.ralralio.networkhelper.NetworkResponseDelegate

class HomeFragment : Fragment(), NetworkResponseDelegate {

    private var recyclerView: RecyclerView? = null
    private var progressBar: ProgressBar? = null
    private var homeAdapter: HomeAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        (requireActivity() as HomeActivity).screenTitle?.text = resources.getString(R.string.featured_fragment_title)
        (requireActivity() as HomeActivity).searchIcon?.visibility = View.GONE

        val view = inflater.inflate(R.layout.fragment_home, null)
        recyclerView = view.findViewById(R.id.home_recycler_view)
        progressBar = view.findViewById(R.id.home_progress_bar)
        // The isTablet resource decides the layout, so the same code gives two columns on tablets
        // and one on phones.
        if(resources.getBoolean(R.bool.isTablet)){
            recyclerView?.layoutManager = GridLayoutManager(context, 2)
        }else{
            recyclerView?.layoutManager = LinearLayoutManager(context)
        }

        if(context != null){
            // The request is started before homeAdapter is assigned; onSuccess reaches the adapter
            // only through a safe call, so it updates nothing while the adapter is null.
            NetworkHelper.getNetworkDataFromFirebase(this, NetworkEnum.REQUEST_IS_FEATURED_DATA, context!!)
            homeAdapter = HomeAdapter(context!!)
            recyclerView?.adapter = homeAdapter
        } else if( activity != null){
            NetworkHelper.getNetworkDataFromFirebase(this, NetworkEnum.REQUEST_IS_FEATURED_DATA, activity!!.applicationContext)
            homeAdapter = HomeAdapter(activity!!.applicationContext)
            recyclerView?.adapter = homeAdapter
        }

        return view
    }

    override fun onSuccess(requestType: NetworkEnum, response: Any) {
        // INVISIBLE keeps the bar's layout space, and the recycler view's visibility is not
        // changed here.
        progressBar?.visibility = View.INVISIBLE
        // The response argument is not read; the list comes from NetworkHelper.getNetworkNames(),
        // keeping only items flagged isFeatured.
        homeAdapter?.updateItemList(NetworkHelper.getNetworkNames().filter { networkItem-> (networkItem.isFeatured) }.toList())
    }

    /**
     * Errors are ignored, so the progress bar stays as inflated and the list stays empty.
     */
    override fun onError(requestType: NetworkEnum, error: Any) {
    }
}
