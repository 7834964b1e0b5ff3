/*
 * Shows a list of the latest articles from the top sources, with pull-to-refresh, an error layout
 * that can be tapped to retry, and an article viewer that opens on tap. onCreate injects the
 * loaders and starts a chain in which top sources load first and then their articles. Each result
 * replaces the contents of latestArticles, the list handed to the adapter. Whether that list is
 * empty decides between the progress bar, the error layout and the list. When the viewer returns a
 * position range, articles are reread from the database and only that range is notified.
 */
package com.pritatra.newslibrary.hubfeed

import android.app.Activity
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import com.pritatra.newslibrary.CoreApplication
import com.pritatra.newslibrary.R
import com.pritatra.newslibrary.model.Article
import com.pritatra.newslibrary.model.TopSource
import com.pritatra.newslibrary.repository.TopSourcesProvider
import com.pritatra.newslibrary.service.ArticleLoader
import com.pritatra.newslibrary.services.IntentFactory
import com.pritatra.newslibrary.adapter.NativeAdArticleAdapter
import com.pritatra.newslibrary.callback.PositionCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.DisposableSubscriber
import javax.inject.Inject

class LatestNewsFragment : HomeFragment(), androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener,
    PositionCallback {

    @Inject
    lateinit var articleService: ArticleLoader

    @Inject
    lateinit var topSourceRepository: TopSourcesProvider

    /**
     * These views stay null until onViewCreated, so callbacks that arrive earlier have their ?.
     * calls skip them.
     */
    private var recyclerView: androidx.recyclerview.widget.RecyclerView? = null
    private var adapter: NativeAdArticleAdapter? = null
    private var swipeRefreshLayout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout? = null
    private var errorLayout: android.widget.LinearLayout? = null
    private var progressBar: android.widget.ProgressBar? = null

    private var topSourcesSubscription: Disposable? = null
    private var positionsSubscription: Disposable? = null
    private var articlesSubscription: Disposable? = null

    /**
     * Stays empty while top sources are unloaded or failed, which makes loadArticles and
     * loadArticlesForPositions stop early.
     */
    private val topSources = ArrayList<TopSource>()
    /**
     * Only ever refilled by clear then addAll, so each result replaces the whole list in this one
     * instance, the one the adapter receives.
     */
    private val latestArticles = ArrayList<Article>()

    override fun onDestroy() {
        super.onDestroy()
        // Disposed only when the fragment goes, so a load that a pause interrupts still finishes.
        topSourcesSubscription?.let { if (!it.isDisposed) it.dispose() }
        positionsSubscription?.let { if (!it.isDisposed) it.dispose() }
        articlesSubscription?.let { if (!it.isDisposed) it.dispose() }
    }

    override fun onResume() {
        super.onResume()
        // The adapter is null until onActivityCreated, so only resumes after that reach it.
        adapter?.loadNativeAd()
    }

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?): android.view.View? {
        return inflater.inflate(R.layout.fragment_news, container, false)
    }

    override fun onArticleSelected(position: Int) {
        // The position indexes latestArticles directly; for example, source "a" with endpoint "b"
        // gives the bundle id "a-b".
        val article = latestArticles[position]
        val bundleId = String.format("%s-%s", article.source, article.sourceEndpoint)
        firebaseManager.logArticleSelected(bundleId)
        analyticsManager.trackEventWithLabel("action_view", "article_viewer_selected", bundleId)
        val intent = IntentFactory.articleViewerIntent(requireContext(), latestArticles, position)
        startActivityForResult(intent, 1000)
        activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // This matches the request code passed to startActivityForResult in onArticleSelected.
                1000 -> {
                    // A null data makes both positions null, which passes the -1 check below and
                    // is then rejected at the start of loadArticlesForPositions.
                    val startPosition = data?.getIntExtra("INTENT_ARTICLE_START_POSITION", -1)
                    val endPosition = data?.getIntExtra("INTENT_ARTICLE_END_POSITION", -1)
                    if (startPosition != -1 && endPosition != -1) {
                        loadArticlesForPositions(startPosition, endPosition)
                    }
                }
                else -> Log.w(TAG, "Cannot handle the following requestCode $requestCode")
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        if (inflater != null) {
            inflater.inflate(R.menu.latest_news_fragment_menu, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.swiper_list)
        swipeRefreshLayout = view.findViewById(R.id.swiper_refresh_container)
        swipeRefreshLayout?.setColorSchemeResources(android.R.color.holo_blue_dark)
        swipeRefreshLayout?.setOnRefreshListener(this)
        errorLayout = view.findViewById(R.id.error_layout_news)
        errorLayout?.setOnClickListener { onRefresh() }
        progressBar = view.findViewById(R.id.progress_bar_news)
    }

    override fun onActivityCreated(savedInstanceState: android.os.Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val divider = androidx.recyclerview.widget.DividerItemDecoration(requireContext(),
            androidx.recyclerview.widget.DividerItemDecoration.VERTICAL)
        val customDivider = androidx.core.content.ContextCompat.getDrawable(requireContext(),
            R.drawable.bg_generic_line_divider)
        if (customDivider != null) {
            divider.setDrawable(customDivider)
        }
        // Created here, after the views exist, and given latestArticles itself rather than a fresh
        // list.
        adapter = NativeAdArticleAdapter(activity?.application,
            this, latestArticles, "NATIVE_LATEST_NEWS")
        recyclerView?.adapter = adapter
        recyclerView?.setHasFixedSize(true)
        recyclerView?.addItemDecoration(divider)
        // Shows the progress bar only if no articles have arrived yet.
        showLoadingState()
    }

    override fun onRefresh() {
        showLoadingState()
        // Top sources that failed to load are asked for again.
        if (topSources.isEmpty()) loadTopSources() else loadArticles()
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Injection has to run before loadTopSources, because the lateinit topSourceRepository
        // would throw if read while unset.
        val appComponent = (activity?.application as CoreApplication).getAppComponent()
        appComponent?.injectLatestNewsFragment(this)
        loadTopSources()
    }

    private fun loadTopSources() {
        // firstOrError takes only the first emitted list, and a stream that ends without emitting
        // goes to onError.
        topSourcesSubscription = topSourceRepository.observeTopSources().firstOrError()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<TopSource>>() {
                // The loading state ends with the error layout, whose tap asks again.
                override fun onError(e: Throwable) {
                    showLoadResult()
                }

                override fun onSuccess(items: List<TopSource>) {
                    topSources.clear()
                    topSources.addAll(items)
                    loadArticles()
                }
            })
    }

    private fun loadArticlesForPositions(startPosition: Int?, endPosition: Int?) {
        // Rereading needs top sources and both positions; otherwise nothing happens.
        if (topSources.isEmpty() || startPosition == null || endPosition == null) return
        // Uses the database read and a Single, so it yields one list with no loading or error UI.
        positionsSubscription = articleService.getTopSourcesArticlesFromDatabase(topSources)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<Article>>() {
                override fun onError(e: Throwable) {
                    // Errors are ignored
                }

                override fun onSuccess(items: List<Article>) {
                    latestArticles.clear()
                    latestArticles.addAll(items)
                    // Only the returned range is notified; for example, start 2 and end 7 tell the
                    // adapter about that range rather than the whole list.
                    adapter?.notifyAdRange(startPosition, endPosition)
                }
            })
    }

    /**
     * With no top sources there is nothing to load, so the loading state ends at once with the
     * error layout.
     */
    private fun loadArticles() {
        if (topSources.isEmpty()) return showLoadResult()
        // A Flowable that may emit several lists; each one replaces the displayed articles, and
        // the loading state lasts until the stream completes or fails.
        articlesSubscription = articleService.getTopSourcesArticles(topSources)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSubscriber<List<Article>>() {
                override fun onError(e: Throwable) {
                    // If an earlier emission already filled the list, the articles stay visible
                    // instead of the error layout.
                    showLoadResult()
                }

                override fun onComplete() {
                    showLoadResult()
                }

                override fun onNext(items: List<Article>) {
                    latestArticles.clear()
                    latestArticles.addAll(items)
                    adapter?.notifyDataSetChanged()
                }
            })
    }

    /**
     * With articles already shown, the list stays visible and only the swipe indicator marks the
     * refresh.
     */
    private fun showLoadingState() {
        errorLayout?.visibility = android.view.View.GONE
        if (latestArticles.isEmpty()) {
            progressBar?.visibility = android.view.View.VISIBLE
            swipeRefreshLayout?.visibility = android.view.View.GONE
        }
    }

    /**
     * Ends both the swipe spinner and the progress bar; if the list is empty, the error layout
     * appears and the list is not made visible.
     */
    private fun showLoadResult() {
        swipeRefreshLayout?.isRefreshing = false
        progressBar?.visibility = android.view.View.GONE
        if (latestArticles.isEmpty()) {
            errorLayout?.visibility = android.view.View.VISIBLE
        } else {
            swipeRefreshLayout?.visibility = android.view.View.VISIBLE
        }
    }

    companion object {
        fun create(): LatestNewsFragment {
            return LatestNewsFragment()
        }

        /**
         * Used as the log tag for request codes that onActivityResult does not handle.
         */
        private val TAG = LatestNewsFragment::class.java.simpleName
    }
}
