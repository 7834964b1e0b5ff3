/*
 * Acts as a lazily filled registry of app-wide singletons built from one Context. Every provider
 * is synchronized on the module, checks its field, builds the object on first use and returns the
 * cached instance afterwards. A provider that needs another object calls that object's provider,
 * so dependencies are built on demand in the order they are first requested. The package-private
 * providers are reached through the Factory classes in this package.
 */
package com.pritatra.newslibrary;

import android.content.Context;

import com.pritatra.newslibrary.repository.ArticleRepository;
import com.pritatra.newslibrary.repository.FavoritesRepository;
import com.pritatra.newslibrary.repository.SourceRepository;
import com.pritatra.newslibrary.repository.TopSourcesProvider;
import com.pritatra.newslibrary.service.ArticleLoader;
import com.pritatra.newslibrary.service.XmlService;
import com.pritatra.newslibrary.services.AdManager;
import com.pritatra.newslibrary.services.AnalyticsTracker;
import com.pritatra.newslibrary.services.FirebaseManager;

import java.io.File;
import java.sql.SQLException;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Builds the app's shared objects from the application context. Each method builds its object on
 * the first call and returns that same instance afterwards, so the ArticleRepository, XmlService
 * and SourceRepository inside ArticleLoader and TopSourcesProvider are the ones the component hands
 * out.
 */
public final class AppModule
{
  /**
   * Held for the module's whole lifetime; CoreApplication passes the Application, so no activity
   * is kept alive through it.
   */
  private final Context context;

  private FirebaseManager firebaseManager;
  private AnalyticsTracker analyticsTracker;
  private SourceRepository sourceRepository;
  private FavoritesRepository favoritesRepository;
  private AdManager adManager;
  private ArticleRepository articleRepository;
  private ArticleLoader articleLoader;
  private TopSourcesProvider topSourcesProvider;
  private XmlService xmlService;

  public AppModule(Context context) {
    this.context = context;
  }

  /**
   * synchronized makes the check and the creation one step, so two threads asking at once still
   * get a single FirebaseManager.
   */
  synchronized FirebaseManager provideFirebaseManager() {
    if (firebaseManager == null) firebaseManager = new FirebaseManager(context);
    return firebaseManager;
  }

  synchronized AnalyticsTracker provideAnalyticsTracker() {
    if (analyticsTracker == null) analyticsTracker = new AnalyticsTracker(context);
    return analyticsTracker;
  }

  synchronized SourceRepository provideSourceRepository() {
    if (sourceRepository == null) sourceRepository = new SourceRepository(context);
    return sourceRepository;
  }

  synchronized FavoritesRepository provideFavoritesRepository() {
    if (favoritesRepository == null) favoritesRepository = new FavoritesRepository(context);
    return favoritesRepository;
  }

  synchronized AdManager provideAdManager() {
    if (adManager == null) adManager = new AdManager(context);
    return adManager;
  }

  synchronized ArticleRepository provideArticleRepository() {
    if (articleRepository == null) {
      // If the constructor throws, the field stays null and the next call tries again instead of
      // caching the failure; callers see an unchecked RuntimeException that wraps the
      // SQLException.
      try {
        articleRepository = new ArticleRepository(context);
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    return articleRepository;
  }

  synchronized ArticleLoader provideArticleLoader() {
    // Runs while this thread already holds the module's lock; Java monitors are reentrant, so the
    // nested synchronized providers do not block.
    if (articleLoader == null) articleLoader = new ArticleLoader(provideArticleRepository(), provideXmlService());
    return articleLoader;
  }

  synchronized TopSourcesProvider provideTopSourcesProvider() {
    // Shares the SourceRepository instance that provideSourceRepository returns.
    if (topSourcesProvider == null) topSourcesProvider = new TopSourcesProvider(provideSourceRepository());
    return topSourcesProvider;
  }

  /**
   * The client gets a disk cache, so a feed that has not changed comes back as a 304 network
   * response, which XmlService checks for.
   */
  synchronized XmlService provideXmlService() {
    if (xmlService == null) {
      // 10 * 1024 * 1024 = 10,485,760 bytes, kept in an "http" folder under the app's cache
      // directory.
      Cache cache = new Cache(new File(context.getCacheDir(), "http"), 10 * 1024 * 1024);
      xmlService = new XmlService(new OkHttpClient.Builder().cache(cache).build());
    }
    return xmlService;
  }
}
