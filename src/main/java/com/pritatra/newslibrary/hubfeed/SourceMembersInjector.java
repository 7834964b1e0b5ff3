package com.pritatra.newslibrary.hubfeed;

import com.pritatra.newslibrary.services.AnalyticsTracker;
import com.pritatra.newslibrary.services.FirebaseManager;
import com.pritatra.newslibrary.repository.SourceRepository;

/**
 * Static methods that each assign one dependency field on an ArticleViewerFragment; none checks
 * for null, so a null instance throws.
 */
public final class SourceMembersInjector {
  public static void injectSourceDao(ArticleViewerFragment instance,
      AnalyticsTracker sourceDao) {
    instance.analyticsManager = sourceDao;
  }

  public static void injectSourceLoader(ArticleViewerFragment instance,
      FirebaseManager sourceLoader) {
    instance.firebaseManager = sourceLoader;
  }

  public static void injectSourceUpdater(ArticleViewerFragment instance,
      SourceRepository sourceUpdater) {
    instance.sourceRepository = sourceUpdater;
  }
}
