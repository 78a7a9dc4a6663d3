/*
 * Lazily builds the manager the manifest registers for RVPluginResourceManager. When the proxy
 * system calls get, it wraps a fresh PluginResourceImpl in a TriverPluginResourceManager, which
 * tries ZCache first and passes basic-path work to that wrapped instance.
 */
package com.alibaba.triver.kit.zcache;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.proxy.RVPluginResourceManager;
import com.alibaba.triver.kit.zcache.resource.TriverPluginResourceManager;
import com.alibaba.triver.resource.PluginResourceImpl;

class PluginResourceManagerGetter implements RVProxy.LazyGetter {

        final ZcacheManifest manifest;

        PluginResourceManagerGetter(ZcacheManifest manifest) {
            this.manifest = manifest;
        }

        @Override
        public Object get() {
            return createPluginResourceManager();
        }

        /**
         * Each call builds a new delegate and a new wrapper; the stored manifest is not read here.
         */
        public RVPluginResourceManager createPluginResourceManager() {
            PluginResourceImpl delegate = new PluginResourceImpl();
            TriverPluginResourceManager pluginResourceManager = new TriverPluginResourceManager(delegate);
            return pluginResourceManager;
        }
    }
