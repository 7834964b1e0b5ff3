/*
 * Checks the rules under the feeds. XmlService fetches and parses feeds from a MockWebServer,
 * falling back for markup the first parser rejects. ArticleRepository merges a refetched article
 * into its stored row and orders a feed's articles by instant. SourceRepository reconciles a saved
 * source list with the bundled one on the next load. Each test builds its objects on the
 * Robolectric application, so storage starts empty apart from the bundled sources.
 */
package com.pritatra.newslibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.pritatra.newslibrary.model.Article;
import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.model.SourceEndpoint;
import com.pritatra.newslibrary.repository.ArticleRepository;
import com.pritatra.newslibrary.repository.SourceRepository;
import com.pritatra.newslibrary.service.XmlService;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules under the feeds: parsing, storing articles, merging sources. */
@RunWith(RobolectricTestRunner.class)
public class FeedRulesTest {
  /**
   * An RFC 822 date in GMT. Where it is parsed, the shown date is expected as "01 Jan 2024 10:00".
   */
  private static final String JAN_1 = "Mon, 01 Jan 2024 10:00:00 GMT";
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * Turns a list into one string field per item, in order, so lists compare with assertEquals.
   */
  private static <T> List<String> map(List<T> items, Function<T, String> field) {
    return items.stream().map(field).collect(Collectors.toList());
  }

  @Test
  public void rssGoesThroughPullParserRomeReadsWhatItCannotAndErrorStatusGivesNothing() throws Exception {
    // MockWebServer answers in the order responses were queued, whatever the path. So /rss, /rome
    // and /error get the first, second and third response.
    MockWebServer server = new MockWebServer();
    server.enqueue(new MockResponse().setBody("<rss version=\"2.0\"><channel><title>c</title><item><title> One </title>"
        + "<link>https://news.test/1</link><description>&lt;b&gt;Bold&lt;/b&gt; text</description>"
        + "<content:encoded>Full</content:encoded><pubDate>" + JAN_1 + "</pubDate>"
        + "<enclosure url=\"https://news.test/1.jpg\" type=\"image/jpeg\"/></item>"
        + "<item><title>Two</title><link>https://news.test/2</link></item></channel></rss>"));
    // An HTML entity stops the pull parser; ROME's reader mends it.
    server.enqueue(new MockResponse().setBody(TestSupport.rss("Rome&nbsp;only", JAN_1)));
    // The body is a valid feed, so the empty result shows that a 500 response is not parsed at
    // all.
    server.enqueue(new MockResponse().setResponseCode(500).setBody(TestSupport.rss("Lost", JAN_1)));
    server.start();
    XmlService xmlService = new AppModule(app).provideXmlService();

    List<Article> rss = xmlService.fetchArticles("S", "E", server.url("/rss").toString());
    // Both items are kept, even the second with no date or description, and " One " is trimmed to
    // "One".
    assertEquals(Arrays.asList("One", "Two"), map(rss, Article::getTitle));
    Article one = rss.get(0);
    assertEquals("https://news.test/1", one.getLink());
    // The escaped markup is unescaped and its tags are stripped: "&lt;b&gt;Bold&lt;/b&gt; text"
    // becomes "Bold text".
    assertEquals("Bold text", one.getDescription());
    assertEquals("Full", one.getDescriptionEncoded());
    assertEquals("https://news.test/1.jpg", one.getImage());
    assertEquals("01 Jan 2024 10:00", one.getDate());

    List<Article> rome = xmlService.fetchArticles("S", "E", server.url("/rome").toString());
    // The &nbsp; entity arrives as the non-breaking space U+00A0, not as a plain space.
    assertEquals(Collections.singletonList("Rome\u00a0only"), map(rome, Article::getTitle));
    assertEquals("01 Jan 2024 10:00", rome.get(0).getDate());

    assertTrue(xmlService.fetchArticles("S", "E", server.url("/error").toString()).isEmpty());
    server.shutdown();
  }

  @Test
  public void refetchedArticleKeepsReadAndCreatedAtAndArticlesComeNewestFirst() {
    ArticleRepository repository = new AppModule(app).provideArticleRepository();
    // The same source, endpoint, title and date are saved again below with only a new description.
    // The test expects that to reach the same hash and stored row.
    Article seen = Article.create("S", "E", "Seen", JAN_1, "old", null, null, null);
    seen.markAsRead();
    seen.setCreatedAt(1000L);
    repository.saveArticle(seen);

    repository.saveArticles(Arrays.asList(
        Article.create("S", "E", "Seen", JAN_1, "new", null, null, null),
        Article.create("S", "E", "Undated", null, null, null, null, null),
        Article.create("S", "E", "Newest", "Fri, 09 Feb 2024 09:00:00 GMT", null, null, null, null),
        Article.create("S", "E", "Middle", "Wed, 10 Jan 2024 23:00:00 GMT", null, null, null, null),
        Article.create("S", "E", "Tokyo", "Tue, 02 Jan 2024 20:00:00 +0900", null, null, null, null), // 11:00Z
        Article.create("S", "E", "New York", "Tue, 02 Jan 2024 10:00:00 -0500", null, null, null, null), // 15:00Z
        Article.create("S", "E", "Berlin", "2024-01-02T16:00:00+0200", null, null, null, null), // 14:00Z
        Article.create("S", "Other", "Elsewhere", "Tue, 02 Jan 2024 10:00:00 GMT", null, null, null, null)));

    // Order is by instant, not by the date text. Tokyo's 20:00 is 11:00Z, so it sorts after
    // Berlin's 14:00Z and New York's 15:00Z. The undated article comes last. "Elsewhere" is left
    // out because its endpoint is "Other", not "E".
    assertEquals(Arrays.asList("Newest", "Middle", "New York", "Berlin", "Tokyo", "Seen", "Undated"),
        map(repository.getArticlesBySource("S", "E"), Article::getTitle));
    Article stored = repository.getArticleByHash(seen.getHash());
    assertTrue(stored.isRead());
    // The read flag and createdAt survive the refetch, while the description takes the new value.
    assertEquals(1000L, stored.getCreatedAt());
    assertEquals("new", stored.getDescription());
  }

  @Test
  public void savedSourcesKeepOrderAndAddedOnesWhileBundledChangesMergeIn() {
    SourceRepository repository = new SourceRepository(app);
    // A fresh install lists the bundled sources in the bundled file's order.
    assertEquals(Arrays.asList("Example News", "Daily Example", "Tech Example", "Sports Example", "Example Web"),
        map(repository.getSources(), Source::getTitle));
    TestSupport.addSource(app, "Mine", "Feed", "http://localhost/mine");
    repository = new SourceRepository(app);
    List<Source> saved = new ArrayList<>(repository.getSources());
    // Reversed, the list is Mine, Example Web, Sports, Tech, Daily, News. Daily is then removed
    // and Gone appended.
    Collections.reverse(saved);
    saved.remove(repository.getSourceByTitle("Daily Example")); // as if new in the bundled file
    saved.add(new Source().setTitle("Gone")); // as if dropped from the bundled file
    Source news = repository.getSourceByTitle("Example News");
    List<SourceEndpoint> endpoints = new ArrayList<>(news.getEndpoints());
    Collections.reverse(endpoints);
    endpoints.add(new SourceEndpoint("Dropped", "http://localhost/dropped", true));
    news.setEndpoints(endpoints);
    repository.getSourceByTitle("Tech Example").setWebPage(true);
    repository.replaceAll(saved);

    SourceRepository next = new SourceRepository(app);
    // The saved order wins and the manual "Mine" stays. Gone, absent from the bundled file, is
    // dropped. Daily Example, missing from the saved list, is appended at the end.
    assertEquals(Arrays.asList("Mine", "Example Web", "Sports Example", "Tech Example", "Example News", "Daily Example"),
        map(next.getSources(), Source::getTitle));
    // The endpoints keep the saved order, and Dropped, which the bundled source lacks, is removed.
    assertEquals(Arrays.asList("World", "Top stories"), map(next.getSourceByTitle("Example News").getEndpoints(),
        SourceEndpoint::getTitle));
    // The web-page flag comes from the bundled file, not from the saved change.
    assertFalse(next.getSourceByTitle("Tech Example").isWebPage());
  }
}
