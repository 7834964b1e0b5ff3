/*
 * Forwards an article link and then closes itself: it reads the INTENT_URL extra and, if it is
 * present, opens it either in the app's web view or through a general URL intent. Which one
 * depends on whether the open_web_view string resource equals "true".
 */
package com.pritatra.newslibrary.ui.activity

import android.os.Bundle
import com.pritatra.newslibrary.AnimIds
import com.pritatra.newslibrary.CoreApplication
import com.pritatra.newslibrary.ResourceIds
import com.pritatra.newslibrary.services.AnalyticsTracker
import com.pritatra.newslibrary.services.IntentFactory
import javax.inject.Inject

class ArticleViewActivity : BaseActivity() {

  @Inject
  lateinit var analyticsManager: AnalyticsTracker

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Injecting dependencies
    val app = application as CoreApplication
    app.appComponent?.injectArticleView(this)

    val extras = intent.extras
    if (extras != null) {
      val url = extras.getString("INTENT_URL")
      val openWebView = getString(ResourceIds.open_web_view) == "true"

      if (url != null) {
        val intent = if (openWebView) {
          IntentFactory.webViewIntent(this, url)
        } else {
          IntentFactory.openUrl(url)
        }
        startActivity(intent)
        overridePendingTransition(AnimIds.slide_in_right, AnimIds.fade_out)
      }
    }
    // Reached on every path, including missing extras or a missing URL, so this activity does not
    // stay on screen.
    finish()
  }
}
