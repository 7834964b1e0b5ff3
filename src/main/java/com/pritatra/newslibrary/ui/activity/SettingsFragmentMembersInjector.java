/*
 * Fills the analytics tracker and Firebase manager fields of SettingsFragment, the nested class of
 * SettingsActivity. The stored providers are asked for a value each time injectMembers runs.
 */
package com.pritatra.newslibrary.ui.activity;

import com.pritatra.newslibrary.services.AnalyticsTracker;
import com.pritatra.newslibrary.services.FirebaseManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragmentMembersInjector implements MembersInjector<SettingsActivity.SettingsFragment> {
  private final Provider<AnalyticsTracker> analyticsManagerProvider;

  private final Provider<FirebaseManager> firebaseManagerProvider;

  public SettingsFragmentMembersInjector(Provider<AnalyticsTracker> analyticsManagerProvider,
      Provider<FirebaseManager> firebaseManagerProvider) {
    // Providers are kept as they are and called only from injectMembers.
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.firebaseManagerProvider = firebaseManagerProvider;
  }

  @Override
  public void injectMembers(SettingsActivity.SettingsFragment instance) {
    // The tracker is assigned first; if its provider throws, the Firebase manager is never set.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectFirebaseManager(instance, firebaseManagerProvider.get());
  }

  /**
   * Writes the nested fragment's field directly, so it must be visible from this package.
   */
  public static void injectAnalyticsManager(SettingsActivity.SettingsFragment instance,
      AnalyticsTracker analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectFirebaseManager(SettingsActivity.SettingsFragment instance,
      FirebaseManager firebaseManager) {
    instance.firebaseManager = firebaseManager;
  }
}
