package com.pritatra.newslibrary.hubfeed;

import com.pritatra.newslibrary.services.AnalyticsTracker;
import com.pritatra.newslibrary.services.FirebaseManager;

/**
 * Assigns the analytics and Firebase fields of a HomeFragment; a null instance throws
 * NullPointerException.
 */
public final class SourceEndpointMembersInjector {
  public static void injectSourceDao(HomeFragment instance,
      AnalyticsTracker sourceDao) {
    instance.analyticsManager = sourceDao;
  }

  public static void injectSourceLoader(HomeFragment instance,
      FirebaseManager sourceLoader) {
    instance.firebaseManager = sourceLoader;
  }
}
