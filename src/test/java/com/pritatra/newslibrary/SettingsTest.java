/*
 * Opens SettingsActivity from Home's drawer and checks each preference change through AppSettings
 * and through the screens that read it. Those screens cover the keep-screen-on window flag, Home's
 * start tab, feed rows and the viewer for images and text size, and the theme switch with the
 * widget. Preferences are changed as a user would change them, by clicking them or choosing from a
 * list dialog, or else written straight into the default SharedPreferences before a screen is
 * built. The main looper is idled after each UI step so posted work finishes before the
 * assertions.
 */
package com.pritatra.newslibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Robolectric.buildActivity;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.navigation.NavigationView;
import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.services.AppSettings;
import com.pritatra.newslibrary.services.IntentFactory;
import com.pritatra.newslibrary.ui.activity.ArticleViewerActivity;
import com.pritatra.newslibrary.ui.activity.HomeActivity;
import com.pritatra.newslibrary.ui.activity.HubFeedActivity;
import com.pritatra.newslibrary.ui.activity.SettingsActivity;
import com.pritatra.newslibrary.widget.LatestArticlesWidgetProvider;
import java.time.Duration;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Settings (job 11) and the theme switch (job 12), and the screens that follow them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  /**
   * The application whose default SharedPreferences hold every setting read here.
   */
  private final Context context = RuntimeEnvironment.getApplication();

  /** Picks a drawer item; returns the activity it starts. */
  private static Intent drawer(Activity home, int itemId) {
    ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(itemId, 0);
    // Fires the item through the drawer's menu rather than the activity's handler, then runs 200
    // ms of delayed work so the start is recorded.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    return shadowOf(home).getNextStartedActivity();
  }

  /** Chooses the entry at index in a list preference's dialog. */
  private static void choose(Preference preference, int index) {
    // performClick opens the list preference's dialog, and idling shows it so getLatestDialog
    // returns it.
    preference.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    // Clicking an item stores that entry's value and closes the dialog; the second idle lets that
    // finish.
    shadowOf(list).performItemClick(index);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void settingsFromDrawerShowAndChangeTheSevenPreferences() {
    Intent intent = drawer(buildActivity(HomeActivity.class).setup().get(), R.id.nav_settings);
    ActivityController<SettingsActivity> controller = buildActivity(SettingsActivity.class, intent).setup();
    SettingsActivity settings = controller.get();
    SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment)
        settings.getSupportFragmentManager().findFragmentByTag("settings_fragment");
    RecyclerView list = fragment.getListView();
    assertEquals(10, list.getAdapter().getItemCount()); // three categories, seven preferences
    // Child 1 is the first preference under the first category header.
    assertEquals(context.getString(R.string.pref_keep_screen_on_title),
        ((TextView) list.getChildAt(1).findViewById(android.R.id.title)).getText().toString());

    // Switch preferences flip on a click; list preferences go through choose with entry index 1.
    fragment.findPreference("prefKeepScreenOn").performClick();
    choose(fragment.findPreference("prefStartupScreen"), 1);
    fragment.findPreference("prefBlockImage").performClick();
    fragment.findPreference("prefLargeTextSize").performClick();
    choose(fragment.findPreference("prefRemoveArticles"), 1);
    assertTrue(AppSettings.shouldKeepScreenOn(context));
    assertEquals(1, AppSettings.INSTANCE.getStartTab(context));
    assertTrue(AppSettings.isImagesDisabled(context));
    assertTrue(AppSettings.INSTANCE.isWideLayoutEnabled(context));
    // Entry 1 of the retention list reads back as 3 days.
    assertEquals(3, AppSettings.INSTANCE.getArticleRetentionDays(context));

    // The keep-on flag is checked after a pause and resume, which is when the window flags are
    // read again.
    controller.pause().resume();
    assertTrue((settings.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    fragment.findPreference("prefKeepScreenOn").performClick();
    controller.pause().resume();
    assertEquals(0, settings.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // A new Home opens on tab 1, the start screen chosen above.
    HomeActivity home = buildActivity(HomeActivity.class).setup().get();
    assertEquals(1, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());

    // Both links leave the app through started intents: privacy opens the policy URL from
    // resources, and rating opens a view intent whose data ends with this package's id.
    fragment.findPreference("prefPrivacyPolicy").performClick();
    Intent privacy = shadowOf(settings).getNextStartedActivity();
    assertEquals(Uri.parse(context.getString(R.string.url_privacy_policy)), privacy.getData());
    fragment.findPreference("prefAboutRateApp").performClick();
    Intent rate = shadowOf(settings).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, rate.getAction());
    assertTrue(rate.getDataString().endsWith("id=" + context.getPackageName()));
  }

  /** Opens the source's feed, then its first article; returns the row and the viewer's image. */
  private View[] rowAndViewer(Source source, boolean blockImages, boolean largeText) throws Exception {
    // commit writes synchronously, so the feed and viewer built next read these values when they
    // are created.
    PreferenceManager.getDefaultSharedPreferences(context).edit()
        .putBoolean("prefBlockImage", blockImages).putBoolean("prefLargeTextSize", largeText).commit();
    HubFeedActivity feed = buildActivity(HubFeedActivity.class,
        IntentFactory.INSTANCE.createSourceIntent(context, source)).setup().get();
    RecyclerView list = feed.findViewById(R.id.swiper_list);
    // Each poll measures and lays the list out at 480x800 so loaded items become child views;
    // polling ends once a row exists.
    TestSupport.await(() -> {
      list.measure(480, 800);
      list.layout(0, 0, 480, 800);
      return list.getChildCount() > 0;
    });
    View row = list.getChildAt(0);
    // Tapping the row's article view starts the viewer; idling afterwards gives the viewer's image
    // view its settled visibility.
    row.findViewById(R.id.row_article).performClick();
    ArticleViewerActivity viewer = buildActivity(ArticleViewerActivity.class,
        shadowOf(feed).getNextStartedActivity()).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return new View[] {row, viewer.findViewById(R.id.article_image)};
  }

  @Test
  public void blockedImagesAndLargeTextAreHonouredByRowsAndViewer() throws Exception {
    // A single item carrying an image enclosure gives both the row and the viewer an image to show
    // or hide.
    MockWebServer server = TestSupport.serve("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>t</title>"
        + "<item><title>Pictured</title><link>https://example.com/1</link><pubDate>Mon, 01 Jan 2024 10:00:00 GMT"
        + "</pubDate><enclosure url=\"http://127.0.0.1:1/p.png\" type=\"image/png\"/></item></channel></rss>");
    Source source = TestSupport.addSource(context, "Local", "Top", server.url("/rss").toString());
    // Large text makes the row title use the article_title_big_size dimension; the default text
    // size must differ from it by more than 0.1.
    float big = context.getResources().getDimension(R.dimen.article_title_big_size);
    View[] shown = rowAndViewer(source, false, false);
    assertEquals(View.VISIBLE, shown[0].findViewById(R.id.article_image).getVisibility());
    assertNotEquals(big, ((TextView) shown[0].findViewById(R.id.article_title)).getTextSize(), 0.1f);
    assertEquals(View.VISIBLE, shown[1].getVisibility());

    // The same source is opened again with both settings on: the image is hidden in the row and in
    // the viewer, and the title takes the big size.
    View[] blocked = rowAndViewer(source, true, true);
    assertEquals(View.GONE, blocked[0].findViewById(R.id.article_image).getVisibility());
    assertEquals(big, ((TextView) blocked[0].findViewById(R.id.article_title)).getTextSize(), 0.1f);
    assertEquals(View.GONE, blocked[1].getVisibility());
  }

  @Test
  public void drawerThemeSwitchRestartsHomeInTheOtherThemeAndTheWidgetFollows() {
    // Opened with the widget's action and a start position, Home starts a viewer at once; the next
    // line takes that intent off the queue so drawer() returns the restart.
    HomeActivity light = buildActivity(HomeActivity.class, new Intent(context, HomeActivity.class)
        .setAction("OPEN_APPLICATION_FROM_WIDGET_ACTION").putExtra("INTENT_ARTICLE_START_POSITION", 0)).setup().get();
    shadowOf(light).getNextStartedActivity(); // the viewer the widget asked for
    int lightStatusBar = light.getWindow().getStatusBarColor();
    // Switching theme finishes this Home and starts a new one with CLEAR_TASK and NEW_TASK, which
    // drops the old task.
    Intent restart = drawer(light, R.id.nav_switch_theme);
    assertTrue(light.isFinishing());
    assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
    assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK,
        restart.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
    HomeActivity dark = buildActivity(HomeActivity.class, restart).setup().get();
    // The restart intent carries no widget action, so the new Home opens no viewer.
    assertNull("a plain Home, not the widget's viewer again", shadowOf(dark).getNextStartedActivity());
    assertEquals(0xFF000000, dark.getWindow().getStatusBarColor()); // CoreThemeDark's colorPrimaryDark

    AppWidgetManager manager = AppWidgetManager.getInstance(context);
    // A widget created after the switch must use the dark background.
    int widget = shadowOf(manager).createWidget(LatestArticlesWidgetProvider.class, R.layout.widget_latest_articles);
    assertEquals(0xFF303030, ((ColorDrawable) shadowOf(manager).getViewFor(widget).getBackground()).getColor());

    // Switching again returns to the light theme, whose status bar color matches the first Home's.
    Intent back = drawer(dark, R.id.nav_switch_theme);
    assertEquals(lightStatusBar,
        buildActivity(HomeActivity.class, back).setup().get().getWindow().getStatusBarColor());
  }
}
