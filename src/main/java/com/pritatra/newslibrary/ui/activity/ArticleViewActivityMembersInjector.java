/*
 * Fills the analyticsManager field of an ArticleViewActivity with a tracker taken from the
 * provider passed to the constructor.
 */
package com.pritatra.newslibrary.ui.activity;

import com.pritatra.newslibrary.services.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleViewActivityMembersInjector implements MembersInjector<ArticleViewActivity> {
  private final Provider<AnalyticsTracker> analyticsManagerProvider;

  public ArticleViewActivityMembersInjector(Provider<AnalyticsTracker> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public void injectMembers(ArticleViewActivity instance) {
    // get runs on each injection, so which tracker arrives depends on the provider's binding.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectAnalyticsManager(ArticleViewActivity instance,
      AnalyticsTracker analyticsManager) {
    // Assigns the field directly, so it must be visible from this package.
    instance.analyticsManager = analyticsManager;
  }
}
