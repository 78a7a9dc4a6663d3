/*
 * Static, process-wide browser state: the registered URL filters and meta APIs, the URL checker,
 * the message creator, a flag that disables URL checking, and the PluginRegistry service
 * registered with BundlePlatform.
 */
package com.taobao.browser;

import java.util.HashSet;
import java.util.Set;

import unnamed.BundlePlatform;
import unnamed.PluginRegistry;

class BrowserContext {
   static Set<BrowserFacade.UrlFilter> urlFilters = new HashSet<>();
   static Set<BrowserFacade.MetaApi> metaApiList = new HashSet<>();
   static BrowserFacade.UrlChecker urlChecker;
   static BrowserFacade.MessageCreator messageCreator;
   static PluginRegistry browserService;
   static boolean disableUrlChecking;

   static void registerBrowserService() {
      // An existing service instance is reused, so repeated calls register the same object again.
      if(browserService == null) {
         browserService = new BrowserServiceImpl();
      }

      BundlePlatform.registerService(PluginRegistry.class, browserService);
   }

   static void unregisterBrowserService() {
      BundlePlatform.unregisterService(PluginRegistry.class);
      browserService = null;
   }

   static void release() {
      // Resets every field to its initial value and then unregisters the service, which also nulls
      // browserService so the next registration creates a fresh one.
      urlFilters.clear();
      metaApiList.clear();
      urlChecker = null;
      messageCreator = null;
      disableUrlChecking = false;
      unregisterBrowserService();
   }
}
