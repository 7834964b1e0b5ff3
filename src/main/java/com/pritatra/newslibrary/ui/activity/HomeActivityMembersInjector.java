/*
 * Gives a HomeActivity its analytics tracker and Firebase manager, taking one value from each
 * stored provider whenever injectMembers runs.
 */
package com.pritatra.newslibrary.ui.activity;

import com.pritatra.newslibrary.services.AnalyticsTracker;
import com.pritatra.newslibrary.services.FirebaseManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivityMembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<AnalyticsTracker> analyticsManagerProvider;

  private final Provider<FirebaseManager> firebaseManagerProvider;

  public HomeActivityMembersInjector(Provider<AnalyticsTracker> analyticsManagerProvider,
      Provider<FirebaseManager> firebaseManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.firebaseManagerProvider = firebaseManagerProvider;
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // The tracker is set before the Firebase manager; a throwing provider stops the second
    // assignment.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectFirebaseManager(instance, firebaseManagerProvider.get());
  }

  /**
   * Assigns the field directly, so HomeActivity must expose it to this package.
   */
  public static void injectAnalyticsManager(HomeActivity instance,
      AnalyticsTracker analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectFirebaseManager(HomeActivity instance,
      FirebaseManager firebaseManager) {
    instance.firebaseManager = firebaseManager;
  }
}
