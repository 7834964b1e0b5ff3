/*
 * Fills an ArticleViewerFragment's analytics tracker, Firebase manager and source repository
 * fields, one static method per dependency. Each method is a direct assignment with no checks, so
 * the given value, null included, replaces what the field held. The methods can run in any order.
 */
package com.pritatra.newslibrary.hubfeed;

import com.pritatra.newslibrary.services.AnalyticsTracker;
import com.pritatra.newslibrary.services.FirebaseManager;
import com.pritatra.newslibrary.repository.SourceRepository;

public final class SourceMembersInjector {
  public static void injectAnalyticsManager(ArticleViewerFragment instance,
      AnalyticsTracker analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectFirebaseManager(ArticleViewerFragment instance,
      FirebaseManager firebaseManager) {
    instance.firebaseManager = firebaseManager;
  }

  public static void injectSourceRepository(ArticleViewerFragment instance,
      SourceRepository sourceRepository) {
    instance.sourceRepository = sourceRepository;
  }
}
