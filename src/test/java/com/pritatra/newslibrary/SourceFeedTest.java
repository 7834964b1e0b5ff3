/*
 * Tests the feed screen of one source: HubFeedActivity is opened with the intent IntentFactory
 * builds for a source stored through TestSupport, while a MockWebServer serves RSS for each
 * endpoint. The tests check that there is one tab per endpoint and that stored articles show
 * before fetched ones. They also check that the merged list is newest first and that an article
 * opened and backed out of is shown dimmed. Further tests cover a load paused mid-way that
 * completes on resume, and a reused row holder that shows the source of the article bound last.
 */
package com.pritatra.newslibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.pritatra.newslibrary.adapter.ArticleAdapter;
import com.pritatra.newslibrary.adapter.holder.ArticleViewHolder;
import com.pritatra.newslibrary.model.Article;
import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.services.IntentFactory;
import com.pritatra.newslibrary.ui.activity.ArticleViewerActivity;
import com.pritatra.newslibrary.ui.activity.HubFeedActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Job 3: a source's feed. */
@RunWith(RobolectricTestRunner.class)
public class SourceFeedTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * One server per test instance; each test enqueues its responses before start, and the After
   * hook shuts it down.
   */
  private final MockWebServer server = new MockWebServer();

  @After
  public void stop() throws Exception {
    server.shutdown();
  }

  /**
   * setup creates, starts and resumes the activity, so its views are in place before the test
   * reads them.
   */
  private HubFeedActivity open(Source source) {
    return Robolectric.buildActivity(HubFeedActivity.class, IntentFactory.INSTANCE.createSourceIntent(app, source))
        .setup().get();
  }

  /**
   * Reads the title text of the row at the position; it throws NullPointerException if that
   * position has no view holder yet, so callers wait for the row to be laid out first.
   */
  private static String title(RecyclerView list, int position) {
    return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.article_title))
        .getText().toString();
  }

  /** A read article's row is shown dimmed. */
  private static boolean dimmed(RecyclerView list, int position) {
    // An article image with alpha below 1 is how a read row is recognised.
    return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.article_image).getAlpha() < 1f;
  }

  @Test
  public void tabsShowStoredThenFetchedArticlesNewestFirstAndReadOnesHighlighted() throws Exception {
    // Two responses, one per endpoint; each is held back for a second so the stored article can be
    // seen before the fetched ones arrive.
    for (int i = 0; i < 2; i++) {
      server.enqueue(new MockResponse().setHeadersDelay(1, TimeUnit.SECONDS).setBody(TestSupport.rss(
          "Older", "Mon, 01 Jan 2024 10:00:00 GMT", "Newer", "Tue, 02 Jan 2024 10:00:00 GMT")));
    }
    server.start();
    // Two endpoints give two tabs, titled by the endpoint names in the order given.
    Source source = TestSupport.addSource(app, "Feedy",
        "Front", server.url("/front").toString(), "Tech", server.url("/tech").toString());
    // The stored article belongs to the Front endpoint and is older than both fetched items, so it
    // must end up last in the list.
    new AppModule(app).provideArticleRepository().saveArticle(
        Article.create("Feedy", "Front", "Stored", "Sun, 31 Dec 2023 10:00:00 GMT", "d", null, null, null));
    HubFeedActivity activity = open(source);

    TabLayout tabs = activity.findViewById(R.id.tab_layout);
    assertEquals(View.VISIBLE, tabs.getVisibility());
    assertEquals(2, tabs.getTabCount());
    assertEquals("Front", tabs.getTabAt(0).getText());
    assertEquals("Tech", tabs.getTabAt(1).getText());
    // The first tab's fragment is found by the tag the pager's fragment adapter gives it, which
    // joins the pager id and page index 0.
    RecyclerView list = activity.getSupportFragmentManager()
        .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView().findViewById(R.id.swiper_list);
    ArticleAdapter adapter = (ArticleAdapter) list.getAdapter();
    // The stored article comes first, while the feed is still on its way.
    TestSupport.await(() -> adapter.getArticles().size() == 1);
    assertEquals("Stored", adapter.getArticles().get(0).getTitle());
    // Waits until all three articles are in and the last row has a holder, so title() can read
    // every position.
    TestSupport.await(() -> adapter.getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null);
    assertEquals("Newer", title(list, 0));
    assertEquals("Older", title(list, 1));
    assertEquals("Stored", title(list, 2));

    // Tapping the newest row starts the viewer for a result. The test builds that viewer itself,
    // backs out of it and hands its result code and intent back to the feed, as the system would.
    list.findViewHolderForAdapterPosition(0).itemView.performClick();
    ShadowActivity.IntentForResult viewer = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(ArticleViewerActivity.class.getName(), viewer.intent.getComponent().getClassName());
    ArticleViewerActivity opened = Robolectric.buildActivity(ArticleViewerActivity.class, viewer.intent).setup().get();
    opened.onBackPressed();
    shadowOf(activity).receiveResult(viewer.intent, shadowOf(opened).getResultCode(),
        shadowOf(opened).getResultIntent());

    // Only the opened row dims; the row below it was never opened and keeps full alpha.
    TestSupport.await(() -> list.findViewHolderForAdapterPosition(0) != null && dimmed(list, 0));
    assertFalse(dimmed(list, 1));
  }

  @Test
  public void aLoadThatLeavingTheFeedCutsShortFinishesOnReturn() throws Exception {
    server.enqueue(new MockResponse().setBody(TestSupport.rss("One", "Mon, 01 Jan 2024 10:00:00 GMT")));
    server.start();
    // A TestScheduler replaces the io scheduler, so io work runs only when triggerActions is
    // called. The load is queued during setup but cannot run yet.
    TestScheduler io = new TestScheduler();
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
    try {
      ActivityController<HubFeedActivity> feed = Robolectric.buildActivity(HubFeedActivity.class,
          IntentFactory.INSTANCE.createSourceIntent(app, TestSupport.addSource(app, "Solo", "Only", server.url("/only").toString())))
          .setup();
      // The queued load runs while the feed is paused; after resume the list must still receive
      // the article.
      feed.pause();
      io.triggerActions();
      feed.resume();
      RecyclerView list = feed.get().findViewById(R.id.swiper_list);
      // Each poll first runs any io work queued since resume, then checks whether the one item has
      // arrived.
      TestSupport.await(() -> {
        io.triggerActions();
        return list.getAdapter().getItemCount() == 1;
      });
    } finally {
      // Resetting in finally keeps the test scheduler out of later tests even when an assertion
      // fails.
      RxJavaPlugins.reset();
    }
  }

  @Test
  public void aReusedRowShowsTheSourceNameAndLogoOfItsArticle() {
    // A real row is inflated with the app theme so a holder can be bound without a list.
    View row = LayoutInflater.from(new ContextThemeWrapper(app, R.style.CoreTheme)).inflate(R.layout.row_article_adapter, null);
    ArticleViewHolder holder = new ArticleViewHolder(row, position -> { });
    // The same holder is bound twice: first to an article with an empty source name, then to one
    // whose source has a title and an image asset. The checks below require both source views to
    // be visible after the second bind, whatever the first bind did to them.
    holder.bind(Article.create("", "E", "Nameless", null, null, null, null, null), 0,
        new Source().setTitle("Plain"), false, false);
    holder.bind(Article.create("Example News", "E", "Named", null, null, null, null, null), 1,
        new Source().setTitle("Example News").setImageAsset("source_example_news"), false, false);

    assertEquals(View.VISIBLE, row.findViewById(R.id.article_source_title).getVisibility());
    assertEquals(View.VISIBLE, row.findViewById(R.id.article_source_image).getVisibility());
  }

  @Test
  public void oneEndpointShowsNoTabsAndTheEndpointAsSubtitle() throws Exception {
    server.enqueue(new MockResponse().setBody(TestSupport.rss("One", "Mon, 01 Jan 2024 10:00:00 GMT")));
    server.start();
    // With a single endpoint the tab strip is gone, and the action bar shows the source title with
    // the endpoint title as subtitle.
    HubFeedActivity activity = open(TestSupport.addSource(app, "Solo", "Only", server.url("/only").toString()));

    assertEquals(View.GONE, activity.findViewById(R.id.tab_layout).getVisibility());
    assertEquals("Solo", activity.getSupportActionBar().getTitle());
    assertEquals("Only", activity.getSupportActionBar().getSubtitle());
  }
}
