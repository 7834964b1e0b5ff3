/*
 * Adapts AppModule to Dagger's Factory interface for the ArticleLoader.
 */
package com.pritatra.newslibrary;

import com.pritatra.newslibrary.service.ArticleLoader;

import dagger.internal.Factory;

/**
 * Supplies the ArticleLoader from AppModule.
 */
public final class SyncModule implements Factory<ArticleLoader>
{
  private final AppModule module;

  public SyncModule(AppModule module) {
    this.module = module;
  }

  /**
   * The first call can also build the ArticleRepository and the XmlService that the loader is made
   * from.
   */
  @Override
  public ArticleLoader get() {
    return module.provideArticleLoader();
  }

  public static SyncModule create(AppModule module) {
    return new SyncModule(module);
  }
}
