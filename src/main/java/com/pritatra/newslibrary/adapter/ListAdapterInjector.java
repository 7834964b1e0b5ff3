/*
 * One static setter that writes an AdManager into a NativeAdAdapter's adManager field.
 */
package com.pritatra.newslibrary.adapter;

import com.pritatra.newslibrary.services.AdManager;

public final class ListAdapterInjector {

  public static void injectAdManager(NativeAdAdapter instance,
      AdManager adManager) {
    instance.adManager = adManager;
  }
}
