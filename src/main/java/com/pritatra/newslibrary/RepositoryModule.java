/*
 * Adapts AppModule to Dagger's Factory interface for the AnalyticsTracker.
 */
package com.pritatra.newslibrary;

import com.pritatra.newslibrary.services.AnalyticsTracker;

import dagger.internal.Factory;

/**
 * Supplies the AnalyticsTracker from AppModule.
 */
public final class RepositoryModule implements Factory<AnalyticsTracker>
{
  private final AppModule module;

  public RepositoryModule(AppModule module) {
    this.module = module;
  }

  /**
   * Delegates on every call, so every injected AnalyticsTracker is the single instance AppModule
   * built.
   */
  @Override
  public AnalyticsTracker get() {
    return module.provideAnalyticsTracker();
  }

  public static RepositoryModule create(AppModule module) {
    return new RepositoryModule(module);
  }
}
