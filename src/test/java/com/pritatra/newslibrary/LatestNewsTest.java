/*
 * Runs the Latest news tab over sources served by MockWebServer, with the bundled sources
 * unchecked. The static helpers are shared with ArticleViewerTest: latestTab, list, articles,
 * tapRow and openLatestNews. The tests cover newest-first order with ad rows, the error layout
 * with its retry, and pull-to-refresh. They also cover loads held in a TestScheduler across stop
 * and start, a stored source list that cannot be read, and which sources count as top sources.
 * @Before empties the database, so counts cover only articles served in that test.
 */
package com.pritatra.newslibrary;

import static com.pritatra.newslibrary.TestSupport.await;
import static com.pritatra.newslibrary.TestSupport.rss;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.pritatra.newslibrary.adapter.NativeAdArticleAdapter;
import com.pritatra.newslibrary.hubfeed.LatestNewsFragment;
import com.pritatra.newslibrary.model.Article;
import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.model.SourceEndpoint;
import com.pritatra.newslibrary.repository.SourceRepository;
import com.pritatra.newslibrary.ui.activity.ArticleViewerActivity;
import com.pritatra.newslibrary.ui.activity.HomeActivity;
import com.pritatra.newslibrary.util.AndroidUtils;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 4: the Latest news tab, and the top sources it shows. */
@RunWith(RobolectricTestRunner.class)
public class LatestNewsTest {
  /**
   * Alpha's feed: "Old" on 1 Jan and "New" on 3 Jan. The dates interleave with Beta's feed in
   * openLatestNews.
   */
  static final String FEED = rss("Old", "Mon, 01 Jan 2024 08:00:00 GMT", "New", "Wed, 03 Jan 2024 08:00:00 GMT");

  @Before
  public void freshDatabase() {
    TestSupport.freshDatabase();
  }

  static LatestNewsFragment latestTab(HomeActivity home) {
    ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
    for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof LatestNewsFragment) {
        return (LatestNewsFragment) fragment;
      }
    }
    throw new AssertionError("no Latest news tab");
  }

  static RecyclerView list(LatestNewsFragment fragment) {
    return fragment.getView().findViewById(R.id.swiper_list);
  }

  static List<Article> articles(RecyclerView list) {
    // getArticles holds articles only, without ad rows, so the sizes awaited below are article
    // counts.
    return ((NativeAdArticleAdapter) list.getAdapter()).getArticles();
  }

  /** Taps the article row at [row] and returns the intent the tab starts. */
  static Intent tapRow(LatestNewsFragment fragment, int row) throws Exception {
    RecyclerView list = list(fragment);
    // A row off screen has no view holder, so the list is scrolled first and the test waits for
    // the holder to appear.
    list.scrollToPosition(row);
    await(() -> list.findViewHolderForAdapterPosition(row) != null);
    // The click goes to the row_article view inside the row, not to the item view itself.
    list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.row_article).performClick();
    return shadowOf(fragment.getActivity()).getNextStartedActivity();
  }

  /** Home on the Latest news tab, once [count] articles of the served sources show. */
  static LatestNewsFragment openLatestNews(int count) throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    TestSupport.uncheckBundled(context);
    // Each serve call makes its own server. Merged newest first, the articles are Newest (4 Jan,
    // Beta), New (Alpha), Mid (Beta), Old (Alpha) and Oldest (31 Dec, Beta).
    TestSupport.addSource(context, "Alpha", "Main", TestSupport.serve(FEED).url("/a").toString());
    TestSupport.addSource(context, "Beta", "Main", TestSupport.serve(rss("Mid", "Tue, 02 Jan 2024 08:00:00 GMT",
        "Newest", "Thu, 04 Jan 2024 08:00:00 GMT", "Oldest", "Sun, 31 Dec 2023 08:00:00 GMT")).url("/b").toString());
    LatestNewsFragment fragment = latestTab(Robolectric.buildActivity(HomeActivity.class).setup().get());
    await(() -> articles(list(fragment)).size() == count);
    return fragment;
  }

  @Test
  public void showsTopSourceArticlesNewestFirstWithAdSlotsAndOpensTheViewer() throws Exception {
    LatestNewsFragment fragment = openLatestNews(5);
    RecyclerView list = list(fragment);
    List<String> titles = new ArrayList<>();
    for (Article article : articles(list)) {
      titles.add(article.getTitle());
    }
    assertEquals(Arrays.asList("Newest", "New", "Mid", "Old", "Oldest"), titles);
    // Remote-config defaults: first ad at row 3, then one every 5 articles.
    NativeAdArticleAdapter adapter = (NativeAdArticleAdapter) list.getAdapter();
    // Five articles plus one ad at row 3. By the AdRulesTest mapping the next ad would be row 9,
    // past the end.
    assertEquals(6, adapter.getItemCount());
    assertEquals(1, adapter.getItemViewType(3));
    HomeActivity home = (HomeActivity) fragment.requireActivity();
    assertNotNull(shadowOf(home).getOptionsMenu().findItem(R.id.home_share_app));
    // While this tab shows, the menu offers sharing the app but not the Newspapers view toggle.
    assertEquals(null, shadowOf(home).getOptionsMenu().findItem(R.id.source_toggle_view));

    // The row after the ad is the fourth article.
    Intent viewer = tapRow(fragment, 4);
    assertEquals(ArticleViewerActivity.class.getName(), viewer.getComponent().getClassName());
    // Row 4 holds article index 3, so the viewer opens at 3 over all five ids.
    assertEquals(3, viewer.getIntExtra("INTENT_ARTICLE_START_POSITION", -1));
    assertEquals(5, viewer.getIntegerArrayListExtra("INTENT_ARTICLES").size());
  }

  @Test
  public void errorLayoutShowsWhenNothingLoadsTappingItRetriesAndPullingReloads() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    TestSupport.uncheckBundled(context);
    MockWebServer server = new MockWebServer();
    // The responses are used in order: 500 for the first load, which shows the error layout, then
    // FEED for the retry and the one-item feed for the refresh.
    server.enqueue(new MockResponse().setResponseCode(500));
    server.enqueue(new MockResponse().setBody(FEED));
    server.enqueue(new MockResponse().setBody(rss("Newer", "Thu, 04 Jan 2024 08:00:00 GMT")));
    TestSupport.addSource(context, "Alpha", "Main", server.url("/a").toString());
    LatestNewsFragment fragment = latestTab(Robolectric.buildActivity(HomeActivity.class).setup().get());
    View error = fragment.getView().findViewById(R.id.error_layout_news);
    await(() -> error.getVisibility() == View.VISIBLE);

    error.performClick();
    await(() -> articles(list(fragment)).size() == 2);
    assertEquals(View.GONE, error.getVisibility());
    SwipeRefreshLayout swipe = fragment.getView().findViewById(R.id.swiper_refresh_container);
    assertEquals(View.VISIBLE, swipe.getVisibility());

    // Sets the spinner as the gesture would, so the final check shows onRefresh clears it.
    swipe.setRefreshing(true);
    fragment.onRefresh(); // what the pull gesture calls
    // Three articles means the refresh adds "Newer" to the two stored ones rather than replacing
    // them.
    await(() -> articles(list(fragment)).size() == 3);
    assertEquals("Newer", articles(list(fragment)).get(0).getTitle());
    assertFalse(swipe.isRefreshing());
  }

  /** Home with the io work held in [io] until the test runs it, on one served source. */
  private static ActivityController<HomeActivity> homeWithHeldLoads(TestScheduler io) throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    TestSupport.uncheckBundled(context);
    TestSupport.addSource(context, "Alpha", "Main", TestSupport.serve(FEED).url("/a").toString());
    // Every Schedulers.io() call now returns the TestScheduler, so io work waits for
    // triggerActions. The tests using it reset the plugins in finally, so later tests get real
    // schedulers.
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
    return Robolectric.buildActivity(HomeActivity.class).setup();
  }

  @Test
  public void loadsThatLeavingHomeCutShortFinishOnReturn() throws Exception {
    TestScheduler io = new TestScheduler();
    try {
      ActivityController<HomeActivity> home = homeWithHeldLoads(io);
      // The queued loads run while the activity is stopped. After resume, the wait expects their
      // results to show: the Latest articles and the visible source list.
      home.pause().stop();
      io.triggerActions();
      home.start().resume();
      LatestNewsFragment fragment = latestTab(home.get());
      View sources = home.get().findViewById(R.id.source_recycler_view);
      await(() -> {
        // Work scheduled after resume also waits on the TestScheduler, so each poll runs it.
        io.triggerActions();
        return articles(list(fragment)).size() == 2 && sources.getVisibility() == View.VISIBLE;
      });
    } finally {
      RxJavaPlugins.reset();
    }
  }

  @Test
  public void topSourcesThatFailToLoadShowTheErrorLayoutAndATapAsksAgain() throws Exception {
    TestScheduler io = new TestScheduler();
    try {
      ActivityController<HomeActivity> home = homeWithHeldLoads(io);
      Context context = home.get();
      // The stored source list's bytes are kept so they can be written back once the failure has
      // been seen.
      byte[] saved = Files.readAllBytes(context.getFileStreamPath("sources-ordered").toPath());
      // Replaces the stored list with a String, which the test expects the load to reject, showing
      // the error layout.
      AndroidUtils.writeObjectToFile(context, "sources-ordered", "not a list");
      io.triggerActions();
      LatestNewsFragment fragment = latestTab(home.get());
      View error = fragment.getView().findViewById(R.id.error_layout_news);
      await(() -> error.getVisibility() == View.VISIBLE);

      // With the file restored, a tap on the error layout loads the two Alpha articles.
      Files.write(context.getFileStreamPath("sources-ordered").toPath(), saved);
      error.performClick();
      await(() -> {
        io.triggerActions();
        return articles(list(fragment)).size() == 2;
      });
    } finally {
      RxJavaPlugins.reset();
    }
  }

  @Test
  public void topSourcesAreTheFirstTenActiveFeedSourcesWithTheirFirstEndpoint() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    TestSupport.uncheckBundled(context);
    MockWebServer server = TestSupport.serve(FEED);
    SourceRepository repository = new SourceRepository(context);
    // Web is a web-page source and Empty has no endpoint. Off is switched off below. S1 to S11
    // each have two endpoints.
    Source web = new Source().setTitle("Web").setManual(true).setWebPage(true);
    web.getEndpoints().add(new SourceEndpoint("Page", server.url("/web").toString(), true));
    repository.addSource(web);
    repository.addSource(new Source().setTitle("Empty").setManual(true));
    Source off = TestSupport.addSource(context, "Off", "Main", server.url("/off").toString());
    // A fresh repository reads the list that addSource wrote, so it includes Off.
    repository = new SourceRepository(context);
    repository.toggleSource(repository.getSources().indexOf(off));
    for (int i = 1; i <= 11; i++) {
      TestSupport.addSource(context, "S" + i, "First", server.url("/" + i).toString(), "Second", server.url("/x").toString());
    }
    LatestNewsFragment fragment = latestTab(Robolectric.buildActivity(HomeActivity.class).setup().get());
    // Ten sources times FEED's two items gives 20. The web, empty and off sources, S11, and every
    // second endpoint are all skipped.
    await(() -> articles(list(fragment)).size() == 20);

    // The loads run concurrently, so the paths are gathered into a set. The request count then
    // confirms that no eleventh source and no /x endpoint was fetched.
    Set<String> paths = new HashSet<>();
    for (int i = 0; i < 10; i++) {
      paths.add(server.takeRequest().getPath());
    }
    assertEquals(new HashSet<>(Arrays.asList("/1", "/2", "/3", "/4", "/5", "/6", "/7", "/8", "/9", "/10")), paths);
    assertEquals(10, server.getRequestCount());
    for (Article article : articles(list(fragment))) {
      // The pattern matches S1 to S10 but not S11.
      assertTrue(article.getSource().matches("S([1-9]|10)"));
      assertEquals("First", article.getSourceEndpoint());
    }
  }
}
