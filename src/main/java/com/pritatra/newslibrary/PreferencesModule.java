/*
 * Adapts AppModule to Dagger's Factory interface for the FirebaseManager.
 */
package com.pritatra.newslibrary;

import com.pritatra.newslibrary.services.FirebaseManager;

import dagger.internal.Factory;

/**
 * Supplies the FirebaseManager from AppModule.
 */
public final class PreferencesModule implements Factory<FirebaseManager>
{
  private final AppModule module;

  public PreferencesModule(AppModule module) {
    this.module = module;
  }

  /**
   * Delegates on every call, so every injected FirebaseManager is the single instance AppModule
   * built.
   */
  @Override
  public FirebaseManager get() {
    return module.provideFirebaseManager();
  }

  public static PreferencesModule create(AppModule module) {
    return new PreferencesModule(module);
  }
}
