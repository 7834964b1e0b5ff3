/*
 * Creates the component once per process in onCreate and exposes it through getAppComponent.
 * Before onCreate has run, the field is still null.
 */
package com.pritatra.newslibrary;

import android.app.Application;

/**
 * The manifest's Application. It builds the one component whose singletons every screen, the
 * widget and the clean-up job share.
 */
public class CoreApplication extends Application
{
  private AppComponent appComponent;

  @Override
  public void onCreate() {
    super.onCreate();
    appComponent = NewsAppComponent.builder().setModule(new AppModule(this)).build();
    appComponent.injectApplication(this);
  }

  public AppComponent getAppComponent() {
    return appComponent;
  }
}
