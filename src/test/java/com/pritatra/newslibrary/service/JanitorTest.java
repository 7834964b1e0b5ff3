/*
 * Tests the clean-up job with articles kept for three days. Starting the home screen must schedule
 * the janitor job, and running the job's work must delete articles older than the limit from feed
 * sources while leaving those of web-page sources. Articles are stored with back-dated creation
 * times. Before starting the home screen, the test clears JobIntentService's static enqueuer map,
 * then runs the work directly through onHandleWork.
 */
package com.pritatra.newslibrary.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import androidx.core.app.JobIntentService;
import androidx.preference.PreferenceManager;
import com.pritatra.newslibrary.model.Article;
import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.model.SourceEndpoint;
import com.pritatra.newslibrary.repository.ArticleRepository;
import com.pritatra.newslibrary.repository.SourceRepository;
import com.pritatra.newslibrary.ui.activity.HomeActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The clean-up (job 13); in the service's package to call onHandleWork as the job system does. */
@RunWith(RobolectricTestRunner.class)
public class JanitorTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * Back-dates createdAt by whole days from now: with three days kept, an article 4 days old is
   * past the limit and one 2 days old is inside it.
   */
  private static void store(ArticleRepository articles, String source, String endpoint, String title, int daysOld) {
    Article article = Article.create(source, endpoint, title, null, null, null, null, null);
    article.setCreatedAt(System.currentTimeMillis() - daysOld * DateUtils.DAY_IN_MILLIS);
    articles.saveArticle(article);
  }

  /**
   * Collects the titles of one endpoint's articles in the order the repository returns them.
   */
  private static List<String> titles(ArticleRepository articles, String source, String endpoint) {
    List<String> titles = new ArrayList<>();
    for (Article article : articles.getArticlesBySource(source, endpoint)) {
      titles.add(article.getTitle());
    }
    return titles;
  }

  @Test
  public void startEnqueuesCleanUpThatDeletesArticlesOlderThanTheKeptDays() throws Exception {
    // The kept-days setting is stored as a string.
    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("prefRemoveArticles", "3").commit();
    Source feed = new Source().setTitle("Feed");
    feed.getEndpoints().add(new SourceEndpoint("A", "http://127.0.0.1:1/a", true));
    feed.getEndpoints().add(new SourceEndpoint("B", "http://127.0.0.1:1/b", true));
    // The web-page source's old article must survive, so page sources are left out of the
    // age-based delete.
    Source page = new Source().setTitle("Page").setWebPage(true);
    page.getEndpoints().add(new SourceEndpoint("P", "http://127.0.0.1:1/p", true));
    new SourceRepository(context).addSource(feed);
    new SourceRepository(context).addSource(page);
    ArticleRepository articles = new ArticleRepository(context);
    // Expected outcome: endpoint A keeps only new A, endpoint B loses old B and ends empty, and
    // endpoint P keeps old P although it is 4 days old.
    store(articles, "Feed", "A", "old A", 4);
    store(articles, "Feed", "A", "new A", 2);
    store(articles, "Feed", "B", "old B", 4);
    store(articles, "Page", "P", "old P", 4);

    // JobIntentService keeps its enqueuer (and the scheduler of an earlier test's application) in a static map
    ReflectionHelpers.<Map<?, ?>>getStaticField(JobIntentService.class, "sClassWorkEnqueuer").clear();
    // Setting up the home screen is what must schedule the clean-up job.
    Robolectric.buildActivity(HomeActivity.class).setup();
    // The pending job is looked up by the id the app schedules it under; the test checks only that
    // it targets the janitor service.
    JobInfo job = shadowOf(context.getSystemService(JobScheduler.class)).getPendingJob(0x1B39);
    assertEquals(JanitorJobService.class.getName(), job.getService().getClassName());
    // The service is created by Robolectric and its work is run directly on the test thread rather
    // than by the scheduler.
    JanitorJobService service = Robolectric.buildService(JanitorJobService.class).create().get();
    service.onHandleWork(new Intent(context, JanitorJobService.class));

    assertEquals(Arrays.asList("new A"), titles(articles, "Feed", "A"));
    assertEquals(Collections.emptyList(), titles(articles, "Feed", "B"));
    assertEquals(Arrays.asList("old P"), titles(articles, "Page", "P"));
  }
}
