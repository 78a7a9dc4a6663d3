/*
 * Lazily opens one FileStorage module per cache, named after the cache, and stores image data as
 * entries keyed by the image key and grouped under the decimal catalog number as a string. Every
 * read, write, delete, size and listing call first goes through ensureStorage, which builds the
 * storage once under a lock and reports false if the provider gave none. In that case each
 * operation returns its empty result (nothing, false, null, -1 or an empty array). The size limit
 * set by a(int) is read only while the storage is being built, so it must be set before the first
 * storage call to take effect.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.storage.FileStorage;
import com.taobao.cun.bundle.foundation.storage.ModuleStorageConfig;
import com.taobao.cun.bundle.foundation.storage.StorageProvider;
import com.taobao.cun.util.CunLogger;
import com.taobao.phenix.cache.disk.b;
import com.taobao.phenix.common.d;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

public final class CunDiskCache implements b {
    /**
     * When this holds an IpChange, each method except the constructor forwards its name, signature
     * and arguments to ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "cmh";
    /**
     * Catalog id this cache answers for through b(); the catalog arguments of the entry methods
     * are passed separately and are not checked against it.
     */
    private final int catalog;
    private final String name;
    private FileStorage storage;
    /**
     * External size limit handed to the storage builder; volatile so a value written by a(int) on
     * one thread is seen by the thread that later builds the storage.
     */
    private volatile int maxBytes = 41943040;

    public CunDiskCache(int catalog, String name) {
        this.catalog = catalog;
        this.name = name;
    }

    /**
     * Creates the storage on first use with double-checked locking and returns whether it exists;
     * when the provider returns null the field stays null, so the next call tries again.
     */
    private boolean ensureStorage() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean)change.ipc$dispatch("e.()Z", new Object[]{this});
        } else {
            if (this.storage == null) {
                synchronized(this) {
                    if (this.storage == null) {
                        StorageProvider provider = BundlePlatform.getService(StorageProvider.class);
                        ModuleStorageConfig.Builder builder = new ModuleStorageConfig.Builder();
                        // Encryption follows the processor manager's enabled flag at creation
                        // time; later changes to that flag or to maxBytes do not reach a storage
                        // that is already built.
                        builder.setModuleName(this.name).setEncrypted(QrCodeProcessorManager.getInstance().isEnabled()).setIsolation(false).setVisible(false).setMaxInternalSize2(1048576L).setMaxExternalSize(this.maxBytes);
                        this.storage = provider.createFileStorage(builder.build());
                    }
                }
            }

            return this.storage != null;
        }
    }

    /**
     * Deletes each file the storage lists under an empty prefix, emptying the whole module;
     * nothing happens when the storage cannot be built.
     */
    @Override
    public void a() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            if (this.ensureStorage()) {
                d.c(TAG, "remove alivfs cache module(%s)", new Object[]{this.name});
                for (String file : this.storage.listFiles("", null)) {
                    this.storage.delete(file);
                }
            }

        }
    }

    @Override
    public int b() {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? ((Number)change.ipc$dispatch("b.()I", new Object[]{this})).intValue() : this.catalog;
    }

    /**
     * Deletes the entry for key in the given catalog and returns the storage's result; an empty or
     * null key, or missing storage, gives false without touching the storage.
     */
    @Override
    public boolean a(String key, int catalog) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean)change.ipc$dispatch("a.(Ljava/lang/String;I)Z", new Object[]{this, key, catalog});
        } else {
            return this.ensureStorage() && !TextUtils.isEmpty(key) ? this.storage.delete(key, String.valueOf(catalog), (String)null) : false;
        }
    }

    /**
     * Only records the limit; it reaches the storage only if ensureStorage has not run yet, since
     * the builder reads maxBytes once.
     */
    @Override
    public void a(int totalSizeBytes) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(I)V", new Object[]{this, Integer.valueOf(totalSizeBytes)});
        } else {
            this.maxBytes = totalSizeBytes;
        }
    }

    /**
     * The context is not used; this just builds the storage now and reports whether that worked.
     */
    @Override
    public boolean a(Context ctx) {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? (Boolean)change.ipc$dispatch("a.(Landroid/content/Context;)Z", new Object[]{this, ctx}) : this.ensureStorage();
    }

    /**
     * Returns null unless the entry has a positive size and the storage opens a stream for it;
     * checking the size first means an empty entry counts as a miss.
     */
    @Override
    public InputStream2 b(String key, int catalog) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (InputStream2)change.ipc$dispatch("b.(Ljava/lang/String;I)Ldss;", new Object[]{this, key, catalog});
        } else {
            if (this.ensureStorage() && !TextUtils.isEmpty(key)) {
                long len = this.storage.getSize(key, String.valueOf(catalog), (String)null);
                if (len > 0L) {
                    InputStream is = this.storage.openInput(key, String.valueOf(catalog), (String)null);
                    if (is != null) {
                        d.b(TAG, "CunDisk read data, result=%B, length=%d, key=%s, catalog=%d", new Object[]{true, len, key, catalog});
                        // The long size is narrowed to int for the wrapper, so the declared length
                        // matches the entry only while the size fits in an int.
                        return new InputStream2(is, (int)len);
                    }
                }
            }

            return null;
        }
    }

    /**
     * Returns -1 when the storage is missing or the key is empty, otherwise whatever size the
     * storage reports for that key and catalog.
     */
    @Override
    public long c(String key, int catalog) {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? ((Number)change.ipc$dispatch("c.(Ljava/lang/String;I)J", new Object[]{this, key, catalog})).longValue() : (!this.ensureStorage() || TextUtils.isEmpty(key) ? -1L : this.storage.getSize(key, String.valueOf(catalog), (String)null));
    }

    /**
     * Lists the catalog names stored under key and parses each as an int, e.g. names "17" and "34"
     * give {17, 34}; a name that does not parse is logged and leaves 0 in its slot, and no entries
     * give an empty array.
     */
    @Override
    public int[] a(String key) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (int[])change.ipc$dispatch("a.(Ljava/lang/String;)[I", new Object[]{this, key});
        } else {
            if (this.ensureStorage() && !TextUtils.isEmpty(key)) {
                List all = this.storage.listFiles(key, (String)null);
                if (all.size() > 0) {
                    int[] result = new int[all.size()];

                    for(int i = 0; i < all.size(); ++i) {
                        try {
                            result[i] = Integer.parseInt((String)all.get(i));
                        } catch (NumberFormatException e) {
                            CunLogger.logStackTrace(e);
                        }
                    }

                    return result;
                }
            }

            return new int[0];
        }
    }

    /**
     * Streams is into the entry for key and catalog; a null stream, empty key or missing storage
     * returns false before any write.
     */
    @Override
    public boolean a(String key, int catalog, InputStream is) {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? (Boolean)change.ipc$dispatch("a.(Ljava/lang/String;ILjava/io/InputStream;)Z", new Object[]{this, key, catalog, is}) : (this.ensureStorage() && !TextUtils.isEmpty(key) && is != null ? this.storage.writeStream(key, String.valueOf(catalog), (String)null, is) : false);
    }

    /**
     * Wraps data from offset for count bytes in a stream and delegates to the stream overload,
     * which builds the storage; null data or a count of zero or less returns false with no write.
     */
    @Override
    public boolean a(String key, int catalog, byte[] data, int offset, int count) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean)change.ipc$dispatch("a.(Ljava/lang/String;I[BII)Z", new Object[]{this, key, catalog, data, offset, count});
        } else {
            ByteArrayInputStream bais = null;
            if (data != null && count > 0) {
                bais = new ByteArrayInputStream(data, offset, count);
            }

            return !TextUtils.isEmpty(key) && (bais != null && this.a(key, catalog, (InputStream)bais) ? true : false);
        }
    }

    @Override
    public String toString() {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? (String)change.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this}) : "CunDiskCache(" + Integer.toHexString(this.hashCode()) + ", name@" + this.name + ")";
    }

    /**
     * Returns a fixed false; d() below returns a fixed true, and neither touches the storage.
     */
    @Override
    public boolean c() {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? (Boolean)change.ipc$dispatch("c.()Z", new Object[]{this}) : false;
    }

    @Override
    public boolean d() {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? (Boolean)change.ipc$dispatch("d.()Z", new Object[]{this}) : true;
    }
}
