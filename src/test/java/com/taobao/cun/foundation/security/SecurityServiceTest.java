package com.taobao.cun.foundation.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.BundlePlatform2;
import unnamed.SecurityService;

@RunWith(RobolectricTestRunner.class)
public class SecurityServiceTest {

    @Test
    public void encryptionRoundTripsWithTheSameKeyOnly() {
        SecurityService security = BundlePlatform2.getService(SecurityService.class);
        String sealed = security.encrypt("k1", "hello");
        assertNotEquals("hello", sealed);
        assertEquals("hello", security.decrypt("k1", sealed));
        assertNotEquals("hello", security.decrypt("k2", sealed));
        assertArrayEquals(new byte[]{1, 2}, security.decryptBinary("k", security.encryptBinary("k", new byte[]{1, 2})));
    }

    @Test
    public void dynamicDataIsKeptAndNullRemovesIt() {
        SecurityService security = BundlePlatform2.getService(SecurityService.class);
        security.putDynamicData("token", "t");
        assertEquals("t", security.getDynamicData("token"));
        security.putDynamicData("token", null);
        assertEquals("", security.getDynamicData("token"));
    }

    @Test
    public void unsignedFileIsNotValid() {
        assertFalse(BundlePlatform2.getService(SecurityService.class).validateFileSignature("/no/file.apk", "p", "sha1"));
    }
}
