/*
 * Adapts AppModule to Dagger's Factory interface for the SourceRepository.
 */
package com.pritatra.newslibrary;

import com.pritatra.newslibrary.repository.SourceRepository;

import dagger.internal.Factory;

/**
 * Supplies the SourceRepository from AppModule.
 */
public final class DaoModule implements Factory<SourceRepository>
{
  private final AppModule module;

  public DaoModule(AppModule module) {
    this.module = module;
  }

  /**
   * Returns the same instance that provideTopSourcesProvider hands to TopSourcesProvider, so both
   * share one repository.
   */
  @Override
  public SourceRepository get() {
    return module.provideSourceRepository();
  }

  public static DaoModule create(AppModule module) {
    return new DaoModule(module);
  }
}
