/*
 * Launches HomeActivity over the bundled sources, with Daily Example switched off and a manual
 * "Zeta" source fed by a MockWebServer. It checks the toolbar, drawer and tabs, forwarding of a
 * widget intent, the no-network toast, and the Newspapers list. For that list it checks layout, ad
 * slot, view-mode toggle and what a tapped source opens. sourceList waits for the asynchronous
 * source load before any row is read, and the server is shut down after every test.
 */
package com.pritatra.newslibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.pritatra.newslibrary.adapter.holder.NativeAdViewHolder;
import com.pritatra.newslibrary.hubfeed.SourceFragment;
import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.repository.SourceRepository;
import com.pritatra.newslibrary.ui.activity.ArticleViewActivity;
import com.pritatra.newslibrary.ui.activity.ArticleViewerActivity;
import com.pritatra.newslibrary.ui.activity.HomeActivity;
import com.pritatra.newslibrary.ui.activity.HubFeedActivity;
import java.util.ArrayList;
import java.util.Arrays;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 1, the start screen, and job 2, its Newspapers tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private MockWebServer server;

  @Before
  public void sources() throws Exception {
    server = TestSupport.serve(TestSupport.rss("A", "Mon, 01 Jan 2024 10:00:00 GMT"));
    // Index 1 is the second source in the saved order. That leaves five active sources, four
    // bundled plus Zeta, which is why sourceList waits for six rows.
    new SourceRepository(app).toggleSource(1); // Daily Example off
    TestSupport.addSource(app, "Zeta", "Main", server.url("/zeta").toString());
  }

  @After
  public void stop() throws Exception {
    server.shutdown();
  }

  private HomeActivity launch(Intent intent) {
    return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
  }

  private HomeActivity launch() {
    // Uses the intent the package manager resolves for the app's launcher, as a start from the
    // home screen would.
    return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
  }

  /** The Newspapers list once its 5 active sources and 1 ad slot are loaded and laid out. */
  private RecyclerView sourceList(HomeActivity activity) throws Exception {
    Fragment fragment = activity.getSupportFragmentManager().getFragments().stream()
        .filter(f -> f instanceof SourceFragment).findFirst().get();
    RecyclerView list = fragment.getView().findViewById(R.id.source_recycler_view);
    // Loading is asynchronous, so the wait needs all three conditions. The list must be visible,
    // it must hold 5 sources plus 1 ad slot, and row 0 must already be bound.
    TestSupport.await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 6
        && list.findViewHolderForAdapterPosition(0) != null);
    return list;
  }

  private static View row(RecyclerView list, int position) {
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  private static MenuItem toggle(HomeActivity activity) {
    // The view-mode item sits in the toolbar's menu, so its title and icon are read from there.
    return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.source_toggle_view);
  }

  @Test
  public void opensWithToolbarDrawerAndTabsOnTheChosenStartTab() {
    // commit() writes the preference synchronously before launch, so the activity starts on tab
    // index 1, checked below.
    PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefStartupScreen", "1").commit();
    HomeActivity activity = launch();

    assertEquals(app.getString(R.string.app_name), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    // Five drawer entries, and two tabs below.
    assertEquals(5, ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().size());
    TabLayout tabs = activity.findViewById(R.id.tab_layout);
    assertEquals(2, tabs.getTabCount());
    assertEquals("Newspapers", tabs.getTabAt(0).getText());
    assertEquals("Latest news", tabs.getTabAt(1).getText());
    assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
    // A plain launch with network forwards nowhere and shows no toast.
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertNull(ShadowToast.getLatestToast());
  }

  @Test
  public void widgetLaunchForwardsToTheArticleViewer() {
    // The intent LatestArticlesWidgetProvider sends for a tapped row.
    Intent widget = new Intent(app, HomeActivity.class).setAction("OPEN_APPLICATION_FROM_WIDGET_ACTION")
        .putIntegerArrayListExtra("INTENT_ARTICLES", new ArrayList<>(Arrays.asList(11, 22)))
        .putExtra("INTENT_ARTICLE_START_POSITION", 1).putExtra("INTENT_ARTICLE_END_POSITION", 1);
    ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, widget).setup();
    // The forwarded viewer intent keeps the widget's article ids and start position.
    Intent next = shadowOf(home.get()).getNextStartedActivity();

    assertEquals(ArticleViewerActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(Arrays.asList(11, 22), next.getIntegerArrayListExtra("INTENT_ARTICLES"));
    assertEquals(1, next.getIntExtra("INTENT_ARTICLE_START_POSITION", -1));
    home.recreate(); // as on rotation
    // After recreation nothing new is started, so the test expects the widget intent to be
    // forwarded just once.
    assertNull(shadowOf(home.get()).getNextStartedActivity());
  }

  @Test
  public void noNetworkShowsToast() {
    // With no active network the start-up check fails, and the toast below is expected.
    shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    launch();

    assertEquals(app.getString(R.string.message_error_no_internet_connection), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void showsActiveSourcesInOrderWithLetterAndAdSlotAndTheToggleKeepsTheMode() throws Exception {
    HomeActivity activity = launch();
    RecyclerView list = sourceList(activity);

    // Daily Example is absent because it is off. Row 3 is the ad slot, so its title check is
    // skipped.
    String[] titles = {"Example News", "Tech Example", "Sports Example", null, "Example Web", "Zeta"};
    for (int i = 0; i < titles.length; i++) {
      if (titles[i] != null) {
        assertEquals(titles[i], ((TextView) row(list, i).findViewById(R.id.source_title)).getText().toString());
      }
    }
    assertTrue(list.findViewHolderForAdapterPosition(3) instanceof NativeAdViewHolder);
    assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.source_image).getVisibility());
    // Zeta has no image, so its letter view shows "Z" and the image view is gone.
    TextView letter = row(list, 5).findViewById(R.id.source_image_text);
    assertEquals(View.VISIBLE, letter.getVisibility());
    assertEquals(View.GONE, row(list, 5).findViewById(R.id.source_image).getVisibility());
    assertEquals("Z", letter.getText().toString());
    // Grid first: three columns, the toggle offers the list.
    assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    assertEquals(LinearLayout.VERTICAL, ((LinearLayout) row(list, 0)).getOrientation());
    assertEquals(app.getString(R.string.menu_list_view_mode), toggle(activity).getTitle());

    // The click switches the grid of three columns to a one-column list with horizontal rows. The
    // menu item then offers the grid, with the grid icon.
    shadowOf(activity).clickMenuItem(R.id.source_toggle_view);
    TestSupport.await(() -> list.findViewHolderForAdapterPosition(0) != null);

    assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) row(list, 0)).getOrientation());
    assertEquals(app.getString(R.string.menu_grid_view_mode), toggle(activity).getTitle());
    assertEquals(R.drawable.ic_generic_view_grid, shadowOf(toggle(activity).getIcon()).getCreatedFromResId());
    // The next start keeps the list.
    assertEquals(1, ((GridLayoutManager) sourceList(launch()).getLayoutManager()).getSpanCount());
  }

  @Test
  public void tappingSourceCountsInterstitialAndOpensItsFeedOrWebPage() throws Exception {
    HomeActivity activity = launch();
    RecyclerView list = sourceList(activity);

    // Zeta is a feed source, so it opens HubFeedActivity with the Source as a parcel.
    row(list, 5).performClick();
    Intent feed = shadowOf(activity).getNextStartedActivity();
    assertEquals(HubFeedActivity.class.getName(), feed.getComponent().getClassName());
    assertEquals("Zeta", ((Source) feed.getParcelableExtra("INTENT_SOURCE")).getTitle());
    // Each source tap adds one to the stored INTERSTITIAL_SOURCE count: 2 after this tap, 3 after
    // the next.
    assertEquals(2, app.getSharedPreferences("AD_KEY", 0).getLong("INTERSTITIAL_SOURCE", 0));

    // Example Web is a web-page source. It opens ArticleViewActivity with its first endpoint's URL
    // instead of a feed.
    row(list, 4).performClick();
    Intent page = shadowOf(activity).getNextStartedActivity();
    assertEquals(ArticleViewActivity.class.getName(), page.getComponent().getClassName());
    assertEquals(new SourceRepository(app).getSourceByTitle("Example Web").getEndpoints().get(0).getEndpoint(),
        page.getStringExtra("INTENT_URL"));
    assertEquals(3, app.getSharedPreferences("AD_KEY", 0).getLong("INTERSTITIAL_SOURCE", 0));
  }
}
