/*
 * Fills the five service and repository fields of an ArticleViewerActivity from the providers
 * passed to the constructor. injectMembers asks each provider for a value and hands it to the
 * matching static method, which assigns the field directly. Each static method can also be called
 * on its own to set a single field.
 */
package com.pritatra.newslibrary.ui.activity;

import com.pritatra.newslibrary.services.AdManager;
import com.pritatra.newslibrary.services.AnalyticsTracker;
import com.pritatra.newslibrary.services.FirebaseManager;
import com.pritatra.newslibrary.repository.ArticleRepository;
import com.pritatra.newslibrary.repository.FavoritesRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleViewerActivityMembersInjector implements MembersInjector<ArticleViewerActivity> {
  private final Provider<AdManager> adManagerProvider;

  private final Provider<AnalyticsTracker> analyticsManagerProvider;

  private final Provider<FirebaseManager> firebaseManagerProvider;

  private final Provider<ArticleRepository> articleRepositoryProvider;

  private final Provider<FavoritesRepository> favoriteRepositoryProvider;

  /**
   * Providers are only stored here; no value is fetched until injectMembers runs.
   */
  public ArticleViewerActivityMembersInjector(Provider<AdManager> adManagerProvider,
      Provider<AnalyticsTracker> analyticsManagerProvider,
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<ArticleRepository> articleRepositoryProvider,
      Provider<FavoritesRepository> favoriteRepositoryProvider) {
    this.adManagerProvider = adManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.firebaseManagerProvider = firebaseManagerProvider;
    this.articleRepositoryProvider = articleRepositoryProvider;
    this.favoriteRepositoryProvider = favoriteRepositoryProvider;
  }

  @Override
  public void injectMembers(ArticleViewerActivity instance) {
    // Fields are set in the order below, and if a provider's get throws, every field after it
    // stays unset.
    injectAdManager(instance, adManagerProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectFirebaseManager(instance, firebaseManagerProvider.get());
    injectArticleRepository(instance, articleRepositoryProvider.get());
    injectFavoriteRepository(instance, favoriteRepositoryProvider.get());
  }

  /**
   * Each static method writes straight into the activity, so these fields cannot be private in
   * ArticleViewerActivity.
   */
  public static void injectAdManager(ArticleViewerActivity instance, AdManager adManager) {
    instance.adManager = adManager;
  }

  public static void injectAnalyticsManager(ArticleViewerActivity instance,
      AnalyticsTracker analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectFirebaseManager(ArticleViewerActivity instance,
      FirebaseManager firebaseManager) {
    instance.firebaseManager = firebaseManager;
  }

  public static void injectArticleRepository(ArticleViewerActivity instance,
      ArticleRepository articleRepository) {
    instance.articleRepository = articleRepository;
  }

  public static void injectFavoriteRepository(ArticleViewerActivity instance,
      FavoritesRepository favoriteRepository) {
    instance.favoriteRepository = favoriteRepository;
  }
}
