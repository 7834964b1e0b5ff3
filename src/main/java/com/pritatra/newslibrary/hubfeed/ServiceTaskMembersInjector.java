/*
 * Writes an article loader and a top-sources provider straight into a LatestNewsFragment's
 * non-private fields, one static method each, replacing any earlier value.
 */
package com.pritatra.newslibrary.hubfeed;

import com.pritatra.newslibrary.repository.TopSourcesProvider;
import com.pritatra.newslibrary.service.ArticleLoader;

public final class ServiceTaskMembersInjector {

  public static void injectArticleService(LatestNewsFragment instance,
      ArticleLoader articleService) {
    instance.articleService = articleService;
  }

  public static void injectTopSourceRepository(LatestNewsFragment instance,
      TopSourcesProvider topSourceRepository) {
    instance.topSourceRepository = topSourceRepository;
  }
}
