/*
 * Hosts the app's main screen: a bottom navigation bar swaps one of four fragments into a single
 * frame, and the custom title bar's search button is forwarded to the fragment on screen. The
 * selected tab id sits in a companion field, so it outlives this activity instance and restores
 * the same tab when the activity is created again in the same process. On creation the activity
 * requests an announcement with itself as delegate and shows non-empty results as a toast in
 * onSuccess. It then sets up the rate-this-app prompt.
 */
package dravatra.me.ralralio

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.kobakei.ratethisapp.RateThisApp

import dravatra.me.ralralio.fragments.AboutUsFragment
import dravatra.me.ralralio.fragments.AllChannelFragment
import dravatra.me.ralralio.fragments.FavouriteChannelFragment
import dravatra.me.ralralio.fragments.HomeFragment
import dravatra.me.ralralio.networkhelper.NetworkEnum
import dravatra.me.ralralio.networkhelper.NetworkHelper
import dravatra.me.ralralio.networkhelper.NetworkResponseDelegate

class HomeActivity : AppCompatActivity(), NetworkResponseDelegate {
    var screenTitle: TextView? = null
    var searchIcon: ImageButton? = null
    var bottomNavigation: BottomNavigationView? = null

    /**
     * Holds the fragment most recently placed in the frame; it is reassigned on every tab switch
     * and only read to pass to replace.
     */
    var mFragment: Fragment? = null

    companion object {
        /**
         * Zero means no tab has been chosen yet; any other value is a menu item id. Because it
         * lives in a companion object, every instance shares it until the process ends.
         */
        var currentNavButtonId: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Phones are locked to portrait; devices whose isTablet resource is true keep the default
        // orientation.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        setContentView(R.layout.activity_home)
        // The built-in action bar is hidden because the layout supplies its own title and search
        // button.
        supportActionBar?.hide()

        screenTitle = findViewById(R.id.activity_title)
        searchIcon = findViewById(R.id.action_bar_search_icon)
        bottomNavigation = findViewById(R.id.bottom_navigation_view)

        bottomNavigation?.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                // Returning true lets the bar mark the tapped item as selected.
                selecteFragment(item.itemId)
                return true
            }
        })

        //for first time its goin to be home fragment
        if (currentNavButtonId != 0) {//This will load latest fragment when user view again
            selecteFragment(currentNavButtonId)
            // The bar is checked by hand because selecteFragment only swaps fragments and does not
            // update the bar.
            bottomNavigation?.menu?.findItem(currentNavButtonId)?.isChecked = true
        } else {
            // Unlike selecteFragment, this first transaction is not added to the back stack, so
            // pressing back cannot pop the frame to empty.
            val fragmentTransection = supportFragmentManager.beginTransaction()
            mFragment = HomeFragment()
            currentNavButtonId = R.id.home_button
            fragmentTransection.replace(R.id.frame_layout, mFragment!!)
            fragmentTransection.commit()
        }

        searchIcon?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The tap is forwarded only when the frame currently holds AllChannelFragment; on
                // other tabs it does nothing.
                val fragment = supportFragmentManager.findFragmentById(R.id.frame_layout)
                if (fragment is AllChannelFragment) {
                    fragment.onSearchIconClicked()
                }
            }
        })

        // The answer arrives later through onSuccess or onError, tagged with REQUEST_ANNOUNCEMENT.
        NetworkHelper.getAnnouncementInfo(this, NetworkEnum.REQUEST_ANNOUNCEMENT)

        // Custom condition: 3 days and 3 launches
        val config = RateThisApp.Config(3, 3)
        config.setMessage(R.string.rate_this_app_message)
        config.setTitle(R.string.rate_this_app_title)
        // The config must reach init before onCreate counts this launch and before the dialog
        // check reads those counts.
        RateThisApp.init(config)

        // Monitor launch times and interval from installation
        RateThisApp.onCreate(this)
        // If the condition is satisfied, "Rate this app" dialog will be shown
        RateThisApp.showRateDialogIfNeeded(this)
    }

    /**
     * Each branch records the tab id, builds a fresh fragment and replaces the frame's content,
     * adding the switch to the back stack so back returns to the previous tab. Any unmatched id,
     * such as 0, falls through to the About Us tab.
     */
    private fun selecteFragment(id: Int) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        when (id) {
            R.id.home_button -> {
                currentNavButtonId = R.id.home_button
                mFragment = HomeFragment()
                fragmentTransaction.replace(R.id.frame_layout, mFragment!!)
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()
            }

            R.id.favourite_button -> {
                currentNavButtonId = R.id.favourite_button
                mFragment = FavouriteChannelFragment()
                fragmentTransaction.replace(R.id.frame_layout, mFragment!!)
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()
            }

            R.id.allchannel_button -> {
                currentNavButtonId = R.id.allchannel_button
                mFragment = AllChannelFragment()
                fragmentTransaction.replace(R.id.frame_layout, mFragment!!)
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()
            }

            else -> {
                currentNavButtonId = R.id.aboutus_button
                mFragment = AboutUsFragment()
                fragmentTransaction.replace(R.id.frame_layout, mFragment!!)
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()
            }
        }
    }


    override fun onSuccess(requestType: NetworkEnum, response: Any) {
        if (requestType == NetworkEnum.REQUEST_ANNOUNCEMENT) {
            // For this request type the response is expected to be a String.
            var announcement = response as String
            if (announcement.isNotEmpty()) {
                val toast = Toast.makeText(this, announcement, Toast.LENGTH_LONG)
                bottomNavigation?.height
                /*
                    * Show the announcement near the bottom of the screen
                */
                toast.setGravity(Gravity.BOTTOM, 0, 200)
                toast.show()
            }
        }
    }

    override fun onError(requestType: NetworkEnum, error: Any) {
    }
}
