/*
 * Loads the active sources into a RecyclerView and opens a tapped source, sometimes after an
 * interstitial ad. The views come from onViewCreated, and onActivityCreated then builds the
 * adapter and layout and starts loadSources. That load reads the first list from sourceRepository
 * on an io thread and delivers it to the adapter on the main thread. The list-or-grid choice lives
 * in AppSettings and is read by setupGridLayout, onPrepareOptionsMenu and onOptionsItemSelected.
 * onItemSelected stores selectedSource, and openSource later reads it, either directly or from the
 * ad's close listener.
 */
package com.pritatra.newslibrary.hubfeed

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pritatra.newslibrary.AnimIds
import com.pritatra.newslibrary.CoreApplication
import com.pritatra.newslibrary.DrawableResources
import com.pritatra.newslibrary.IdRes
import com.pritatra.newslibrary.IntegerIds
import com.pritatra.newslibrary.LayoutIds
import com.pritatra.newslibrary.MenuIds
import com.pritatra.newslibrary.ResourceIds
import com.pritatra.newslibrary.services.AdManager
import com.pritatra.newslibrary.services.AppSettings
import com.pritatra.newslibrary.services.IntentFactory
import com.pritatra.newslibrary.adapter.SourceAdapter
import com.pritatra.newslibrary.callback.ItemCallback
import com.pritatra.newslibrary.model.Source
import com.pritatra.newslibrary.repository.SourceRepository
import com.google.android.gms.ads.InterstitialAd
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class SourceFragment : HomeFragment(), ItemCallback {
    companion object {
        private val TAG = SourceFragment::class.java.simpleName

        fun newInstance(): SourceFragment {
            return SourceFragment()
        }
    }

    /**
     * Both fields are lateinit and are filled by injectSourceFragment in onCreate; reading them
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var sourceRepository: SourceRepository
    lateinit var adManager: AdManager

    private var progressBar: ProgressBar? = null
    private var recyclerView: RecyclerView? = null

    private var adapter: SourceAdapter? = null

    /**
     * Written by onItemSelected and read by openSource, which may run much later, when the
     * interstitial closes.
     */
    private var selectedSource: Source? = null
    private var interstitialAd: InterstitialAd? = null

    private var subscription: Disposable? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code is checked, so any result code for request 101 shows the spinner
        // and reloads the list.
        if (requestCode == 101) {
            showLoading()
            loadSources()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Display option menu
        setHasOptionsMenu(true)

        // Inject dependencies
        val coreApplication = activity?.application as CoreApplication
        coreApplication.appComponent?.injectSourceFragment(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater?) {
        inflater?.inflate(MenuIds.source_fragment_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.fragment_source, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar = view.findViewById(IdRes.progress_bar_sources)
        recyclerView = view.findViewById(IdRes.source_recycler_view)
    }

    /**
     * The tapped source is stored before the branch, because the ad path opens it only from the
     * AdClosedListener set up in onResume.
     */
    override fun onItemSelected(source: Source) {
        selectedSource = source
        val ad = interstitialAd
        if (ad != null && ad.isLoaded) {
            ad.show()
        } else {
            // Uses the same key that onResume passes to createInterstitial.
            adManager.countAdView("INTERSTITIAL_SOURCE")
            openSource()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Create divider decorator
        val dividerDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        val horizontalDivider = ContextCompat.getDrawable(requireContext(), DrawableResources.bg_generic_line_divider)
        // If the drawable can't be resolved, the decoration keeps its default divider.
        if (horizontalDivider != null) {
            dividerDecoration.setDrawable(horizontalDivider)
        }

        // Created before setupGridLayout, whose span lookup asks this adapter for view types.
        adapter = SourceAdapter(activity, this, "NATIVE_SOURCE")

        setupGridLayout()

        recyclerView?.adapter = adapter
        recyclerView?.setHasFixedSize(true)
        recyclerView?.addItemDecoration(dividerDecoration)

        showLoading()
        loadSources()
    }

    /**
     * The item shows the mode the user would switch to: in list mode it offers the grid icon and
     * title, and in grid mode the list ones.
     */
    override fun onPrepareOptionsMenu(menu: Menu?) {
        val menuItem = menu?.findItem(IdRes.source_toggle_view)
        if (menuItem != null) {
            val icon: Int
            val title: Int
            if (AppSettings.isListLayout(requireContext())) {
                icon = DrawableResources.ic_generic_view_grid
                title = ResourceIds.menu_grid_view_mode
            } else {
                icon = DrawableResources.ic_generic_view_list
                title = ResourceIds.menu_list_view_mode
            }
            menuItem.icon = ContextCompat.getDrawable(requireContext(), icon)
            menuItem.title = getString(title)
        }
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null) {
            when (item.itemId) {
                IdRes.source_toggle_view -> {
                    // Toggle mode
                    AppSettings.toggleListLayout(requireContext())

                    // This is read after the toggle, so it reports the newly chosen mode.
                    if (AppSettings.isListLayout(requireContext())) {
                        this.firebaseManager.logMenuAction("toolbar", "list_mode")
                        this.analyticsManager.trackEvent("action_edit", "list_view_mode_selected")
                    } else {
                        this.firebaseManager.logMenuAction("toolbar", "grid_mode")
                        this.analyticsManager.trackEvent("action_edit", "grid_view_mode_selected")
                    }

                    setupGridLayout()

                    // invalidateOptionsMenu makes onPrepareOptionsMenu run again so the icon
                    // swaps, and clearing the pool stops views laid out for the old mode from
                    // being reused.
                    activity?.invalidateOptionsMenu()
                    recyclerView?.recycledViewPool?.clear()
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Each resume reloads the native ad and replaces the interstitial, so the close listener
     * always belongs to the current instance.
     */
    override fun onResume() {
        super.onResume()

        // Load native ad
        adapter?.loadNativeAd()

        // Create interstitial ad
        interstitialAd = adManager.createInterstitial("INTERSTITIAL_SOURCE", object : AdManager.AdClosedListener {
            override fun onAdClosed() {
                openSource()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposed only when the fragment goes, so a load that a stop interrupts still finishes.
        // Only the most recent load is held here, because each loadSources call overwrites
        // subscription.
        if (subscription != null && !subscription!!.isDisposed) subscription?.dispose()
    }

    private fun setupGridLayout() {
        // Screen width in dp
        val metrics = resources.displayMetrics
        // Converts pixels to dp, since DENSITY_DEFAULT is 160; for example, 1440 px at 480 dpi
        // gives 1440 / 3 = 480 dp.
        val dpWidth = metrics.widthPixels / (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)

        var numberOfColumns = 1
        var numberOfColumnsAd = 1
        if (AppSettings.isListLayout(requireContext())) {
            // A list uses two columns only when the screen is wider than 720 dp, so a 480 dp phone
            // gets one.
            numberOfColumns = if (dpWidth > 720) 2 else 1
        } else {
            numberOfColumns = resources.getInteger(IntegerIds.row_grid_column)
            // Grid mode takes its column count from a resource, and wider screens use a span of 2
            // for views of type 2.
            numberOfColumnsAd = if (dpWidth > 720) 2 else resources.getInteger(IntegerIds.row_grid_column)
        }

        val layoutManager = GridLayoutManager(context, numberOfColumns)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // The lookup runs for each position whenever the layout is measured, so it reflects
            // the adapter's items at that moment.
            override fun getSpanSize(position: Int): Int {
                // View type 1 spans one column, view type 2 spans the ad column count
                return if (adapter?.getItemViewType(position) == 1) {
                    1
                } else if (adapter?.getItemViewType(position) == 2) {
                    numberOfColumnsAd
                } else {
                    -1
                }
            }
        }
        recyclerView?.layoutManager = layoutManager
    }

    /**
     * Does nothing if no source has been selected.
     */
    private fun openSource() {
        val source = selectedSource
        if (source != null) {

            this.firebaseManager.setScreenName(source.title)
            this.analyticsManager.trackEventWithLabel("action_view", "source_selected", source.title)

            // With no endpoints nothing is opened, but the screen name and analytics event above
            // are still recorded.
            if (source.endpoints.isNotEmpty()) {
                if (source.isWebPage()) {
                    // Open web page
                    val endpoint = source.endpoints[0].endpoint
                    startActivity(IntentFactory.openLinkIntent(requireContext(), endpoint))
                } else {
                    // Open source page
                    startActivity(IntentFactory.createSourceIntent(requireContext(), source))
                    // Called right after startActivity so the slide-in replaces the default
                    // transition.
                    activity?.overridePendingTransition(AnimIds.slide_in_right, AnimIds.fade_out)
                }
            }
        }
    }

    private fun loadSources() {
        // firstOrError turns the stream into a Single that takes the first emitted list and
        // signals an error if the stream ends without emitting.
        val observable = sourceRepository.observeActiveSources().firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val subscriber = object : DisposableSingleObserver<List<Source>>() {
            override fun onError(e: Throwable) {
                // On failure the spinner is hidden and the adapter keeps whatever items it already
                // had.
                showContent()
            }

            override fun onSuccess(items: List<Source>) {
                // setItems replaces the adapter's content with the loaded list before the list is
                // made visible.
                adapter?.setItems(items)
                showContent()
            }
        }

        observable.subscribe(subscriber)
        // Kept so onDestroy can dispose the pending load.
        subscription = subscriber
    }

    /**
     * Hides the list while loading, and showContent reverses this after either outcome.
     */
    private fun showLoading() {
        progressBar?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
    }

    private fun showContent() {
        progressBar?.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE
    }
}
