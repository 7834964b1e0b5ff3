/*
 * Shows the user's favorite articles from the favorites repository in a divided vertical list,
 * with an empty-state text in place of the list when there are none. The favorites list object is
 * shared with the adapter, so a clear-all confirmed in the dialog refills that list in place and
 * calls notifyDataSetChanged instead of building a new adapter. Tapping an article logs it under a
 * source-endpoint tag and opens its link, and leaving through back or the home button plays a
 * custom exit animation.
 */
package com.pritatra.newslibrary.ui.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pritatra.newslibrary.CoreApplication
import com.pritatra.newslibrary.R
import com.pritatra.newslibrary.model.Article
import com.pritatra.newslibrary.repository.FavoritesRepository
import com.pritatra.newslibrary.services.AnalyticsTracker
import com.pritatra.newslibrary.services.FirebaseManager
import com.pritatra.newslibrary.services.IntentFactory
import com.pritatra.newslibrary.adapter.ArticleAdapter
import com.pritatra.newslibrary.callback.PositionCallback

import javax.inject.Inject

/**
 * Activity responsible for displaying user favorite articles.
 */
class FavoriteActivity : BaseActivity(), PositionCallback {

    @Inject lateinit var firebaseManager: FirebaseManager
    @Inject lateinit var analyticsManager: AnalyticsTracker
    @Inject lateinit var favoriteRepository: FavoritesRepository

    private val emptyTextView by lazy { findViewById<TextView>(R.id.favorite_empty_text_view) }
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.favorite_list) }

    /**
     * Replaced in onCreate before the lazy adapter is first read; the adapter captures whichever
     * list object this field holds at that moment.
     */
    private var favorites = mutableListOf<Article>()
    private val articleAdapter by lazy { ArticleAdapter(application, this, favorites) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorite)
        (application as CoreApplication).appComponent?.injectFavorite(this)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.title = getString(R.string.action_saved_for_later)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Must come before the first use of articleAdapter below, which creates the adapter with
        // the current favorites; assigning afterwards would leave the adapter showing the initial
        // empty list.
        favorites = favoriteRepository.favorites

        articleAdapter.highlightEnabled = false

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        val dividerItemDecoration = DividerItemDecoration(applicationContext, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(applicationContext, R.drawable.bg_generic_line_divider)?.let {
            dividerItemDecoration.setDrawable(it)
        }
        recyclerView.adapter = articleAdapter
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.addItemDecoration(dividerItemDecoration)
        recyclerView.setHasFixedSize(true)

        // The empty text and the list are mutually exclusive, so exactly one of them is visible
        // after setup.
        if (favorites.isEmpty()) {
            emptyTextView?.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        } else {
            emptyTextView?.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * The default handling finishes the activity, and closeActivity then adds the custom exit
     * animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        closeActivity()
    }
    
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.favorites_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            closeActivity()
            return true
        }

        // Clearing needs confirmation; the dialog can't be cancelled by back or an outside tap,
        // only closed through Yes or No.
        if (item.itemId == R.id.clear_all_favorites) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.caution))
                    .setMessage(R.string.message_warning_delete_saved_news)
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes) { di, _ ->
                        favoriteRepository.clearFavorites()
                        // The list is refilled in place instead of being reassigned, because the
                        // adapter holds this list object.
                        val newFavorites = favoriteRepository.favorites
                        favorites.clear()
                        favorites.addAll(newFavorites)

                        if (favorites.isEmpty()) {
                            emptyTextView.visibility = View.VISIBLE
                            recyclerView.visibility = View.GONE
                        } else {
                            emptyTextView.visibility = View.GONE
                            recyclerView.visibility = View.VISIBLE
                        }

                        articleAdapter.notifyDataSetChanged()

                        di.dismiss()
                    }
                    .setNegativeButton(R.string.no, CancelClickListener)
                    .create()
                    .show()
        }

        // Both clear-all and unknown items fall through to the default handling here.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Closes current activity and plays its animation.
     */
    private fun closeActivity() {
        finish()
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_up)
    }

    /**
     * Callback when the user taps an article.
     *
     * @param position Article's position in the favorite user list.
     */
    override fun onArticleSelected(position: Int) {
        // position comes from the adapter and indexes favorites directly, so it must be within the
        // list's current size.
        val article = favorites[position]
        // Joins source and endpoint with a dash; for example, source World with endpoint Europe
        // gives World-Europe, and the same tag goes to both analytics calls.
        val tag = String.format("%s-%s", article.source, article.sourceEndpoint)
        firebaseManager.logArticleSelected(tag)
        analyticsManager.trackEventWithLabel("action_view", "article_selected", tag)
        startActivity(IntentFactory.openLinkIntent(this, article.link))
        overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out)
    }

    /**
     * Click listener implementation for the dialog's cancel button.
     */
    private object CancelClickListener : DialogInterface.OnClickListener {

        override fun onClick(di: DialogInterface, i: Int) {
            di.cancel()
        }
    }
}
