/*
 * Adapts AppModule to Dagger's Factory interface for the AdManager.
 */
package com.pritatra.newslibrary;

import com.pritatra.newslibrary.services.AdManager;

import dagger.internal.Factory;

/**
 * Supplies the AdManager from AppModule.
 */
public final class DatabaseModule implements Factory<AdManager>
{
  private final AppModule module;

  public DatabaseModule(AppModule module) {
    this.module = module;
  }

  /**
   * Delegates on every call; AppModule builds the AdManager once and returns that same instance
   * afterwards.
   */
  @Override
  public AdManager get() {
    return module.provideAdManager();
  }

  public static DatabaseModule create(AppModule module) {
    return new DatabaseModule(module);
  }
}
