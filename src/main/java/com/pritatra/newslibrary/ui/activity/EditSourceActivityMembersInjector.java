/*
 * Sets the analytics tracker, Firebase manager and source repository fields of an
 * EditSourceActivity. The constructor keeps three providers, and injectMembers pulls one value
 * from each and passes it to the static method for that field.
 */
package com.pritatra.newslibrary.ui.activity;

import com.pritatra.newslibrary.services.AnalyticsTracker;
import com.pritatra.newslibrary.services.FirebaseManager;
import com.pritatra.newslibrary.repository.SourceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditSourceActivityMembersInjector implements MembersInjector<EditSourceActivity> {
  private final Provider<AnalyticsTracker> analyticsManagerProvider;

  private final Provider<FirebaseManager> firebaseManagerProvider;

  private final Provider<SourceRepository> sourceRepositoryProvider;

  /**
   * Nothing is requested from the providers until injectMembers is called.
   */
  public EditSourceActivityMembersInjector(Provider<AnalyticsTracker> analyticsManagerProvider,
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<SourceRepository> sourceRepositoryProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.firebaseManagerProvider = firebaseManagerProvider;
    this.sourceRepositoryProvider = sourceRepositoryProvider;
  }

  @Override
  public void injectMembers(EditSourceActivity instance) {
    // Order of assignment follows these lines; a provider that throws leaves the later fields
    // unset.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectFirebaseManager(instance, firebaseManagerProvider.get());
    injectSourceRepository(instance, sourceRepositoryProvider.get());
  }

  /**
   * Direct field writes mean these fields need package or wider visibility in EditSourceActivity.
   */
  public static void injectAnalyticsManager(EditSourceActivity instance,
      AnalyticsTracker analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectFirebaseManager(EditSourceActivity instance,
      FirebaseManager firebaseManager) {
    instance.firebaseManager = firebaseManager;
  }

  public static void injectSourceRepository(EditSourceActivity instance,
      SourceRepository sourceRepository) {
    instance.sourceRepository = sourceRepository;
  }
}
