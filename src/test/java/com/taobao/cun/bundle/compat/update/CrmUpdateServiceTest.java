package com.taobao.cun.bundle.compat.update;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.BundlePlatform2;

/**
 * The CRM update service as a bundle looks it up after the app's start: no bundle of the tree implements
 * it, so the platform's service proxy answers the default its interface declares.
 */
@RunWith(RobolectricTestRunner.class)
public class CrmUpdateServiceTest {

    @Test
    public void withoutAnUpdateBundleTheUpdateTypeIsNoUpdate() {
        assertEquals("noUpdate", BundlePlatform2.getService(CrmUpdateService.class).getUpdateType());
    }
}
