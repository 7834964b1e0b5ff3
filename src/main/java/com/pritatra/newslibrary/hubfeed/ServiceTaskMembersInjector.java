package com.pritatra.newslibrary.hubfeed;

import com.pritatra.newslibrary.repository.TopSourcesProvider;
import com.pritatra.newslibrary.service.ArticleLoader;

/**
 * Assigns the article loader and top-sources provider fields of a LatestNewsFragment; a null
 * instance throws.
 */
public final class ServiceTaskMembersInjector {

  public static void injectServiceHandler(LatestNewsFragment instance,
      ArticleLoader serviceHandler) {
    instance.articleService = serviceHandler;
  }

  public static void injectTaskRunner(LatestNewsFragment instance,
      TopSourcesProvider taskRunner) {
    instance.topSourceRepository = taskRunner;
  }
}
