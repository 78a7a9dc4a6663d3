/*
 * Bundle activator that, on start, initializes the security guard SDK for the app context unless
 * AppEnvironment asks to skip it, then registers a SecurityGuardAdapter as the SecurityService; on
 * stop it unregisters that service.
 */
package com.taobao.cun.foundation.security;

import com.taobao.cun.bundle.extension.activator.IniBundleActivator;
import com.taobao.wireless.security.sdk.SecurityGuardManager;

import java.util.Map;

import unnamed.ActivatorEntry;
import unnamed.AppEnvironment;
import unnamed.BundlePlatform;
import unnamed.SecurityService;

@ActivatorEntry
public class SecurityModuleActivator extends IniBundleActivator {
    @Override public void selfStart(Map<String, Object> context) {
        if (!AppEnvironment.skipSecurityGuardInit()) {
            // Runs before registration, so the SDK is initialized before any caller can obtain the
            // adapter from the platform.
            SecurityGuardManager.getInitializer().initialize(AppEnvironment.getContext());
        }

        BundlePlatform.registerService(SecurityService.class, new SecurityGuardAdapter());
    }

    @Override
    public void selfStop() {
        super.selfStop();
        // Removes the service after the parent stop logic has run.
        BundlePlatform.unregisterService(SecurityService.class);
    }
}
