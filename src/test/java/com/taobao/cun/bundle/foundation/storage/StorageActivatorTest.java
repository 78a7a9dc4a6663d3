/*
 * Checks the storage kinds served by StorageProvider: per-module secure key-value stores,
 * encrypted stores, stream storage for serialized objects and byte streams, module file storage,
 * and LegacyStorage. Each test takes fresh handles from the provider. A value written through one
 * handle must be readable through another handle made with the same module name, and that is how
 * persistence is checked.
 */
package com.taobao.cun.bundle.foundation.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BundlePlatform;

@RunWith(RobolectricTestRunner.class)
public class StorageActivatorTest {

    private StorageProvider provider() {
        return BundlePlatform.getService(StorageProvider.class);
    }

    @Test
    public void secureStorageKeepsValuesPerModule() {
        SpStore update = provider().createSecureStorage(new ModuleStorageConfig("superb_update"));
        update.putString("day", "2026-12-12");
        update.putInt("count", 3);
        // A second handle for the same module reads the value, so data is keyed by module name
        // rather than held per handle.
        assertEquals("2026-12-12", provider().createSecureStorage(new ModuleStorageConfig("superb_update")).getString("day", ""));
        assertEquals(3, update.getInt("count", 0));
        // Another module does not see the key and returns the supplied default "".
        assertEquals("", provider().createSecureStorage(new ModuleStorageConfig("home")).getString("day", ""));
    }

    @Test
    public void encryptedSecureStorageKeepsNoPlainText() {
        // With both boolean flags set, the stored value must be readable through the store but
        // absent in plain form from the backing preferences.
        SpStore store = provider().createSecureStorage(new ModuleStorageConfig(true, true, "idcard"));
        store.putString("number", "secret-value");
        assertEquals("secret-value", store.getString("number", null));
        // Reads the raw shared preferences file named after the module; its dump must not contain
        // the plain value.
        String onDisk = RuntimeEnvironment.getApplication().getSharedPreferences("idcard", Context.MODE_PRIVATE).getAll().toString();
        assertFalse(onDisk.contains("secret-value"));
    }

    @Test
    public void streamStorageStoresObjectsAndStreams() {
        StreamStorage storage = provider().createStorage(new ModuleStorageConfig(true, true, "account"));
        // The ArrayList is Serializable; putSerializable reports success and getStringList returns
        // the same list.
        assertTrue(storage.putSerializable("names", new ArrayList<String>(Arrays.asList("a", "b"))));
        assertEquals(Arrays.asList("a", "b"), storage.getStringList("names"));
        assertTrue(storage.writeStream("blob", new ByteArrayInputStream(new byte[]{1, 2, 3})));
        // getSize reports the byte count written, 3 here.
        assertEquals(3, storage.getSize("blob"));
        // clear removes all entries, including the serialized list.
        storage.clear();
        assertFalse(storage.exists("names"));
    }

    @Test
    public void fileStorageWritesAndReadsFilesOfAModule() throws Exception {
        FileStorage files = provider().createFileStorage(new ModuleStorageConfig.Builder().setModuleName("docs").build());
        // The relative name includes a subdirectory, notes, which the store must create.
        assertTrue(files.writeStream("notes/a.txt", new ByteArrayInputStream("hello".getBytes("UTF-8"))));
        assertTrue(files.exists3("notes/a.txt"));
        // readText is used here as a file path, not as the contents: the test opens it as a File
        // and reads the text from it.
        java.util.Scanner in = new java.util.Scanner(new java.io.File(files.readText("notes/a.txt")), "UTF-8");
        assertEquals("hello", in.nextLine());
        in.close();
        assertTrue(files.delete("notes/a.txt"));
        assertFalse(files.exists3("notes/a.txt"));
    }

    @Test
    public void visibleFileWithBracketsInItsNameIsFound() {
        FileStorage files = provider().createFileStorage(new ModuleStorageConfig.Builder().setModuleName("pics").setVisible(true).build());
        // Written with a name, "v2" and an extension; exists3 finds it by the bare name even
        // though it has a space and parentheses.
        assertTrue(files.writeStream("photo (1)", "v2", "jpg", new ByteArrayInputStream(new byte[]{1})));
        assertTrue(files.exists3("photo (1)"));
    }

    @Test
    public void legacyStorageReadsBackWhatItWrote() {
        // Holds flat keys as well as group-and-key booleans; after remove, getString returns null
        // instead of a default.
        LegacyStorage legacy = BundlePlatform.getService(LegacyStorage.class);
        legacy.putString("token", "t1");
        legacy.putBoolean("cfg", "flag", true);
        assertEquals("t1", legacy.getString("token"));
        assertTrue(legacy.getBoolean("cfg", "flag"));
        assertTrue(legacy.putObject("obj", new ArrayList<String>(Arrays.asList("x"))));
        assertEquals(Arrays.asList("x"), legacy.getObject("obj"));
        legacy.remove("token");
        assertNull(legacy.getString("token"));
    }
}
