package com.pritatra.newslibrary.hubfeed;

import com.pritatra.newslibrary.services.AnalyticsTracker;
import com.pritatra.newslibrary.services.FirebaseManager;
import com.pritatra.newslibrary.service.ArticleLoader;

/**
 * Each static method assigns one field of a HubFeedFragment, overwriting any earlier value; a null
 * instance throws.
 */
public final class ServiceMembersInjector {

  public static void injectServiceHandler(HubFeedFragment instance, ArticleLoader serviceHandler) {
    instance.articleService = serviceHandler;
  }

  public static void injectSourceDao(HubFeedFragment instance, AnalyticsTracker sourceDao) {
    instance.analyticsManager = sourceDao;
  }

  public static void injectSourceLoader(HubFeedFragment instance, FirebaseManager sourceLoader) {
    instance.firebaseManager = sourceLoader;
  }
}
