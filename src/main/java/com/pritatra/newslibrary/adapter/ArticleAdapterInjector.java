/*
 * Static setters that give an ArticleAdapter its AdManager and SourceRepository by writing the
 * adapter's fields directly, one method per dependency, with no other logic.
 */
package com.pritatra.newslibrary.adapter;

import com.pritatra.newslibrary.services.AdManager;
import com.pritatra.newslibrary.repository.SourceRepository;

public final class ArticleAdapterInjector {

  public static void injectAdManager(ArticleAdapter instance,
      AdManager adManager) {
    instance.adManager = adManager;
  }

  public static void injectSourceRepository(ArticleAdapter instance,
      SourceRepository sourceRepository) {
    instance.sourceRepository = sourceRepository;
  }
}
