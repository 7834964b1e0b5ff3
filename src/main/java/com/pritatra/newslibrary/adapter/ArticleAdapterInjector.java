package com.pritatra.newslibrary.adapter;

import com.pritatra.newslibrary.services.AdManager;
import com.pritatra.newslibrary.repository.SourceRepository;

/**
 * Sets the fields directly, so adManager and sourceRepository must stay visible within this
 * package.
 */
public final class ArticleAdapterInjector {

  public static void injectListener(ArticleAdapter instance,
      AdManager listener) {
    instance.adManager = listener;
  }

  public static void injectConfig(ArticleAdapter instance,
      SourceRepository config) {
    instance.sourceRepository = config;
  }
}
