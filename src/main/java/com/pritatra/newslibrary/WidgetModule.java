/*
 * Adapts AppModule to Dagger's Factory interface for the TopSourcesProvider.
 */
package com.pritatra.newslibrary;

import com.pritatra.newslibrary.repository.TopSourcesProvider;

import dagger.internal.Factory;

/**
 * Supplies the TopSourcesProvider from AppModule.
 */
public final class WidgetModule implements Factory<TopSourcesProvider>
{
  private final AppModule module;

  public WidgetModule(AppModule module) {
    this.module = module;
  }

  /**
   * The first call also creates the shared SourceRepository if it does not exist yet.
   */
  @Override
  public TopSourcesProvider get() {
    return module.provideTopSourcesProvider();
  }

  public static WidgetModule create(AppModule module) {
    return new WidgetModule(module);
  }
}
