package com.pritatra.newslibrary.ui.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.pritatra.newslibrary.AnimIds
import com.pritatra.newslibrary.CoreApplication
import com.pritatra.newslibrary.IdRes
import com.pritatra.newslibrary.MenuIds
import com.pritatra.newslibrary.services.AnalyticsTracker
import com.pritatra.newslibrary.services.FirebaseManager
import com.pritatra.newslibrary.services.IntentFactory
import com.pritatra.newslibrary.ui.common.CustomWebView

/**
 * This Activity takes an url as parameter and opens it in a WebView. We use a custom WebView.
 * @see BaseActivity
 */
internal class WebViewActivity : BaseActivity() {

    /**
     * FirebaseManager instance.
     * Used to log events to Firebase.
     */
    lateinit var firebaseManager: FirebaseManager

    /**
     * AnalyticsTracker instance.
     * Used to track events with Google Analytics.
     */
    lateinit var analyticsManager: AnalyticsTracker

    /**
     * CustomWebView instance.
     * CustomWebView that loads the url passed to this Activity.
     * @see CustomWebView
     */
    private var articleWebView: CustomWebView? = null

    /**
     * Close this activity with fade in and slide out right transition.
     */
    private fun closeWithTransition() {
        finish()
        // Uses the platform slide_out_right animation rather than an app resource.
        overridePendingTransition(AnimIds.fade_in, android.R.anim.slide_out_right)
    }

    /**
     * Called when back button is pressed.
     * Add the transition to slide out right when this activity finishes. (close)
     */
    override fun onBackPressed() {
        // super is not called; closeWithTransition finishes the activity, so Back always closes
        // it.
        closeWithTransition()
    }

    /**
     * Called when this activity is created.
     * Initializes the view component and sets up the toolbar.
     * @param savedInstanceState Bundle used to restore this activity when it was destroyed.
     * @see BaseActivity.onCreate
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize FirebaseManager and AnalyticsTracker
        (application as CoreApplication).appComponent?.injectWebView(this)

        // Get url from Intent
        val bundle = intent?.extras
        // The key must match the one the launching Intent uses. A null or empty value ends the
        // activity before any view is set.
        val url: String? = bundle?.getString("INTENT_URL")
        if (url == null || url.isEmpty()) {
            // Invalid url, close this Activity
            closeWithTransition()

            // Returning here leaves articleWebView null, which is why the lifecycle methods below
            // use null-safe calls.
            return
        }

        // Setup WebView
        articleWebView = CustomWebView(this)
        articleWebView?.loadUrl(url)
        // The toolbar is looked up after this call because it is part of the layout set here.
        setContentView(articleWebView?.layout)

        // Setup toolbar
        val toolbar = findViewById<Toolbar>(IdRes.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Create the options menu, inflates it to the toolbar.
     * @param menu The menu
     * @return true
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(MenuIds.article_web_view_menu, menu)
        return true
    }

    /**
     * Called when WebViewActivity is finished. (onFinish)
     * Releases WebView resources.
     */
    override fun onDestroy() {
        // Teardown order: detach from the parent, drop child views, destroy, then clear the
        // reference.
        super.onDestroy()

        (articleWebView?.parent as? ViewGroup)?.removeView(articleWebView)
        articleWebView?.removeAllViews()
        articleWebView?.destroy()
        articleWebView = null
    }

    /**
     * This method is called when an option menu is selected.
     * Handles the item selected.
     * @return true if receiver should handle this action.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every branch falls through to super.onOptionsItemSelected, whose result is returned even
        // for handled items.
        when (item.itemId) {
            android.R.id.home -> {
                closeWithTransition()
            }
            IdRes.share -> {
                firebaseManager.logMenuAction("toolbar", "web_view_share")
                analyticsManager.trackEvent("action_social", "share_article_selected")
                // url may be null and is passed to shareIntent as is.
                val intent = IntentFactory.shareIntent(articleWebView?.url)
                startActivity(intent)
            }
            IdRes.open_browser -> {
                val url = articleWebView?.url
                // Open in browser is skipped silently when no url is loaded yet.
                if (url != null) {
                    firebaseManager.logMenuAction("toolbar", "open_in_browser")
                    val intent = IntentFactory.openUrl(url)
                    startActivity(intent)
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Pause the webView when we leave this activity.
     */
    override fun onPause() {
        super.onPause()

        // Pauses the WebView together with the activity.
        articleWebView?.onPause()
    }

    /**
     * Resumes the webView when we return to this activity.
     */
    override fun onResume() {
        super.onResume()

        articleWebView?.onResume()
    }
}
