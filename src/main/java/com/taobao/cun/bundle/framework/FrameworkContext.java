/*
 * Groups the shared framework services handed to BundleManager and, through load, to each bundle:
 * a service container, a router built from the config, an event bus, an ExecutorService and a
 * listener registry. BundleManager uses the ExecutorService to start bundle groups and notify
 * listeners, and uses the listener registry to find bundle state listeners.
 */
package com.taobao.cun.bundle.framework;

import java.util.concurrent.ExecutorService;

import unnamed.EventBus;
import unnamed.ListenerRegistry;
import unnamed.Router;
import unnamed.ServiceContainer;

public class FrameworkContext {
   private final ServiceContainer registry;
   private final Router dispatcher;
   private final EventBus executor;
   private final ExecutorService executorService;
   private final ListenerRegistry tracker;

   public FrameworkContext(ExecutorService executorService, FrameworkConfig config) {
      this.registry = new ServiceContainer();
      this.dispatcher = new Router(config);
      // The event bus is built on the same ExecutorService that BundleManager uses for starting
      // bundles.
      this.executor = new EventBus(executorService);
      this.executorService = executorService;
      this.tracker = new ListenerRegistry();
   }

   public ServiceContainer getRegistry() {
      return this.registry;
   }

   public Router getDispatcher() {
      return this.dispatcher;
   }

   public EventBus getExecutor() {
      return this.executor;
   }

   public ExecutorService getExecutorService() {
      return this.executorService;
   }

   public ListenerRegistry getTracker() {
      return this.tracker;
   }
}
