/*
 * Drives ArticleViewerActivity with the intent the Latest news tab starts for a tapped row.
 * LatestNewsTest's helpers build a home screen with two served feeds holding five articles. One
 * test checks the action bar, read marking, the read-more link and the ad counter. The other
 * checks the range the viewer returns and the rows the tab redraws for it. The h2000dp qualifier
 * gives a tall screen, and @Before empties the database so only the served articles exist.
 */
package com.pritatra.newslibrary;

import static com.pritatra.newslibrary.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.pritatra.newslibrary.hubfeed.LatestNewsFragment;
import com.pritatra.newslibrary.repository.ArticleRepository;
import com.pritatra.newslibrary.ui.activity.ArticleViewActivity;
import com.pritatra.newslibrary.ui.activity.ArticleViewerActivity;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Job 5: the article viewer opened from the Latest news tab, and the range it returns. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ArticleViewerTest {

  /**
   * Returns the fragment for the pager's current page, so calls made after setCurrentItem see the
   * newly shown article.
   */
  static Fragment page(ArticleViewerActivity viewer) {
    ViewPager pager = viewer.findViewById(R.id.article_view_pager);
    return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
  }

  @Before
  public void freshDatabase() {
    TestSupport.freshDatabase();
  }

  @Test
  public void swipingMarksEachArticleReadAndReadMoreOpensItsLink() throws Exception {
    // Row 4 follows the ad at row 3, so it is article index 3. In newest-first order that is "Old"
    // from Alpha, which gives the title Alpha and the subtitle 4 of 5.
    Intent intent = LatestNewsTest.tapRow(LatestNewsTest.openLatestNews(5), 4);
    ArticleViewerActivity viewer = Robolectric.buildActivity(ArticleViewerActivity.class, intent).setup().get();
    assertEquals("Alpha", viewer.getSupportActionBar().getTitle());
    assertEquals("4/5", viewer.getSupportActionBar().getSubtitle());
    assertEquals("Old", ((TextView) page(viewer).getView().findViewById(R.id.article_title)).getText().toString());

    ((ViewPager) viewer.findViewById(R.id.article_view_pager)).setCurrentItem(4);
    // Index 4 is "Oldest" from Beta, the last of five.
    assertEquals("Beta", viewer.getSupportActionBar().getTitle());
    assertEquals("5/5", viewer.getSupportActionBar().getSubtitle());
    List<Integer> ids = intent.getIntegerArrayListExtra("INTENT_ARTICLES");
    ArticleRepository articles = new ArticleRepository(viewer);
    // Index 2 ("Mid") was never shown, so it stays unread. Indexes 3 and 4 were each shown once.
    assertFalse(articles.getArticleByHash(ids.get(2)).isRead());
    assertTrue(articles.getArticleByHash(ids.get(3)).isRead());
    assertTrue(articles.getArticleByHash(ids.get(4)).isRead());

    // Not due yet (INTERSTITIAL_ARTICLE defaults to every 3rd): the link opens and the view counts.
    page(viewer).getView().findViewById(R.id.article_button_read_more).performClick();
    // Read more goes through ArticleViewActivity with the article's link as INTENT_URL, not
    // straight to a browser.
    Intent open = shadowOf(viewer).getNextStartedActivity();
    assertEquals(ArticleViewActivity.class.getName(), open.getComponent().getClassName());
    assertEquals(articles.getArticleByHash(ids.get(4)).getLink(), open.getStringExtra("INTENT_URL"));
    // The counter lives in the "AD_KEY" preferences under the interstitial's name; 0 is read when
    // nothing is stored.
    assertEquals(2, viewer.getSharedPreferences("AD_KEY", Context.MODE_PRIVATE).getLong("INTERSTITIAL_ARTICLE", 0));
  }

  @Test
  public void backReturnsTheVisitedRangeAndTheLatestTabRefreshesIt() throws Exception {
    LatestNewsFragment latest = LatestNewsTest.openLatestNews(5);
    Activity home = latest.getActivity();
    Intent intent = LatestNewsTest.tapRow(latest, 4);
    ActivityController<ArticleViewerActivity> viewer = Robolectric.buildActivity(ArticleViewerActivity.class, intent).setup();
    ViewPager pager = viewer.get().findViewById(R.id.article_view_pager);
    // The viewer opened at 3, then visited 4, then 2, so the lowest and highest indexes seen are 2
    // and 4.
    pager.setCurrentItem(4);
    pager.setCurrentItem(2);
    viewer.get().onBackPressed();

    assertTrue(viewer.get().isFinishing());
    Intent result = shadowOf(viewer.get()).getResultIntent();
    assertEquals(Activity.RESULT_OK, shadowOf(viewer.get()).getResultCode());
    assertEquals(2, result.getIntExtra("INTENT_ARTICLE_START_POSITION", -1));
    assertEquals(4, result.getIntExtra("INTENT_ARTICLE_END_POSITION", -1));

    // Articles 2..4 sit at rows 2, 4 and 5 (an ad takes row 3); those rows are redrawn as read.
    RecyclerView list = LatestNewsTest.list(latest);
    // Only the start of each changed range is kept, and the set ignores repeats. The wait below
    // counts distinct rows, not notifications.
    Set<Integer> redrawn = new TreeSet<>();
    list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onItemRangeChanged(int start, int count, Object payload) {
        redrawn.add(start);
      }
    });
    // Delivers the viewer's result to the home activity as if it had just finished, paired with
    // the intent the tab started.
    shadowOf(home).receiveResult(intent, Activity.RESULT_OK, result);
    await(() -> redrawn.size() == 3);
    assertEquals(new TreeSet<>(Arrays.asList(2, 4, 5)), redrawn);
    // Waits until the holder at row 5, article index 4, reports view type 3 after rebinding.
    await(() -> list.findViewHolderForAdapterPosition(5).getItemViewType() == 3);
  }
}
