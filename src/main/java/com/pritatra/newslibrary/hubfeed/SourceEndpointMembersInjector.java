/*
 * Puts an analytics tracker and a Firebase manager into a HomeFragment's fields through two static
 * methods, each a plain assignment that replaces any earlier value.
 */
package com.pritatra.newslibrary.hubfeed;

import com.pritatra.newslibrary.services.AnalyticsTracker;
import com.pritatra.newslibrary.services.FirebaseManager;

public final class SourceEndpointMembersInjector {
  public static void injectAnalyticsManager(HomeFragment instance,
      AnalyticsTracker analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectFirebaseManager(HomeFragment instance,
      FirebaseManager firebaseManager) {
    instance.firebaseManager = firebaseManager;
  }
}
