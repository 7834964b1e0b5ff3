/*
 * Builds explicit intents for the app's screens, each carrying its data as extras under fixed
 * string keys that the receiving activity reads. It also builds implicit ACTION_VIEW and
 * ACTION_SEND intents for other apps. The object keeps no state. Articles travel as a list of hash
 * ids, and a source travels as a Parcelable.
 */
package com.pritatra.newslibrary.services

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import com.pritatra.newslibrary.model.Article
import com.pritatra.newslibrary.model.Source
import com.pritatra.newslibrary.ui.activity.ArticleViewActivity
import com.pritatra.newslibrary.ui.activity.ArticleViewerActivity
import com.pritatra.newslibrary.ui.activity.EditSourceActivity
import com.pritatra.newslibrary.ui.activity.EditSourceEndpointActivity
import com.pritatra.newslibrary.ui.activity.FavoriteActivity
import com.pritatra.newslibrary.ui.activity.HubFeedActivity
import com.pritatra.newslibrary.ui.activity.SettingsActivity
import com.pritatra.newslibrary.ui.activity.WebViewActivity

/** Builds the intents the screens start */
object IntentFactory {

    /** The viewer on [articles], opened at [position]; the extras match the widget's */
    fun articleViewerIntent(context: Context, articles: List<Article>, position: Int): Intent {
        // The viewer gets article hashes, not articles, in the list's order, so position indexes
        // the same item; the tests look each id up with getArticleByHash. For example, three
        // articles opened at 1 give the extras [h0, h1, h2], start 1 and end 1.
        val articleIds = ArrayList<Int>()
        articles.forEach { articleIds.add(it.hash) }
        // Start and end both begin at the tapped index. ArticleViewerTest shows the viewer
        // returning the range it visited under the same two keys.
        return Intent(context, ArticleViewerActivity::class.java)
            .putIntegerArrayListExtra("INTENT_ARTICLES", articleIds)
            .putExtra("INTENT_ARTICLE_START_POSITION", position)
            .putExtra("INTENT_ARTICLE_END_POSITION", position)
    }

    /** The viewer with the extras the widget sent */
    fun widgetIntent(context: Context, extras: Bundle): Intent =
        Intent(context, ArticleViewerActivity::class.java).putExtras(extras)

    /**
     * The cast selects the Parcelable overload of putExtra, so the source is read back with
     * getParcelableExtra, as HomeActivityTest does.
     */
    fun createSourceIntent(context: Context, source: Source): Intent =
        Intent(context, HubFeedActivity::class.java).putExtra("INTENT_SOURCE", source as Parcelable)

    /** The endpoints of the source at [sourcePosition] */
    fun sourceEndpointsIntent(context: Context, sourcePosition: Int): Intent =
        Intent(context, EditSourceEndpointActivity::class.java).putExtra("INTENT_SOURCE_POSITION", sourcePosition)

    fun manageSourcesIntent(context: Context) = Intent(context, EditSourceActivity::class.java)

    fun savedForLaterIntent(context: Context) = Intent(context, FavoriteActivity::class.java)

    fun settingsIntent(context: Context): Intent = Intent(context, SettingsActivity::class.java)

    /** Opens a link through ArticleViewActivity, which picks the web view or the browser */
    fun openLinkIntent(context: Context, url: String?): Intent =
        Intent(context, ArticleViewActivity::class.java).putExtra("INTENT_URL", url)

    /** The in-app web view */
    fun webViewIntent(context: Context, url: String): Intent =
        Intent(context, WebViewActivity::class.java).putExtra("INTENT_URL", url)

    /** The browser or store app for [url] */
    fun openUrl(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url))

    /**
     * A null text, or a null article in shareArticleIntent, still yields an intent whose extras
     * are null.
     */
    fun shareIntent(text: String?): Intent =
        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)

    /** Shares the article's link, with its title as the subject */
    fun shareArticleIntent(article: Article?): Intent =
        shareIntent(article?.link).putExtra(Intent.EXTRA_SUBJECT, article?.title)
}
