/*
 * Assigns the article loader, analytics tracker and Firebase manager to a HubFeedFragment's
 * fields, one static method per dependency. The fields must be non-private and visible to this
 * package. Each call overwrites whatever the field held before.
 */
package com.pritatra.newslibrary.hubfeed;

import com.pritatra.newslibrary.services.AnalyticsTracker;
import com.pritatra.newslibrary.services.FirebaseManager;
import com.pritatra.newslibrary.service.ArticleLoader;

public final class ServiceMembersInjector {

  public static void injectArticleService(HubFeedFragment instance, ArticleLoader articleService) {
    instance.articleService = articleService;
  }

  public static void injectAnalyticsManager(HubFeedFragment instance, AnalyticsTracker analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectFirebaseManager(HubFeedFragment instance, FirebaseManager firebaseManager) {
    instance.firebaseManager = firebaseManager;
  }
}
