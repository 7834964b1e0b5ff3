/*
 * Tests the in-app web view. Given an open-link intent, ArticleViewActivity forwards to
 * WebViewActivity and finishes, or only finishes when the link is null. WebViewActivity must load
 * its url, share it and open it in the browser. It must also switch between content and error
 * views on a failed load and a later successful one, and finish on an empty url. The CustomWebView
 * is found by walking the window's view tree, and Robolectric's web view shadow supplies the last
 * loaded url and the client callbacks.
 */
package com.pritatra.newslibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import com.pritatra.newslibrary.services.IntentFactory;
import com.pritatra.newslibrary.ui.activity.ArticleViewActivity;
import com.pritatra.newslibrary.ui.activity.WebViewActivity;
import com.pritatra.newslibrary.ui.common.CustomWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 8: the web view, and the open_web_view routing of ArticleViewActivity that leads to it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * Depth-first search of the view tree; the loop condition checks instanceof on every pass, so a
   * view that is not a group ends the loop at once and yields null.
   */
  private static CustomWebView webView(View view) {
    if (view instanceof CustomWebView) {
      return (CustomWebView) view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      CustomWebView found = webView(((ViewGroup) view).getChildAt(i));
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  @Test
  public void linksOpenInTheWebViewAsOpenWebViewSays() {
    // The forwarder must finish during setup, having started the web view with the link in the
    // INTENT_URL extra.
    ArticleViewActivity forward = Robolectric.buildActivity(ArticleViewActivity.class,
        IntentFactory.INSTANCE.openLinkIntent(context, "http://localhost/a")).setup().get();
    assertTrue(forward.isFinishing());
    Intent next = shadowOf(forward).getNextStartedActivity();
    assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("http://localhost/a", next.getStringExtra("INTENT_URL"));

    // A null link still finishes the forwarder but starts nothing.
    ArticleViewActivity none = Robolectric.buildActivity(ArticleViewActivity.class,
        IntentFactory.INSTANCE.openLinkIntent(context, null)).setup().get();
    assertTrue(none.isFinishing());
    assertNull(shadowOf(none).getNextStartedActivity());
  }

  @Test
  public void loadsTheUrlSharesItAndOpensItInTheBrowser() throws Exception {
    // The page is served from a local MockWebServer; the check reads the url last handed to
    // loadUrl.
    String url = TestSupport.serve("<html><title>Page</title></html>").url("/page").toString();
    WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
        IntentFactory.INSTANCE.webViewIntent(context, url)).setup().get();
    assertEquals(url, shadowOf(webView(web.getWindow().getDecorView())).getLastLoadedUrl());

    // Share and open-browser carry the same url, one as the send text and the other as the view
    // data.
    shadowOf(web).clickMenuItem(R.id.share);
    Intent share = shadowOf(web).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));
    shadowOf(web).clickMenuItem(R.id.open_browser);
    Intent browser = shadowOf(web).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, browser.getAction());
    assertEquals(url, browser.getDataString());
  }

  @Test
  public void aPageThatLoadsAfterAFailedOneShows() {
    WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
        IntentFactory.INSTANCE.webViewIntent(context, "http://localhost/gone")).setup().get();
    CustomWebView view = webView(web.getWindow().getDecorView());
    // The activity's own WebViewClient gets an error callback by hand, as for a refused
    // connection, and the error view must then be shown.
    shadowOf(view).getWebViewClient().onReceivedError(view, WebViewClient.ERROR_CONNECT, "refused", "http://localhost/gone");
    assertEquals(View.VISIBLE, web.findViewById(R.id.main_content_error).getVisibility());

    // From here on the shadow runs the client's success callbacks for each load; without this, the
    // next load would not reach the client and the views would not switch back.
    shadowOf(view).performSuccessfulPageLoadClientCallbacks(); // for the loads that follow
    view.loadUrl("http://localhost/next");
    // Idling runs anything the load posted to the main thread before the visibility checks.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.VISIBLE, web.findViewById(R.id.main_content).getVisibility());
    assertEquals(View.GONE, web.findViewById(R.id.main_content_error).getVisibility());
  }

  @Test
  public void anEmptyUrlClosesTheScreen() {
    // An empty url, not only a null one, makes the web view screen finish during setup.
    WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
        IntentFactory.INSTANCE.webViewIntent(context, "")).setup().get();
    assertTrue(web.isFinishing());
  }
}
