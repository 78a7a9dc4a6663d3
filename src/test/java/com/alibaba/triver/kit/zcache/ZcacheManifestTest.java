/*
 * Checks that RVProxy hands out the ZCache resource manager and ZCache proxy, and that lookups
 * miss on a machine with no cache. It also checks how the per-app switch answers for listed and
 * unlisted app ids.
 */
package com.alibaba.triver.kit.zcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.ariver.integration.RVInitializer;
import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.triver.kit.api.proxy.IZCacheProxy;
import com.alibaba.triver.kit.zcache.ipc.ZCacheProxy;
import com.alibaba.triver.kit.zcache.resource.TriverResourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ZCache manifest, loaded by name as TriverManifest loads it, answers through RVProxy. */
@RunWith(RobolectricTestRunner.class)
public class ZcacheManifestTest {

    @Test
    public void manifestLoadedByNameInstallsZCacheProxies() throws Exception {
        assertTrue(RVProxy.get(RVResourceManager.class) instanceof TriverResourceManager);
        IZCacheProxy zCache = RVProxy.get(IZCacheProxy.class);
        assertTrue(zCache instanceof ZCacheProxy);
        // the call goes through the ZCachePoint extension; nothing is cached on this machine
        assertNull(zCache.getMiniAppFilePath("pack", "{}"));
        // updatePack returns a map whose error entry holds an Error with errCode -1.
        assertEquals(-1, ((com.taobao.zcachecorewrapper.model.Error) zCache.updatePack("pack", "{}", 6).get("error")).errCode);

        // With the switch on, ids in the comma-separated list are closed and an id outside it is
        // open.
        zCache.setConfig(true, "3000000000000001,3000000000000002");
        assertFalse(zCache.isZCacheOpenByAppKey("3000000000000002"));
        assertTrue(zCache.isZCacheOpenByAppKey("3000000000000003"));
        // Turning the switch off with no list closes the id that was open before.
        zCache.setConfig(false, null);
        assertFalse(zCache.isZCacheOpenByAppKey("3000000000000003"));
    }
}
