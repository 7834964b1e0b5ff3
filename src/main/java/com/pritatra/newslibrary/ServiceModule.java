/*
 * Adapts AppModule to Dagger's Factory interface for the XmlService.
 */
package com.pritatra.newslibrary;

import com.pritatra.newslibrary.service.XmlService;

import dagger.internal.Factory;

/**
 * Supplies the XmlService from AppModule.
 */
public final class ServiceModule implements Factory<XmlService>
{
  private final AppModule module;

  public ServiceModule(AppModule module) {
    this.module = module;
  }

  /**
   * The first call creates the HTTP disk cache and the OkHttpClient; later calls return that same
   * service.
   */
  @Override
  public XmlService get() {
    return module.provideXmlService();
  }

  public static ServiceModule create(AppModule module) {
    return new ServiceModule(module);
  }
}
