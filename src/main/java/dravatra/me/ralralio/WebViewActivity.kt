/*
 * Shows an embedded video page full screen from an id passed in the launching intent, with a close
 * button that appears on tap. onCreate reads the extra, inflates the layout, hides the system bars
 * and action bar, finds the views, loads the page and attaches the touch listener. The close
 * layout starts hidden; the touch listener shows it, and a posted runnable hides it again.
 * updateViewOnConfigChange runs at creation and on each handled configuration change, and sets the
 * web view's layout weight against two padding views by orientation.
 */
package dravatra.me.ralralio

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

class WebViewActivity : AppCompatActivity() {

    /**
     * These views are assigned in onCreate after setContentView, and later code reaches them only
     * through safe calls.
     */
    private var webView: WebView? = null
    private var upperPaddingView: View? = null
    private var bottomPaddingView: View? = null
    private var closeButton: ImageButton? = null
    private var closeLayout: RelativeLayout? = null

    /**
     * Filled from the "web_view_url" extra; a missing extra becomes an empty string, and the value
     * is appended as the last path segment of the embed URL.
     */
    var webViewUrl: String = ""

    private var hideBtnHandler: Handler = Handler()
    /**
     * Posted by the touch listener two seconds after the close layout is shown, so a single tap
     * makes it flash and disappear again.
     */
    private var hideBtnRunnable: Runnable = object : Runnable {
        override fun run() {
            closeLayout?.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        webViewUrl = intent.getStringExtra("web_view_url") ?: ""

        setContentView(R.layout.activity_web_view)

        // With IMMERSIVE set alongside HIDE_NAVIGATION, the bars stay hidden until the user swipes
        // from a screen edge, instead of returning on the first touch.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)

        supportActionBar?.hide()

        upperPaddingView = findViewById(R.id.upper_padding_view)
        bottomPaddingView = findViewById(R.id.bottom_padding_view)

        closeLayout = findViewById(R.id.web_view_close_layout)
        // Starting hidden is what lets the first ACTION_UP in the touch listener find it GONE and
        // show it.
        closeLayout?.visibility = View.GONE

        closeButton = findViewById(R.id.web_view_close)
        closeButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        webView = findViewById(R.id.web_view)

        webView?.settings?.javaScriptEnabled = true
        webView?.loadUrl("https://www.youtube.com/embed/$webViewUrl")

        // A tap shows the close button, which hides itself again after two seconds
        webView?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    // A tap while the button is already visible posts nothing, so at most one hide
                    // is queued for each showing and the two-second timer is not restarted.
                    if (closeLayout?.visibility == View.GONE) {
                        closeLayout?.visibility = View.VISIBLE
                        hideBtnHandler.postDelayed(hideBtnRunnable, 2000)
                    }
                }
                // Returning false leaves the event unconsumed, so the WebView still receives the
                // touch for its own page.
                return false
            }
        })

        // Applied here as well, so the starting orientation gets its weights and not only later
        // changes.
        updateViewOnConfigChange()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateViewOnConfigChange()
    }

    /**
     * Portrait gives weights 1, 2, 1 to the upper padding, web view and bottom padding, so the web
     * view takes half the weighted space; landscape zeroes the padding so it takes all of it. Any
     * other orientation value leaves the weights unchanged. Each LayoutParams is mutated and then
     * assigned back, so the view requests a new layout.
     */
    private fun updateViewOnConfigChange() {
        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            var webViewParams = webView?.layoutParams as LinearLayout.LayoutParams
            webViewParams.weight = 4F
            webView?.layoutParams = webViewParams

            var bottomViewParams = bottomPaddingView?.layoutParams as LinearLayout.LayoutParams
            bottomViewParams.weight = 0F
            bottomPaddingView?.layoutParams = bottomViewParams

            var upperViewParams = upperPaddingView?.layoutParams as LinearLayout.LayoutParams
            upperViewParams.weight = 0F
            upperPaddingView?.layoutParams = upperViewParams
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {

            var webViewParams = webView?.layoutParams as LinearLayout.LayoutParams
            webViewParams.weight = 2F
            webView?.layoutParams = webViewParams

            var bottomViewParams = bottomPaddingView?.layoutParams as LinearLayout.LayoutParams
            bottomViewParams.weight = 1F
            bottomPaddingView?.layoutParams = bottomViewParams

            var upperViewParams = upperPaddingView?.layoutParams as LinearLayout.LayoutParams
            upperViewParams.weight = 1F
            upperPaddingView?.layoutParams = upperViewParams
        }
    }
}
