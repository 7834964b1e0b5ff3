/*
 * Adapts AppModule to Dagger's Factory interface for the ArticleRepository.
 */
package com.pritatra.newslibrary;

import com.pritatra.newslibrary.repository.ArticleRepository;

import dagger.internal.Factory;

/**
 * Supplies the ArticleRepository from AppModule.
 */
public final class CacheModule implements Factory<ArticleRepository>
{
  private final AppModule module;

  public CacheModule(AppModule module) {
    this.module = module;
  }

  /**
   * Returns AppModule's cached repository; the first call can throw a RuntimeException that wraps
   * the SQLException.
   */
  @Override
  public ArticleRepository get() {
    return module.provideArticleRepository();
  }

  public static CacheModule create(AppModule module) {
    return new CacheModule(module);
  }
}
