/*
 * Injects an analytics tracker, a Firebase manager and a source repository into an
 * EditSourceEndpointActivity. Providers are held from construction, and injectMembers fetches one
 * value from each and routes it through the static method that assigns the matching field.
 */
package com.pritatra.newslibrary.ui.activity;

import com.pritatra.newslibrary.services.AnalyticsTracker;
import com.pritatra.newslibrary.services.FirebaseManager;
import com.pritatra.newslibrary.repository.SourceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditSourceEndpointActivityMembersInjector implements MembersInjector<EditSourceEndpointActivity> {
  private final Provider<AnalyticsTracker> analyticsManagerProvider;

  private final Provider<FirebaseManager> firebaseManagerProvider;

  private final Provider<SourceRepository> sourceRepositoryProvider;

  /**
   * The providers are stored untouched; their get is deferred to injectMembers.
   */
  public EditSourceEndpointActivityMembersInjector(
      Provider<AnalyticsTracker> analyticsManagerProvider,
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<SourceRepository> sourceRepositoryProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.firebaseManagerProvider = firebaseManagerProvider;
    this.sourceRepositoryProvider = sourceRepositoryProvider;
  }

  @Override
  public void injectMembers(EditSourceEndpointActivity instance) {
    // Fields are filled in this order, so an exception from one provider's get leaves the
    // following fields empty.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectFirebaseManager(instance, firebaseManagerProvider.get());
    injectSourceRepository(instance, sourceRepositoryProvider.get());
  }

  /**
   * Each static method assigns the activity's field directly, which requires that field to be
   * reachable from this package.
   */
  public static void injectAnalyticsManager(EditSourceEndpointActivity instance,
      AnalyticsTracker analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectFirebaseManager(EditSourceEndpointActivity instance,
      FirebaseManager firebaseManager) {
    instance.firebaseManager = firebaseManager;
  }

  public static void injectSourceRepository(EditSourceEndpointActivity instance,
      SourceRepository sourceRepository) {
    instance.sourceRepository = sourceRepository;
  }
}
