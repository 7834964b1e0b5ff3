/*
 * Shows a swipeable run of articles, given as a list of integer hashes in the launching intent,
 * and returns the lowest and highest positions reached to the caller. Each page selection calls
 * loadArticle, which replaces the shared `article` field, marks the article read, saves it and
 * sets the toolbar title and an "n/total" subtitle. The menu handlers and the bookmark icon act on
 * that field. The pager adapter builds each page's fragment from the repository on its own.
 * Opening the link goes through showInterstitialAd, which shows a loaded interstitial first or
 * else counts the view and opens the link directly.
 */
package com.pritatra.newslibrary.ui.activity

import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pritatra.newslibrary.AnimIds
import com.pritatra.newslibrary.CoreApplication
import com.pritatra.newslibrary.DrawableResources
import com.pritatra.newslibrary.IdRes
import com.pritatra.newslibrary.LayoutIds
import com.pritatra.newslibrary.MenuIds
import com.pritatra.newslibrary.ResourceIds
import com.pritatra.newslibrary.services.AdManager
import com.pritatra.newslibrary.services.AnalyticsTracker
import com.pritatra.newslibrary.services.FirebaseManager
import com.pritatra.newslibrary.services.IntentFactory
import com.pritatra.newslibrary.model.Article
import com.pritatra.newslibrary.repository.ArticleRepository
import com.pritatra.newslibrary.repository.FavoritesRepository
import com.pritatra.newslibrary.util.AndroidUtils
import com.pritatra.newslibrary.hubfeed.ArticleViewerFragment
import com.google.android.gms.ads.InterstitialAd
import java.util.Locale
import javax.inject.Inject

class ArticleViewerActivity : BaseActivity() {

  @Inject
  lateinit var adManager: AdManager

  @Inject
  lateinit var firebaseManager: FirebaseManager

  @Inject
  lateinit var analyticsManager: AnalyticsTracker

  @Inject
  lateinit var articleRepository: ArticleRepository

  @Inject
  lateinit var favoriteRepository: FavoritesRepository

  /**
   * Article on the currently selected page. It is null until loadArticle finds one, and null again
   * if the repository has no article for the selected hash.
   */
  private var article: Article? = null
  private var articlePosition: Int = 0
  private var articleIds: List<Int>? = null
  /**
   * startPosition and endPosition start from the caller's extras (0 when absent) and widen as the
   * user swipes; finishWithResult sends them back under the same keys.
   */
  private var startPosition: Int = 0
  private var endPosition: Int = 0
  private var interstitialAd: InterstitialAd? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(LayoutIds.activity_viewer_article)

    // Injecting dependencies
    val app = application as CoreApplication
    app.appComponent?.injectArticleViewer(this)

    // Retrieving Intent parameters
    val extras = intent.extras
    if (extras != null) {
      articleIds = extras.getIntegerArrayList("INTENT_ARTICLES")
      startPosition = extras.getInt("INTENT_ARTICLE_START_POSITION", 0)
      endPosition = extras.getInt("INTENT_ARTICLE_END_POSITION", 0)
    }

    // Setting up toolbar
    setSupportActionBar(findViewById<Toolbar>(IdRes.toolbar))
    supportActionBar?.title = ""
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    val articleIds = this.articleIds
    // The first article is loaded explicitly because onPageSelected is not called for the first
    // page: the listener is added only after currentItem is set.
    if (articleIds != null && articleIds.isNotEmpty()) {
      loadArticle(articleIds[startPosition], startPosition)
    } else {
      // There are no articles to show
      finishWithResult()
    }

    // Initializing adapter for ViewPager
    val pagerAdapter = ArticlePagerAdapter(supportFragmentManager)
    // This code still runs after finishWithResult when there are no ids, because finish() does not
    // return early; the adapter then reports 0 pages.
    val pager = findViewById<ViewPager>(IdRes.article_view_pager)
    if (pager != null) {
      pager.adapter = pagerAdapter
      pager.currentItem = startPosition
      pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
          // Not used
        }

        override fun onPageSelected(position: Int) {
          // This is read before loadArticle below, so the source logged is the source of the page
          // being left, not the newly selected one.
          val article = article
          if (article != null) {
            val source = article.source
            if (source != null) {
              firebaseManager.logSourceView(source)
              analyticsManager.trackEventWithLabel("action_view",
                  "swipe_article_viewer", source)
            }
          }
          // Loading article when swiping left or right
          val articleIds = articleIds
          if (articleIds != null) {
            val articleId = articleIds[position]
            loadArticle(articleId, position)
            // The bookmark icon follows the newly shown article.
            invalidateOptionsMenu()
          }
          // Widens the visited range. For example, with start 3 and end 3, selecting 5 sets end to
          // 5, and then selecting 2 sets start to 2; positions inside the range change nothing.
          if (position > endPosition) {
            endPosition = position
          } else if (position < startPosition) {
            startPosition = position
          }
        }

        override fun onPageScrollStateChanged(state: Int) {
          // Not used
        }
      })
    }

    // Create and set interstitial ad
    interstitialAd = adManager
        .createInterstitial("INTERSTITIAL_ARTICLE", object : AdManager.AdClosedListener {
          // Runs once the user dismisses the interstitial, so the link opens after the ad rather
          // than instead of it.
          override fun onAdClosed() {
            openArticle()
          }
        })
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when {
      // Home is the only branch that returns true directly; every other item, matched or not, ends
      // with the superclass result.
      item.itemId == android.R.id.home -> {
        finishWithResult()
        return true
      }
      item.itemId == IdRes.share -> {
        val article = article
        if (article != null) {
          val source = article.source
          if (source != null) {
            firebaseManager.logShare("toolbar", source)
            analyticsManager.trackEventWithLabel("action_social",
                "share_article_selected", source)
          }
        }

        // Runs even when the article or its source is null; only the logging above depends on
        // them.
        val intent = IntentFactory.shareArticleIntent(article)
        startActivity(intent)
      }
      item.itemId == IdRes.saved_for_later -> {
        val article = article
        if (article != null) {
          val source = article.source
          if (source != null) {
            firebaseManager.logMenuAction("toolbar", "saved_for_later")
            analyticsManager.trackEventWithLabel("action_social",
                "favorite_article_selected", source)
          }
        }

        // Toggles the bookmark on the current article; invalidateOptionsMenu then makes
        // onPrepareOptionsMenu redraw the icon to match.
        if (favoriteRepository.isFavorite(article)) {
          favoriteRepository.removeFavorite(article)
        } else {
          favoriteRepository.addFavorite(article)
        }
        invalidateOptionsMenu()
      }
      item.itemId == IdRes.home_rate_app -> {
        firebaseManager.logMenuAction("toolbar", "rate")
        analyticsManager.trackEvent("action_social",
            "rate_application_selected")

        // Call default store app
        val url = AndroidUtils.getStoreUrl(this)
        val intent = IntentFactory.openUrl(url)
        startActivity(intent)
      }
      item.itemId == IdRes.home_share_app -> {
        firebaseManager.logShareAction("toolbar")
        analyticsManager.trackEvent("action_social",
            "share_application_selected")

        // Select share text
        val url = AndroidUtils.getStoreUrl(this)
        // The share message is the localized text, then a space, then the store URL.
        val shareText: String = String.format("%s %s", getString(ResourceIds.message_share_app), url)
        val intent = IntentFactory.shareIntent(shareText)
        startActivity(intent)
      }
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onBackPressed() {
    finishWithResult()
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    // Inflate the menu; this adds items to the action bar if it is present.
    menuInflater.inflate(MenuIds.article_viewer, menu)
    return true
  }

  override fun onPrepareOptionsMenu(menu: Menu): Boolean {
    val favoriteItem = menu.findItem(IdRes.saved_for_later)
    // The filled icon marks a favorite. It is checked again each time the menu is prepared, so it
    // follows both swipes and toggles.
    val icon = if (favoriteRepository.isFavorite(article)) {
      DrawableResources.ic_generic_bookmark_full
    } else {
      DrawableResources.ic_generic_bookmark
    }
    favoriteItem.icon = ContextCompat.getDrawable(this, icon)

    return super.onPrepareOptionsMenu(menu)
  }

  private fun loadArticle(articleId: Int, position: Int) {
    // A hash with no stored article leaves article null and skips the updates below, so the title
    // and subtitle keep the previous article's values.
    article = articleRepository.getArticleByHash(articleId)
    articlePosition = position
    if (article != null) {
      val article = article!!
      article.markAsRead()
      articleRepository.saveArticle(article)
      supportActionBar?.title = article.source
      // Positions are zero-based, so position 0 of 12 ids shows "1/12".
      val subtitle = String.format(Locale.getDefault(), "%d/%d", articlePosition + 1,
          articleIds?.size)
      supportActionBar?.subtitle = subtitle
    }
  }

  private fun finishWithResult() {
    val bundle = Bundle()
    bundle.putInt("INTENT_ARTICLE_START_POSITION", startPosition)
    bundle.putInt("INTENT_ARTICLE_END_POSITION", endPosition)
    // The start and end positions are written into this activity's own launching intent, which is
    // then returned as the result.
    intent.putExtras(bundle)
    setResult(RESULT_OK, intent)
    finish()

    // Called after finish() to set the exit animation: the previous screen fades in while this one
    // slides out to the right.
    overridePendingTransition(AnimIds.fade_in, android.R.anim.slide_out_right)
  }

  private fun openArticle() {
    // Uses whichever article the pager last selected; article may be null here.
    val intent = IntentFactory.openLinkIntent(this, article?.link)
    startActivity(intent)
  }

  /**
   * Public entry point for opening the current article's link. The interstitial is shown only when
   * it has loaded; otherwise the view is counted and the link opens at once.
   */
  fun showInterstitialAd() {
    val interstitial = interstitialAd
    if (interstitial != null && interstitial.isLoaded()) {
      interstitial.show()
    } else {
      adManager.countAdView("INTERSTITIAL_ARTICLE")
      openArticle()
    }
  }

  /**
   * An inner class, so it reads the activity's articleIds and repository; the page count and page
   * contents follow that list.
   */
  private inner class ArticlePagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    override fun getCount(): Int {
      // How many pages we should have
      return articleIds?.size ?: 0
    }

    override fun getItem(position: Int): Fragment {
      val articleId = articleIds?.get(position)
      var article: Article? = null
      if (articleId != null) {
        // Looks the article up again instead of reusing the activity's field, so each page gets
        // the article for its own position; a missing hash gives the fragment null.
        article = articleRepository.getArticleByHash(articleId)
      }
      return ArticleViewerFragment.newInstance(article)
    }

    override fun saveState(): Parcelable? {
      // Only the "states" entry is replaced with null; everything else the superclass saved is
      // returned unchanged.
      val bundle = super.saveState() as Bundle?
      // Drop the saved fragment states
      bundle?.putParcelableArray("states", null)
      return bundle
    }
  }
}
