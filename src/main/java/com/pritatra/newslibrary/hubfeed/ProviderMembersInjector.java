/*
 * Sets the ad manager and source repository directly on a SourceFragment's fields, one static
 * method per dependency, with no null checks.
 */
package com.pritatra.newslibrary.hubfeed;

import com.pritatra.newslibrary.services.AdManager;
import com.pritatra.newslibrary.repository.SourceRepository;

public final class ProviderMembersInjector {

  public static void injectAdManager(SourceFragment instance, AdManager adManager) {
    instance.adManager = adManager;
  }

  public static void injectSourceRepository(SourceFragment instance,
      SourceRepository sourceRepository) {
    instance.sourceRepository = sourceRepository;
  }
}
