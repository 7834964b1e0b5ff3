/*
 * Shows the feeds of one news source as swipeable tabs, one per endpoint. onCreate reads the
 * source, picks a layout by endpoint count, and wires the toolbar, a pager and its tabs. The inner
 * adapter reads the same source field to size and title its pages, so source must be set before
 * the pager is given its adapter. The progress bar is exposed through a getter so other code can
 * drive it, and both back and the up button leave through closeActivity.
 */
package com.pritatra.newslibrary.ui.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pritatra.newslibrary.CoreApplication
import com.pritatra.newslibrary.R
import com.pritatra.newslibrary.services.AnalyticsTracker
import com.pritatra.newslibrary.model.Source
import com.pritatra.newslibrary.util.AndroidUtils
import com.pritatra.newslibrary.hubfeed.HubFeedFragment
import com.google.android.material.tabs.TabLayout
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar
import javax.inject.Inject

class HubFeedActivity : BaseActivity() {

    @Inject
    lateinit var analyticsManager: AnalyticsTracker

    private var source: Source? = null

    private var progressBar: SmoothProgressBar? = null

    fun getProgressBar(): SmoothProgressBar? {
        return progressBar
    }

    private fun closeActivity() {
        finish()
        overridePendingTransition(R.anim.fade_in, android.R.anim.slide_out_right)
    }

    /**
     * After the default back handling, closeActivity applies the fade-in and slide-out transition.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        closeActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (application as CoreApplication)
                .appComponent?.injectHubFeed(this)

        // Check for Internet
        if (!AndroidUtils.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.message_error_no_internet_connection, Toast.LENGTH_LONG).show()
        }

        // On first creation the source comes from the launch intent's "INTENT_SOURCE" extra; on
        // recreation it is read back from the bundle that onSaveInstanceState wrote under
        // STATE_SOURCE.
        source = if (savedInstanceState == null) {
            intent?.extras?.getParcelable("INTENT_SOURCE")
        } else {
            savedInstanceState.getSerializable(STATE_SOURCE) as Source
        }

        // Only a source with exactly one endpoint gets the no-scroll tab layout; a null source or
        // null endpoint list compares unequal to 1 and gets the default layout.
        val activityLayout = if (source?.endpoints?.size == 1) {
            R.layout.activity_hub_feed_no_scroll_tab_layout
        } else {
            R.layout.activity_hub_feed
        }
        setContentView(activityLayout)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = source?.title
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        progressBar = findViewById<SmoothProgressBar>(R.id.hub_feed_progress_bar)

        val viewPager = findViewById<ViewPager>(R.id.viewpager)
        viewPager.adapter = HubFeedPagerAdapter(supportFragmentManager)
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        tabLayout.setupWithViewPager(viewPager)

        // With a single endpoint, the tab strip is hidden and that endpoint's title becomes the
        // toolbar subtitle instead, so the one page still shows which feed it is.
        source?.endpoints?.let {
            if (it.size == 1) {
                tabLayout.visibility = View.GONE
                supportActionBar?.subtitle = it[0]?.title
            }
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                closeActivity()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(STATE_SOURCE, source)
        super.onSaveInstanceState(outState)
    }

    /**
     * The page count follows the source's endpoint list, or zero if the source or list is null.
     * Each page gets a new HubFeedFragment built from the source and the endpoint at that
     * position.
     */
    private inner class HubFeedPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return source?.endpoints?.size ?: 0
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return source?.endpoints?.get(position)?.title
        }

        override fun getItem(position: Int): Fragment {
            return HubFeedFragment.factory.newInstance(
                    source, source?.endpoints?.get(position))
        }

    }

    companion object {

        private val TAG = HubFeedActivity::class.java.simpleName

        private val STATE_SOURCE = "state_source"
    }
}
