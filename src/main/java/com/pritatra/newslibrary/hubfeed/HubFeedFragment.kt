/*
 * Shows one endpoint's articles in a pull-to-refresh RecyclerView and opens the article viewer on
 * a tap. The source and endpoint arrive as Parcelable arguments, and the loader, tracker and
 * analytics objects are injected in onCreate. The views are wired in onViewCreated, and
 * onActivityCreated then attaches the adapter and starts the first load. Every load clears and
 * refills the single articles list and notifies the adapter. The viewer's result triggers a
 * database reread, and both Rx subscriptions live until onDestroy.
 */
package com.pritatra.newslibrary.hubfeed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pritatra.newslibrary.CoreApplication
import com.pritatra.newslibrary.R
import com.pritatra.newslibrary.adapter.NativeAdArticleAdapter
import com.pritatra.newslibrary.callback.PositionCallback
import com.pritatra.newslibrary.model.Article
import com.pritatra.newslibrary.model.Source
import com.pritatra.newslibrary.model.SourceEndpoint
import com.pritatra.newslibrary.service.ArticleLoader
import com.pritatra.newslibrary.services.AnalyticsTracker
import com.pritatra.newslibrary.services.FirebaseManager
import com.pritatra.newslibrary.services.IntentFactory
import com.pritatra.newslibrary.ui.activity.HubFeedActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.DisposableSubscriber
import javax.inject.Inject

/**
 * One tab of HubFeedActivity: the articles of one endpoint of a source, stored ones first, then
 * the fetched ones.
 */
class HubFeedFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener, PositionCallback {

    @Inject
    lateinit var articleService: ArticleLoader

    @Inject
    lateinit var analyticsManager: AnalyticsTracker

    @Inject
    lateinit var firebaseManager: FirebaseManager

    /**
     * Null when the fragment was created without that argument; both load methods return at once
     * when either one is null.
     */
    private var source: Source? = null
    private var endpoint: SourceEndpoint? = null

    private var recyclerView: RecyclerView? = null
    private var adapter: NativeAdArticleAdapter? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var errorLayout: LinearLayout? = null

    /**
     * Each holds the latest subscription of its kind so that onDestroy can dispose it; a new load
     * replaces the reference.
     */
    private var positionsSubscription: Disposable? = null
    private var articlesSubscription: Disposable? = null

    /**
     * The one list the fragment reads and fills. Loads clear and refill this object rather than
     * assigning a new list, and onArticleSelected indexes into it by position.
     */
    private val articles = ArrayList<Article>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance, its articles and its subscriptions survive a configuration change, so
        // onDestroy, and with it disposal, runs only when the fragment is finished for good.
        retainInstance = true
        (activity?.application as CoreApplication).appComponent?.injectHubFeedFragment(this)
        // Read once here; because the instance is retained, these values outlive each recreation
        // of the view.
        source = arguments?.getParcelable(ARG_SOURCE)
        endpoint = arguments?.getParcelable(ARG_ENDPOINT)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops delivery to observers that would otherwise touch this fragment's list
        // and views after it is gone.
        positionsSubscription?.let { if (!it.isDisposed) it.dispose() }
        articlesSubscription?.let { if (!it.isDisposed) it.dispose() }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not only the first one.
        adapter?.loadNativeAd()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_news, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are looked up each time the view is created, so after a configuration change
        // the retained fragment points at the new views.
        recyclerView = view.findViewById(R.id.swiper_list)
        swipeRefreshLayout = view.findViewById(R.id.swiper_refresh_container)
        swipeRefreshLayout?.setColorSchemeResources(android.R.color.holo_blue_dark)
        swipeRefreshLayout?.setOnRefreshListener(this)
        errorLayout = view.findViewById(R.id.error_layout_news)
        // Tapping the error layout retries the load; onRefresh hides the layout again through
        // showLoadingState.
        errorLayout?.setOnClickListener { onRefresh() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated, so recyclerView and swipeRefreshLayout are already set here.
        val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(requireContext(), R.drawable.bg_generic_line_divider)?.let {
            divider.setDrawable(it)
        }
        // A new adapter is built each time the view is created and is handed the same articles
        // list object; "NATIVE_NEWS" is passed as given.
        adapter = NativeAdArticleAdapter(activity?.application, this, articles, "NATIVE_NEWS")
        recyclerView?.adapter = adapter
        recyclerView?.setHasFixedSize(true)
        recyclerView?.addItemDecoration(divider)
        // Starts a load each time the view is created; when the retained instance already holds
        // articles, the list stays visible while it reloads.
        onRefresh()
    }

    override fun onRefresh() {
        showLoadingState()
        loadArticles()
    }

    override fun onArticleSelected(position: Int) {
        // Throws IndexOutOfBoundsException if position is outside articles.
        val article = articles[position]
        // Example: source "Tech" and endpoint "Top" give the label "Tech-Top", which both
        // analytics calls below receive.
        val bundleId = String.format("%s-%s", article.source, article.sourceEndpoint)
        firebaseManager.logArticleSelected(bundleId)
        analyticsManager.trackEventWithLabel("action_view", "article_viewer_selected", bundleId)
        // Request code 1000 is the value onActivityResult checks for to handle the viewer's
        // return.
        startActivityForResult(IntentFactory.articleViewerIntent(requireContext(), articles, position), 1000)
        // Called right after the activity is started so that the transition applies to that start.
        activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code, a cancelled result or a missing data intent is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000 && data != null) {
            val startPosition = data.getIntExtra("INTENT_ARTICLE_START_POSITION", -1)
            val endPosition = data.getIntExtra("INTENT_ARTICLE_END_POSITION", -1)
            // -1 is the default for a missing extra, so both positions must be present before the
            // list is reread.
            if (startPosition != -1 && endPosition != -1) {
                loadArticlesForPositions(startPosition, endPosition)
            }
        }
    }

    /**
     * Rereads the endpoint's articles after the viewer returns, so the visited rows show as read.
     */
    private fun loadArticlesForPositions(startPosition: Int, endPosition: Int) {
        val source = source ?: return
        val endpoint = endpoint ?: return
        // The database query is keyed by the source and endpoint titles. It runs on the io
        // scheduler and delivers on the main thread, where the list and the adapter may be
        // changed.
        positionsSubscription = articleService.getArticlesFromDatabase(source.title, endpoint.title)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<List<Article>>() {
                // On failure the list and the adapter stay exactly as they were.
                override fun onError(e: Throwable) {
                    // Errors are ignored
                }

                override fun onSuccess(items: List<Article>) {
                    articles.clear()
                    articles.addAll(items)
                    // Only the range the viewer reported is signalled to the adapter, even though
                    // the whole list was replaced.
                    adapter?.notifyAdRange(startPosition, endPosition)
                }
            })
    }

    private fun loadArticles() {
        val source = source ?: return
        val endpoint = endpoint ?: return
        // Unlike the single reread above, this is a stream: each onNext can deliver a list, and
        // the stream ends with either onComplete or onError.
        articlesSubscription = articleService.getArticles(source.title, endpoint.title, endpoint.endpoint)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSubscriber<List<Article>>() {
                // A failure after the stored list has arrived still leaves that list on screen,
                // because showLoadResult checks articles and not the error; e.g. 12 stored
                // articles followed by a network error show 12 rows and no error layout.
                override fun onError(e: Throwable) {
                    showLoadResult()
                }

                override fun onComplete() {
                    showLoadResult()
                }

                // Each emission, stored then fetched, replaces the whole list.
                override fun onNext(items: List<Article>) {
                    articles.clear()
                    articles.addAll(items)
                    adapter?.notifyDataSetChanged()
                }
            })
    }

    private fun showLoadingState() {
        // The progress bar belongs to HubFeedActivity; in any other host the safe cast gives null
        // and that step is skipped.
        errorLayout?.visibility = View.GONE
        (activity as? HubFeedActivity)?.getProgressBar()?.visibility = View.VISIBLE
        // With rows already showing, the list stays visible during a refresh; only an empty screen
        // is hidden behind the progress bar.
        if (articles.isEmpty()) {
            swipeRefreshLayout?.visibility = View.GONE
        }
    }

    private fun showLoadResult() {
        // Runs after both completion and error, so the pull-to-refresh spinner always stops.
        swipeRefreshLayout?.isRefreshing = false
        (activity as? HubFeedActivity)?.getProgressBar()?.visibility = View.GONE
        // An empty list after the load, whether from no data or from an error, shows the tappable
        // error layout.
        if (articles.isEmpty()) {
            errorLayout?.visibility = View.VISIBLE
        } else {
            swipeRefreshLayout?.visibility = View.VISIBLE
        }
    }

    companion object factory {
        private const val ARG_SOURCE = "ARG_SOURCE"
        private const val ARG_ENDPOINT = "ARG_ENDPOINT"

        /**
         * The arguments go in a Bundle so that they are restored when the system recreates the
         * fragment; a null source or endpoint is accepted and leaves the fragment with nothing to
         * load.
         */
        fun newInstance(source: Source?, endpoint: SourceEndpoint?): Fragment {
            val args = Bundle()
            args.putParcelable(ARG_SOURCE, source)
            args.putParcelable(ARG_ENDPOINT, endpoint)
            val fragment = HubFeedFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
