/*
 * Helpers the Robolectric tests share: polling the main looper until a condition holds, building
 * RSS text and serving it from a MockWebServer, and storing a source with endpoints. Further
 * helpers find a list row by its text, uncheck the bundled sources and drop the ORMLite helper so
 * each test gets a new database. The helpers hold no state of their own; everything they change
 * lives in the app's repositories and in the static ORMLite helper.
 */
package com.pritatra.newslibrary;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.model.SourceEndpoint;
import com.pritatra.newslibrary.repository.SourceRepository;
import java.util.concurrent.Callable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Shared by the tests: waiting for the app's background work, and feeds served on this machine. */
final class TestSupport {
  private TestSupport() {}

  /** Runs the main looper until the condition holds (the app's Rx work runs on io threads). */
  static void await(Callable<Boolean> condition) throws Exception {
    // Ten-second deadline. Each pass idles the main looper so results posted from io threads are
    // delivered, checks the condition, and sleeps 20 ms before trying again.
    long end = System.currentTimeMillis() + 10_000;
    while (true) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.call()) {
        return;
      }
      // The deadline is tested only after a failed check, so a condition met on the last pass
      // still returns normally.
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("condition not met in time");
      }
      Thread.sleep(20);
    }
  }

  /** An RSS 2.0 feed; items are title, pubDate (RFC 822) pairs. */
  static String rss(String... titleDatePairs) {
    // Each item's link ends in the item's index in the varargs array, so the first item links to
    // /0 and the second to /2; its description is built from its title. An odd count of arguments
    // makes the last i + 1 run past the array and throw ArrayIndexOutOfBoundsException.
    StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>t</title>");
    for (int i = 0; i < titleDatePairs.length; i += 2) {
      xml.append("<item><title>").append(titleDatePairs[i]).append("</title><link>https://example.com/")
          .append(i).append("</link><description>About ").append(titleDatePairs[i])
          .append("</description><pubDate>").append(titleDatePairs[i + 1]).append("</pubDate></item>");
    }
    return xml.append("</channel></rss>").toString();
  }

  /** A server on this machine that answers every request with the feed. */
  static MockWebServer serve(String feed) throws Exception {
    MockWebServer server = new MockWebServer();
    // Twenty copies of the response are queued, so the server answers twenty requests from this
    // queue.
    for (int i = 0; i < 20; i++) {
      server.enqueue(new MockResponse().setBody(feed));
    }
    server.start();
    return server;
  }

  /** Adds a source the way EditSourceActivity and EditSourceEndpointActivity do. */
  static Source addSource(Context context, String title, String... endpointTitleUrlPairs) {
    // Arguments come in title and url pairs, each endpoint created with the third argument true;
    // an odd count throws ArrayIndexOutOfBoundsException.
    Source source = new Source().setTitle(title).setManual(true);
    for (int i = 0; i < endpointTitleUrlPairs.length; i += 2) {
      source.getEndpoints().add(new SourceEndpoint(endpointTitleUrlPairs[i], endpointTitleUrlPairs[i + 1], true));
    }
    // The stored source object is returned so tests can pass it straight to IntentFactory.
    new SourceRepository(context).addSource(source);
    return source;
  }

  /** The row of the list that shows the text, or null while it is not laid out. */
  static android.view.View row(androidx.recyclerview.widget.RecyclerView list, String text) {
    // Only the list's direct children, the laid-out rows, are tried; each row is searched through
    // all its descendants by shows.
    for (int i = 0; i < list.getChildCount(); i++) {
      if (shows(list.getChildAt(i), text)) {
        return list.getChildAt(i);
      }
    }
    return null;
  }

  /**
   * Depth-first: true when the view is a TextView whose text equals the given text exactly, or
   * when any descendant is.
   */
  private static boolean shows(android.view.View view, String text) {
    if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
      return true;
    }
    if (view instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
        if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
          return true;
        }
      }
    }
    return false;
  }

  /** Unchecks the bundled sources (they point at example.com). */
  static void uncheckBundled(Context context) {
    SourceRepository repository = new SourceRepository(context);
    // Toggles every listed source once by index, so the sources end unchecked only if all of them
    // start checked.
    for (int i = 0; i < repository.getSources().size(); i++) {
      repository.toggleSource(i);
    }
  }

  /**
   * ORMLite keeps its database helper in a static field that outlives the test's application, so
   * articles stored by an earlier test would show up; call this before a test to open a fresh one.
   */
  static void freshDatabase() {
    com.j256.ormlite.android.apptools.OpenHelperManager.setHelper(null);
  }
}
