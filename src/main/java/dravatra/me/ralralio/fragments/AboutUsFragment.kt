/*
 * Shows an about-us screen: on view creation it sets the host HomeActivity's title, hides its
 * search icon, builds a list backed by AboutUsAdapter and starts two NetworkHelper requests with
 * itself as the delegate. Replies come back through onSuccess, which tells them apart by request
 * type and hands either text items or a social item to the same adapter.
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
import dravatra.me.ralralio.adapter.AboutUsAdapter
import dravatra.me.ralralio.model.SocialItem
import dravatra.me.ralralio.networkhelper.NetworkEnum
import dravatra.me.ralralio.networkhelper.NetworkHelper
import dravatra.me.ralralio.networkhelper.NetworkResponseDelegate

class AboutUsFragment : Fragment(), NetworkResponseDelegate {

    var recyclerView: RecyclerView? = null
    var progressBar: ProgressBar? = null
    var aboutUsAdapter: AboutUsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        (requireActivity() as HomeActivity).screenTitle?.text = resources.getString(R.string.about_us_fragment_title)
        (requireActivity() as HomeActivity).searchIcon?.visibility = View.GONE
        val view = inflater.inflate(R.layout.fragment_aboutus, null)
        recyclerView = view?.findViewById(R.id.about_us_recycler_view)
        progressBar = view?.findViewById(R.id.about_us_progress_bar)
        recyclerView?.layoutManager = LinearLayoutManager(context)


        // The adapter is built from the fragment's context, or else from the activity's
        // application context. If neither exists, no adapter is set, and later updates do nothing
        // because they go through the nullable aboutUsAdapter.
        if (context != null) {
            aboutUsAdapter = AboutUsAdapter(context!!)
            recyclerView?.adapter = aboutUsAdapter

        } else if (activity != null) {
            aboutUsAdapter = AboutUsAdapter(activity!!.applicationContext)
            recyclerView?.adapter = aboutUsAdapter
        }


        // Both requests start on every view creation. Each reply is routed by its NetworkEnum tag
        // in onSuccess, so the order in which they arrive does not decide which handler runs.
        NetworkHelper.getAboutUsInfo(this, NetworkEnum.REQUEST_ABOUT_US)
        NetworkHelper.getSocialInfo(this, NetworkEnum.REQUEST_ABOUT_US_SOCIAL)
        return view
    }

    override fun onSuccess(requestType: NetworkEnum, response: Any) {

        // Only the about-us text reply hides the progress bar. Any other request type is treated
        // as the social reply and cast to SocialItem.
        if (requestType == NetworkEnum.REQUEST_ABOUT_US) {
            var items = response as List<String>
            progressBar?.visibility = View.GONE
            aboutUsAdapter?.updateItemList(items.toList())
        } else {
            var social = response as SocialItem
            aboutUsAdapter?.updateSocialItem(social)
        }
    }

    override fun onError(requestType: NetworkEnum, error: Any) {
    }
}
