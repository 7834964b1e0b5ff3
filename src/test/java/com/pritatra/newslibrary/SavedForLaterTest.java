/*
 * Follows bookmarking from the article viewer's toolbar through to the saved list opened from
 * Home's drawer, and also checks FavoritesRepository on its own. A fresh FavoritesRepository is
 * built wherever stored state is checked, which stands in for an app restart. The bookmark state
 * is read through the drawable resource the toolbar icon was created from.
 */
package com.pritatra.newslibrary;

import static com.pritatra.newslibrary.TestSupport.await;
import static com.pritatra.newslibrary.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.navigation.NavigationView;
import com.pritatra.newslibrary.model.Article;
import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.repository.FavoritesRepository;
import com.pritatra.newslibrary.repository.SourceRepository;
import com.pritatra.newslibrary.services.IntentFactory;
import com.pritatra.newslibrary.ui.activity.ArticleViewerActivity;
import com.pritatra.newslibrary.ui.activity.FavoriteActivity;
import com.pritatra.newslibrary.ui.activity.HomeActivity;
import com.pritatra.newslibrary.ui.activity.HubFeedActivity;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 6: saved for later, from the viewer's bookmark to the drawer's list. */
@RunWith(RobolectricTestRunner.class)
public class SavedForLaterTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * Idles first so that a menu refresh posted by the last tap has run, then reports which drawable
   * resource the bookmark icon came from.
   */
  private static int bookmarkIcon(Activity viewer) {
    shadowOf(Looper.getMainLooper()).idle();
    Toolbar toolbar = viewer.findViewById(R.id.toolbar);
    return shadowOf(toolbar.getMenu().findItem(R.id.saved_for_later).getIcon()).getCreatedFromResId();
  }

  /**
   * Fires the toolbar item through its menu action, as a tap would.
   */
  private static void bookmark(Activity viewer) {
    ((Toolbar) viewer.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.saved_for_later, 0);
  }

  @Test
  public void bookmarkInViewerThenDrawerListOpensAndClearsAll() throws Exception {
    // Only the added source is checked, so the feed carries just the two served items.
    TestSupport.uncheckBundled(context);
    Source source = TestSupport.addSource(context, "Local", "Main", TestSupport.serve(TestSupport.rss(
        "Old", "Mon, 01 Jan 2024 08:00:00 GMT", "New", "Tue, 02 Jan 2024 08:00:00 GMT")).url("/f").toString());
    HubFeedActivity feed = Robolectric.buildActivity(HubFeedActivity.class,
        IntentFactory.INSTANCE.createSourceIntent(context, source)).setup().get();
    RecyclerView list = feed.findViewById(R.id.swiper_list);
    await(() -> row(list, "Old") != null && row(list, "New") != null);
    // Opening Old starts the viewer, and the viewer is built from that started intent.
    row(list, "Old").performClick();
    ArticleViewerActivity viewer = Robolectric.buildActivity(ArticleViewerActivity.class,
        shadowOf(feed).getNextStartedActivity()).setup().get();

    assertEquals(R.drawable.ic_generic_bookmark, bookmarkIcon(viewer));
    bookmark(viewer);
    assertEquals(R.drawable.ic_generic_bookmark_full, bookmarkIcon(viewer));
    ViewPager pager = viewer.findViewById(R.id.article_view_pager);
    // Turns to whichever page is not showing, so the test holds whatever order the pager uses.
    pager.setCurrentItem(pager.getCurrentItem() == 0 ? 1 : 0);
    assertEquals("the icon follows the shown article", R.drawable.ic_generic_bookmark, bookmarkIcon(viewer));
    // Bookmarks and then unbookmarks the other article; the next tap saves it again, so both
    // articles end up saved.
    bookmark(viewer);
    bookmark(viewer);
    assertEquals("a second tap removes it", R.drawable.ic_generic_bookmark, bookmarkIcon(viewer));
    bookmark(viewer);
    assertEquals(R.drawable.ic_generic_bookmark_full, bookmarkIcon(viewer));
    // Local sits at index 5, after the five bundled sources.
    new SourceRepository(context).removeSource(5); // the list still opens once the source is gone

    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    NavigationView drawer = home.findViewById(R.id.navigation_view);
    home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_saved_for_later));
    // 200 ms of looper time lets the drawer's delayed start run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class,
        shadowOf(home).getNextStartedActivity()).setup().get();
    RecyclerView saved = favorites.findViewById(R.id.favorite_list);
    await(() -> row(saved, "Old") != null && row(saved, "New") != null);
    assertEquals(2, saved.getAdapter().getItemCount());
    // New was bookmarked last, so it leads the list.
    assertEquals("newest first", 0, saved.getChildAdapterPosition(row(saved, "New")));

    row(saved, "Old").performClick();
    Intent open = shadowOf(favorites).getNextStartedActivity();
    // Opening a saved article passes its stored link to the viewer.
    assertEquals("https://example.com/0", open.getStringExtra("INTENT_URL"));

    shadowOf(favorites).clickMenuItem(R.id.clear_all_favorites);
    AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
    assertNotNull("asks first", confirm);
    // Nothing is cleared until the dialog's positive button is pressed.
    assertEquals(2, saved.getAdapter().getItemCount());
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Idling lets the clear and the list refresh run.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, saved.getAdapter().getItemCount());
    assertEquals(View.VISIBLE, favorites.findViewById(R.id.favorite_empty_text_view).getVisibility());
    assertTrue(new FavoritesRepository(context).getFavorites().isEmpty());
  }

  @Test
  public void savedArticlesSurviveRestartNewestFirstWithoutRemovedOnes() {
    // The three articles differ only in title and link.
    Article a = Article.create("S", "E", "A", null, null, null, "https://example.com/a", null);
    Article b = Article.create("S", "E", "B", null, null, null, "https://example.com/b", null);
    Article c = Article.create("S", "E", "C", null, null, null, "https://example.com/c", null);
    FavoritesRepository favorites = new FavoritesRepository(context);
    favorites.addFavorite(a);
    favorites.addFavorite(b);
    favorites.addFavorite(c);
    favorites.removeFavorite(b);

    // A new repository reads only what was stored: the last added comes first, and the removed b
    // is gone.
    FavoritesRepository restarted = new FavoritesRepository(context);
    assertEquals(Arrays.asList(c, a), restarted.getFavorites());
    assertTrue(restarted.isFavorite(a));
    assertFalse(restarted.isFavorite(b));
  }
}
