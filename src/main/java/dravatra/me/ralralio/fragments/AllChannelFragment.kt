/*
 * Lists channels loaded from Firebase and lets the user narrow them by network or by a search
 * term. onCreate asks NetworkHelper for service names, and onCreateView wires the views and starts
 * the channel request; onSuccess stores the full list and runs applyFilter. applyFilter copies the
 * shown items into currentList, and the search narrows only that list, so search results always
 * come from what the current filter shows. Picking a network in the filter list calls
 * onFilterSelect, which reapplies the filter with the new name.
 */
package dravatra.me.ralralio.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SearchView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics

import dravatra.me.ralralio.HomeActivity
import dravatra.me.ralralio.R
import dravatra.me.ralralio.adapter.AllChannelAdapter
import dravatra.me.ralralio.adapter.AllChannelFilterAdapter
import dravatra.me.ralralio.model.NetworkItem
import dravatra.me.ralralio.networkhelper.FilterClickHandler
import dravatra.me.ralralio.networkhelper.NetworkEnum
import dravatra.me.ralralio.networkhelper.NetworkHelper
import dravatra.me.ralralio.networkhelper.NetworkResponseDelegate

class AllChannelFragment : Fragment(), NetworkResponseDelegate, FilterClickHandler {

    private var recyclerView: RecyclerView? = null
    private var filterRecyclerView: RecyclerView? = null
    private var searchView: SearchView? = null
    private var progressBar: ProgressBar? = null
    private var filterTextView: TextView? = null
    private var filterIcon: ImageView? = null
    private var filterLayout: RelativeLayout? = null
    /**
     * Holds the full list from the last onSuccess. While it is null, applyFilter only toggles
     * visibility and leaves the adapter and currentList untouched.
     */
    private var itemsList: List<NetworkItem>? = null
    private var mView: View? = null
    /**
     * Network name compared exactly with NetworkItem.network; the value All shows every item.
     */
    private var currentFilter: String = "All"
    /**
     * Items that applyFilter last gave the adapter; the search looks only within these.
     */
    private var currentList: MutableCollection<NetworkItem> = ArrayList()

    private var allChannelAdapter: AllChannelAdapter? = null
    private var allChannelFilterAdapter: AllChannelFilterAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NetworkHelper.getServicesNameFromFirebase()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        mView = inflater.inflate(R.layout.fragment_allchannel, null)
        (requireActivity() as HomeActivity).screenTitle?.text = resources.getString(R.string.all_channels_fragment_title)
        (requireActivity() as HomeActivity).searchIcon?.visibility = View.VISIBLE


        progressBar = mView?.findViewById(R.id.all_channel_progress_bar)
        filterTextView = mView?.findViewById(R.id.filter_text)
        filterIcon = mView?.findViewById(R.id.filter_button)
        filterLayout = mView?.findViewById(R.id.filter_layout)
        searchView = mView?.findViewById(R.id.all_channel_search_view)
        // Keeps the search field expanded instead of collapsed to an icon.
        searchView?.setIconifiedByDefault(false)
        filterTextView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showFilterList()
            }
        })

        filterIcon?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showFilterList()
            }
        })
        val queryListener: SearchView.OnQueryTextListener = object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {

                // Clears the field and flips the search visibility before the term is used. When
                // the search view was visible, this hides it and shows the filter bar again; the
                // term itself survives in query.
                searchView?.setQuery("", false)
                onSearchIconClicked()
                var list: MutableCollection<NetworkItem> = ArrayList()
                // An empty submission stops here, after the field was already cleared, so the list
                // is left as it was. A null query passes this check and becomes an empty term,
                // which every name contains, so the whole currentList is shown.
                if (query == "")
                    return false
                var searchedTerm = query ?: ""
                context?.let {
                    var bundle = Bundle()
                    bundle.putString("Searched", searchedTerm)
                    FirebaseAnalytics.getInstance(it).logEvent("Searched_Term", bundle)
                }

                // Matches the name or description, ignoring case: the term news matches a channel
                // named World News.
                currentList?.forEach {
                    if (it.networkName.contains(searchedTerm, true) || it.description.contains(searchedTerm, true)) {
                        list.add(it)
                    }
                }
                allChannelAdapter?.updateItemList(list.toList())
                // Returning false lets SearchView also run its own default submit handling.
                return false
            }

            // Typing alone does not filter; results change only on submit.
            override fun onQueryTextChange(query: String?): Boolean {
                return false
            }
        }
        searchView?.setOnQueryTextListener(queryListener)
        recyclerView = mView?.findViewById(R.id.all_channel_item_recycler_view)
        filterRecyclerView = mView?.findViewById(R.id.all_channel_filter_recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        filterRecyclerView?.layoutManager = LinearLayoutManager(context)


        // The channel request and the adapter use the fragment's context, or else the activity's
        // application context; the reply arrives in onSuccess.
        if (context != null) {
            NetworkHelper.getNetworkDataFromFirebase(this, NetworkEnum.REQUEST_ALL_CHANNEL_DATA, context!!)
            allChannelAdapter = AllChannelAdapter(context!!)
            recyclerView?.adapter = allChannelAdapter

        } else if (activity != null) {
            NetworkHelper.getNetworkDataFromFirebase(this, NetworkEnum.REQUEST_ALL_CHANNEL_DATA, activity!!.applicationContext)
            allChannelAdapter = AllChannelAdapter(activity!!.applicationContext)
            recyclerView?.adapter = allChannelAdapter
        }


        if (context != null) {
            allChannelFilterAdapter = AllChannelFilterAdapter(context!!)
            filterRecyclerView?.adapter = allChannelFilterAdapter

        } else if (activity != null) {
            allChannelFilterAdapter = AllChannelFilterAdapter(activity!!.applicationContext)
            filterRecyclerView?.adapter = allChannelFilterAdapter

        }


        return mView

    }

    override fun onSuccess(requestType: NetworkEnum, response: Any) {
        // Assumes the reply is a list of NetworkItem. Each reply replaces itemsList and reapplies
        // the current filter.
        itemsList = response as List<NetworkItem>
        applyFilter()

    }

    /**
     * Hides the progress bar and the filter list, shows the channel list, then rebuilds
     * currentList. Example: with filter X and no item whose network is X, filteredList is empty,
     * so every item is shown while the label still reads X.
     */
    private fun applyFilter() {
        progressBar?.visibility = View.GONE
        filterRecyclerView?.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE
        var filteredList: MutableCollection<NetworkItem> = ArrayList()
        itemsList?.let { items ->
            items.forEach {

                if (it.network == currentFilter) {
                    filteredList.add(it)
                }
            }
            filterTextView?.text = currentFilter
            // Cleared first so that currentList matches exactly what the adapter is given next.
            currentList.clear()
            // Show every item when "All" is selected or the filter matches nothing
            if (filteredList.isEmpty() || currentFilter == "All") {
                currentList.addAll(items)
                allChannelAdapter?.updateItemList(items)
            } else {
                currentList.addAll(filteredList)
                allChannelAdapter?.updateItemList(filteredList.toList())

            }
        }
    }

    /**
     * Swaps the channel list for the filter list and passes this fragment as the click handler, so
     * a tap comes back through onFilterSelect. The label shows a prompt until applyFilter writes
     * the chosen name.
     */
    private fun showFilterList() {
            recyclerView?.visibility = View.GONE
            filterRecyclerView?.scrollToPosition(0)
            filterRecyclerView?.visibility = View.VISIBLE
            filterTextView?.text = "Select a Network"
            // toList hands the adapter a copy of NetworkHelper.serviceName as it is at this
            // moment.
            allChannelFilterAdapter?.updateServiceName(NetworkHelper.serviceName.toList(), this)

    }

    override fun onError(requestType: NetworkEnum, error: Any) {
    }

    /**
     * Stores the chosen network and rebuilds the list; applyFilter also hides the filter list
     * again.
     */
    override fun onFilterSelect(selectedFilter: String) {
        currentFilter = selectedFilter
        applyFilter()
    }


    /**
     * Toggles so that exactly one of the search view and the filter bar is visible. It also runs
     * on every search submit.
     */
    fun onSearchIconClicked() {
        if (searchView?.visibility == View.VISIBLE) {
            searchView?.visibility = View.GONE
            filterLayout?.visibility = View.VISIBLE
        } else {
            searchView?.visibility = View.VISIBLE
            filterLayout?.visibility = View.GONE
        }
    }
}
