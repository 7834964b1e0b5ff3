/*
 * Sets the analyticsManager field of a HubFeedActivity from the provider given at construction.
 */
package com.pritatra.newslibrary.ui.activity;

import com.pritatra.newslibrary.services.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HubFeedActivityMembersInjector implements MembersInjector<HubFeedActivity> {
  private final Provider<AnalyticsTracker> analyticsManagerProvider;

  public HubFeedActivityMembersInjector(Provider<AnalyticsTracker> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public void injectMembers(HubFeedActivity instance) {
    // A value is requested from the provider on every injection, not once at construction.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectAnalyticsManager(HubFeedActivity instance,
      AnalyticsTracker analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
