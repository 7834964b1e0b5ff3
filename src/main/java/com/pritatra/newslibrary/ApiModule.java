/*
 * Adapts AppModule to Dagger's Factory interface for a single type, the FavoritesRepository.
 */
package com.pritatra.newslibrary;

import com.pritatra.newslibrary.repository.FavoritesRepository;

import dagger.internal.Factory;

/**
 * Supplies the FavoritesRepository from AppModule.
 */
public final class ApiModule implements Factory<FavoritesRepository>
{
  private final AppModule module;

  public ApiModule(AppModule module) {
    this.module = module;
  }

  /**
   * Delegates on every call, so repeated gets return the one instance AppModule caches; create is
   * equivalent to the constructor.
   */
  @Override
  public FavoritesRepository get() {
    return module.provideFavoritesRepository();
  }

  public static ApiModule create(AppModule module) {
    return new ApiModule(module);
  }
}
