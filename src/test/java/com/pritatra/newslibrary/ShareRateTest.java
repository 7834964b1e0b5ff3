/*
 * Checks that the share and rate menu items of the home screen and the article viewer start the
 * expected send and view intents. Each check clicks a menu item through a Robolectric shadow and
 * reads the next started activity. A fresh database is opened before each test, so articles stored
 * by earlier tests cannot appear. The shared helper runs the same app-share and rate checks
 * against either activity.
 */
package com.pritatra.newslibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.pritatra.newslibrary.ui.activity.ArticleViewerActivity;
import com.pritatra.newslibrary.ui.activity.HomeActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 7: share the article, share the app and rate it, from the home and viewer menus. */
@RunWith(RobolectricTestRunner.class)
public class ShareRateTest {
  /**
   * Both the app-share text and the rate link must carry this store address; the share text is the
   * message resource, a space, then this value.
   */
  private static final String STORE = "https://play.google.com/store/apps/details?id=com.pritatra.newslibrary";

  /** Share app and rate app, clicked in the menu of [activity]. */
  private static void sharesAndRatesTheApp(Activity activity) {
    // Each click is followed at once by getNextStartedActivity, which takes the intent off the
    // queue, so the intent read after the rate click is the rate one and not the share one.
    shadowOf(activity).clickMenuItem(R.id.home_share_app);
    Intent share = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals(activity.getString(R.string.message_share_app) + " " + STORE, share.getStringExtra(Intent.EXTRA_TEXT));
    shadowOf(activity).clickMenuItem(R.id.home_rate_app);
    Intent rate = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, rate.getAction());
    assertEquals(STORE, rate.getDataString());
  }

  @Before
  public void freshDatabase() {
    TestSupport.freshDatabase();
  }

  @Test
  public void homeMenuSharesAndRatesTheApp() {
    // Bundled sources are unchecked so the home screen has nothing to fetch from them.
    TestSupport.uncheckBundled(RuntimeEnvironment.getApplication());
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    LatestNewsTest.latestTab(home);
    sharesAndRatesTheApp(home);
  }

  @Test
  public void viewerMenuSharesTheArticleLinkAndTheApp() throws Exception {
    // The viewer is built from the intent that tapping the first row of the latest list starts;
    // the subject and link checked below belong to that row's article.
    Intent intent = LatestNewsTest.tapRow(LatestNewsTest.openLatestNews(5), 0);
    ArticleViewerActivity viewer = Robolectric.buildActivity(ArticleViewerActivity.class, intent).setup().get();
    shadowOf(viewer).clickMenuItem(R.id.share);
    Intent share = shadowOf(viewer).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals("Newest", share.getStringExtra(Intent.EXTRA_SUBJECT));
    assertEquals("https://example.com/2", share.getStringExtra(Intent.EXTRA_TEXT));
    // The viewer's menu carries the app-share and rate items under the same ids as the home
    // screen, so the shared helper applies unchanged.
    sharesAndRatesTheApp(viewer);
  }
}
