/*
 * Exercises the storage bridge calls through a container opened anew for each test. A JSON value
 * set under a key is read back field by field and then removed. clearStorage leaves a stored key
 * unreadable. A setStorage without key or data, or a getStorage without key, answers error 2.
 * Stored values always come back in the data field of the getStorage answer.
 */
package com.alibaba.triver.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.ariver.integration.RVManifest.BridgeExtensionManifest;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.MiniAppBridge;
import com.alibaba.triver.basic.storage.StorageBridgeExtension;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/** setStorage/getStorage/removeStorage/clearStorage of TriverManifest's storage extension. */
@RunWith(RobolectricTestRunner.class)
public class StorageApiTest {

    @Rule
    public SignedIn signedIn = new SignedIn();
    private CunMiniProgramActivity container;

    @Before
    public void setUp() {
        container = MiniAppBridge.open();
    }

    @Test
    public void storedValueComesBackUntilRemoved() {
        // A nested object is stored so that the round trip is shown to keep its structure: sku and
        // count come back as fields of data, and count still reads as the int 2.
        JSONObject cart = MiniAppBridge.params("sku", "A1", "count", 2);
        assertEquals(Boolean.TRUE, MiniAppBridge.call(container, "setStorage",
                MiniAppBridge.params("key", "cart", "data", cart)).last().get("success"));

        JSONObject got = MiniAppBridge.call(container, "getStorage", MiniAppBridge.params("key", "cart")).last();
        assertEquals("A1", got.getJSONObject("data").getString("sku"));
        assertEquals(2, got.getJSONObject("data").getIntValue("count"));

        MiniAppBridge.call(container, "removeStorage", MiniAppBridge.params("key", "cart"));
        // After removeStorage, getStorage still answers, but its data is absent or null.
        assertNull(MiniAppBridge.call(container, "getStorage", MiniAppBridge.params("key", "cart")).last().get("data"));
    }

    @Test
    public void clearStorageDropsEveryKey() {
        // A plain string is stored here, and getStorage returns the string itself in data rather
        // than a wrapping object.
        MiniAppBridge.call(container, "setStorage", MiniAppBridge.params("key", "name", "data", "alice"));
        assertEquals("alice", MiniAppBridge.call(container, "getStorage", MiniAppBridge.params("key", "name")).last().get("data"));
        MiniAppBridge.call(container, "clearStorage", new JSONObject());
        assertNull(MiniAppBridge.call(container, "getStorage", MiniAppBridge.params("key", "name")).last().get("data"));
    }

    @Test
    public void callsWithoutKeyOrDataAreInvalid() {
        // setStorage needs both key and data: leaving out either one answers error 2, and the same
        // code comes back for getStorage with no key.
        assertEquals(Integer.valueOf(2), MiniAppBridge.call(container, "setStorage",
                MiniAppBridge.params("data", "x")).last().get("error"));
        assertEquals(Integer.valueOf(2), MiniAppBridge.call(container, "setStorage",
                MiniAppBridge.params("key", "k")).last().get("error"));
        assertEquals(Integer.valueOf(2), MiniAppBridge.call(container, "getStorage", new JSONObject()).last().get("error"));
    }
}
