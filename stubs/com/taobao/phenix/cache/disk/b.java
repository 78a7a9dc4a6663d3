// Stands in for the Phenix disk-cache interface (com.taobao.phenix.cache.disk.b).
package com.taobao.phenix.cache.disk;

import android.content.Context;

import java.io.InputStream;

import unnamed.InputStream2;

public interface b {
    /** clear */
    void a();

    /** maximum size */
    int b();

    /** remove */
    boolean a(String key, int catalog);

    /** set the limit */
    void a(int totalSizeBytes);

    /** open */
    boolean a(Context ctx);

    /** read */
    InputStream2 b(String key, int catalog);

    /** length */
    long c(String key, int catalog);

    /** catalogs held for a key */
    int[] a(String key);

    /** write */
    boolean a(String key, int catalog, InputStream is);

    /** write */
    boolean a(String key, int catalog, byte[] data, int offset, int count);

    /** close */
    boolean c();

    /** is it open */
    boolean d();
}
