/*
 * Tests the latest-articles home-screen widget against a local MockWebServer that serves an RSS
 * feed of two items; the newer item has an image enclosure that the same server returns. Setup
 * unchecks the bundled sources, adds the local one, creates the widget and builds its
 * RemoteViewsService factory. The tests press the refresh button, load the factory on a worker
 * thread and inflate its RemoteViews to read the rows. They then follow a row's fill-in intent
 * through the provider's broadcast to the home screen and on to the article viewer.
 */
package com.pritatra.newslibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;
import androidx.preference.PreferenceManager;
import com.pritatra.newslibrary.repository.SourceRepository;
import com.pritatra.newslibrary.ui.activity.ArticleViewerActivity;
import com.pritatra.newslibrary.ui.activity.HomeActivity;
import com.pritatra.newslibrary.widget.LatestArticlesWidgetProvider;
import com.pritatra.newslibrary.widget.LatestArticlesWidgetRemoteViewsService;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The home-screen widget (job 14): provider broadcasts, the service's factory, the row tap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest {
  /**
   * Image bytes served for /p.png as the newer item's enclosure.
   */
  private static final byte[] PNG = Base64.decode(
      "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=", 0);
  private final Context context = RuntimeEnvironment.getApplication();
  private final AppWidgetManager manager = AppWidgetManager.getInstance(context);
  /**
   * Set in setUp: the factory that feeds the widget's list, and the id of the widget it serves.
   */
  private RemoteViewsService.RemoteViewsFactory factory;
  private int widget;

  /** A local source as the only active one, a widget on the home screen and its list's factory. */
  @Before
  public void setUp() throws Exception {
    MockWebServer server = new MockWebServer();
    // The dispatcher answers by path and never runs dry: /p.png gets the image, every other path
    // the feed.
    server.setDispatcher(new Dispatcher() {
      @Override
      public MockResponse dispatch(RecordedRequest request) {
        return request.getPath().equals("/p.png")
            ? new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(PNG))
            : new MockResponse().setBody("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>t</title>"
                + "<item><title>Older</title><link>https://example.com/1</link><pubDate>Mon, 01 Jan 2024 10:00:00 GMT</pubDate></item>"
                + "<item><title>Newer</title><link>https://example.com/2</link><pubDate>Tue, 02 Jan 2024 10:00:00 GMT</pubDate>"
                + "<enclosure url=\"" + request.getRequestUrl().resolve("/p.png") + "\" type=\"image/png\"/></item></channel></rss>");
      }
    });
    server.start();
    SourceRepository sources = new SourceRepository(context);
    // Toggles every bundled source once, so the local source added next is the only active one.
    for (int i = 0; i < sources.getSources().size(); i++) {
      sources.toggleSource(i);
    }
    TestSupport.addSource(context, "Local", "Top", server.url("/rss").toString());
    // createWidget places a widget with this provider and layout and returns its id; the service
    // intent carries that id so the factory serves this widget.
    widget = shadowOf(manager).createWidget(LatestArticlesWidgetProvider.class, R.layout.widget_latest_articles);
    Intent intent = new Intent(context, LatestArticlesWidgetRemoteViewsService.class)
        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget);
    factory = Robolectric.buildService(LatestArticlesWidgetRemoteViewsService.class, intent).create().get()
        .onGetViewFactory(intent);
    // The factory is created here, before any test calls onDataSetChanged on it.
    factory.onCreate();
  }

  /** Runs factory work on another thread, as the widget host does. */
  private static <T> T onBinderThread(Callable<T> work) throws Exception {
    // Each call gets a new single-thread executor; get blocks until the work is done and rethrows
    // its failure wrapped in ExecutionException. Idling the main looper afterwards applies
    // anything the work posted there before the caller checks the widget.
    T result = Executors.newSingleThreadExecutor().submit(work).get();
    shadowOf(Looper.getMainLooper()).idle();
    return result;
  }

  private View row(RemoteViews views) {
    // Applies the RemoteViews to a throwaway parent, giving a real view whose texts and visibility
    // can be read.
    return views.apply(context, new FrameLayout(context));
  }

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  private int visibility(int id) {
    // Reads the view the shadow manager last rendered for this widget, so it reflects the
    // provider's latest update.
    return shadowOf(manager).getViewFor(widget).findViewById(id).getVisibility();
  }

  @Test
  public void refreshListsTopSourcesNewestFirstAndTapOpensTheArticle() throws Exception {
    // Refresh must show the progress bar and hide the button until the factory finishes loading.
    shadowOf(manager).getViewFor(widget).findViewById(R.id.latest_news_widget_refresh).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.VISIBLE, visibility(R.id.latest_news_widget_progress_bar));
    assertEquals(View.GONE, visibility(R.id.latest_news_widget_refresh));

    // Once the data set has loaded, the button comes back and the progress bar goes.
    onBinderThread(() -> { factory.onDataSetChanged(); return null; });
    assertEquals(View.VISIBLE, visibility(R.id.latest_news_widget_refresh));
    assertEquals(View.GONE, visibility(R.id.latest_news_widget_progress_bar));
    assertEquals(2, factory.getCount());
    // The first row must be the newer item, labelled with the local source's title and showing its
    // enclosure image.
    RemoteViews first = onBinderThread(() -> factory.getViewAt(0));
    View newer = row(first);
    assertEquals("Newer", text(newer, R.id.article_title));
    assertEquals("Local", text(newer, R.id.article_source));
    assertEquals(View.VISIBLE, newer.findViewById(R.id.article_image).getVisibility());
    assertEquals("Older", text(row(onBinderThread(() -> factory.getViewAt(1))), R.id.article_title));

    Intent fillIn = null;
    // The row's fill-in intent is read from private RemoteViews fields, taking the last click
    // response found among the row's actions.
    for (Object action : (List<?>) ReflectionHelpers.getField(first, "mActions")) {
      if (action.getClass().getSimpleName().equals("SetOnClickResponse")) {
        fillIn = ReflectionHelpers.getField(ReflectionHelpers.getField(action, "mResponse"), "mFillIntent");
      }
    }
    // Sends the provider the open-article broadcast a row tap produces, with the row's extras. The
    // provider must start the home screen, which in turn starts the viewer for the newer article.
    context.sendBroadcast(new Intent(context, LatestArticlesWidgetProvider.class).setAction("OPEN_ARTICLE_ACTION")
        .putExtras(fillIn));
    shadowOf(Looper.getMainLooper()).idle();
    Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    HomeActivity home = buildActivity(HomeActivity.class, open).setup().get();
    ArticleViewerActivity viewer = buildActivity(ArticleViewerActivity.class,
        shadowOf(home).getNextStartedActivity()).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Newer", ((TextView) viewer.findViewById(R.id.article_title)).getText().toString());
  }

  @Test
  public void blockedImagesAreLeftOutOfTheRows() throws Exception {
    onBinderThread(() -> { factory.onDataSetChanged(); return null; });
    // Image blocking is switched on only after the data set has loaded, so the test requires
    // getViewAt itself to read the preference when it builds a row.
    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prefBlockImage", true).commit();
    View newer = row(onBinderThread(() -> factory.getViewAt(0)));
    assertEquals("Newer", text(newer, R.id.article_title));
    assertEquals(View.GONE, newer.findViewById(R.id.article_image).getVisibility());
  }
}
