package com.pritatra.newslibrary.hubfeed;

import com.pritatra.newslibrary.services.AdManager;
import com.pritatra.newslibrary.repository.SourceRepository;

/**
 * Assigns the ad manager and source repository fields of a SourceFragment; a null instance throws.
 */
public final class ProviderMembersInjector {

  public static void injectProviderDao(SourceFragment instance, AdManager providerDao) {
    instance.adManager = providerDao;
  }

  public static void injectProviderTask(SourceFragment instance,
      SourceRepository providerTask) {
    instance.sourceRepository = providerTask;
  }
}
