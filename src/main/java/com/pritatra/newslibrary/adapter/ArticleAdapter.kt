/*
 * Supplies RecyclerView rows for a list of articles and picks one of two row layouts for each row,
 * depending on whether the article is read and highlighting is on. Construction injects
 * dependencies through the application's component and reads two display settings once. Each bind
 * then looks up the article's source and hands it, with those settings, to ArticleViewHolder.
 */
package com.pritatra.newslibrary.adapter

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pritatra.newslibrary.AppComponent
import com.pritatra.newslibrary.CoreApplication
import com.pritatra.newslibrary.LayoutIds
import com.pritatra.newslibrary.model.Article
import com.pritatra.newslibrary.model.Source
import com.pritatra.newslibrary.repository.SourceRepository
import com.pritatra.newslibrary.adapter.holder.ArticleViewHolder
import com.pritatra.newslibrary.callback.PositionCallback
import com.pritatra.newslibrary.services.AdManager
import com.pritatra.newslibrary.services.AppSettings

/**
 * View adapter for the [Article] of RecyclerView.
 */
open class ArticleAdapter(
    application: Application?, private val onArticleListener: PositionCallback,
    val articles: List<Article>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val showImages: Boolean
    private val useWideLayout: Boolean
    /**
     * Neither lateinit field is assigned in this class, so reading sourceRepository in
     * onBindViewHolder before injection has set it throws.
     */
    lateinit var adManager: AdManager
    lateinit var sourceRepository: SourceRepository

    /**
     * Flag indicating if read articles should be highlighted or not.
     */
    var highlightEnabled: Boolean = true

    override fun getItemCount(): Int {
        return articles.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: ArticleViewHolder
        if (viewType == ROW_HEIGHLIGHT) {
            val viewRowHighlight = LayoutInflater.from(parent.context)
                .inflate(LayoutIds.row_article_selected_adapter, parent, false)
            viewHolder = ArticleViewHolder(viewRowHighlight, onArticleListener)
        } else {
            val viewRow = LayoutInflater.from(parent.context)
                .inflate(LayoutIds.row_article_adapter, parent, false)
            viewHolder = ArticleViewHolder(viewRow, onArticleListener)
        }
        return viewHolder
    }

    /**
     * The holder gets the inverse of showImages. With images disabled in settings, showImages is
     * false and the holder receives true.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val article: Article = articles.get(position)
        // The source is looked up by the article's source title on every bind; it is null once
        // that source is gone.
        val source: Source? = sourceRepository.getSourceByTitle(article.source)
        (viewHolder as ArticleViewHolder).bind(
            article,
            position,
            source,
            !showImages,
            useWideLayout
        )
    }

    /**
     * A read article with highlighting on gives 3, the highlighted layout. An unread article, or
     * any article while highlighting is off, gives 2. A change to highlightEnabled reaches
     * existing rows only when RecyclerView asks for their view types again.
     */
    override fun getItemViewType(position: Int): Int {
        val article: Article = articles.get(position)
        if (article.isRead && highlightEnabled) {
            return ROW_HEIGHLIGHT
        }
        return ROW_LAYOUT
    }

    companion object {
        private val TAG: String = ArticleAdapter::class.java.getSimpleName()

        // View type of a regular article row
        private const val ROW_LAYOUT = 2

        // View type of a read article row shown highlighted
        private const val ROW_HEIGHLIGHT = 3
    }

    /**
     * This runs after highlightEnabled is initialised. The cast throws if application is null or
     * is not a CoreApplication. If the component is null, injection is skipped and the lateinit
     * fields stay unset. The two settings are read only here, so a later change to them needs a
     * new adapter.
     */
    init {
        val appComponent: AppComponent? = (application as CoreApplication).getAppComponent()
        appComponent?.injectArticleAdapter(this)
        showImages = !AppSettings.isImagesDisabled(application)
        useWideLayout = AppSettings.isWideLayoutEnabled(application)
    }
}
