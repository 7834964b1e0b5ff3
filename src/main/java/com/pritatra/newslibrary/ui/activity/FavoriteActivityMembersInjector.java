/*
 * Supplies a FavoriteActivity with its analytics tracker, Firebase manager and favorites
 * repository. The constructor stores three providers, and injectMembers takes one value from each,
 * passing it to the static method that sets the field.
 */
package com.pritatra.newslibrary.ui.activity;

import com.pritatra.newslibrary.services.AnalyticsTracker;
import com.pritatra.newslibrary.services.FirebaseManager;
import com.pritatra.newslibrary.repository.FavoritesRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoriteActivityMembersInjector implements MembersInjector<FavoriteActivity> {
  private final Provider<AnalyticsTracker> analyticsManagerProvider;

  private final Provider<FirebaseManager> firebaseManagerProvider;

  private final Provider<FavoritesRepository> favoritesRepositoryProvider;

  /**
   * No provider is called here; values are fetched only during injectMembers.
   */
  public FavoriteActivityMembersInjector(Provider<AnalyticsTracker> analyticsManagerProvider,
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<FavoritesRepository> favoritesRepositoryProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.firebaseManagerProvider = firebaseManagerProvider;
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
  }

  @Override
  public void injectMembers(FavoriteActivity instance) {
    // Assignments happen in this order; if one provider's get throws, the fields after it are not
    // set.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectFirebaseManager(instance, firebaseManagerProvider.get());
    injectFavoritesRepository(instance, favoritesRepositoryProvider.get());
  }

  public static void injectAnalyticsManager(FavoriteActivity instance,
      AnalyticsTracker analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectFirebaseManager(FavoriteActivity instance,
      FirebaseManager firebaseManager) {
    instance.firebaseManager = firebaseManager;
  }

  /**
   * The method name says favoritesRepository, but the field it writes is favoriteRepository,
   * singular.
   */
  public static void injectFavoritesRepository(FavoriteActivity instance,
      FavoritesRepository favoritesRepository) {
    instance.favoriteRepository = favoritesRepository;
  }
}
