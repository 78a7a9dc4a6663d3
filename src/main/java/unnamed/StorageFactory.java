/*
 * Supplies the three storage kinds of StorageProvider. Each method replaces a null
 * ModuleStorageConfig with a default, wraps it in a new StorageBuilder and returns what that
 * builder creates, so no builder or config is shared between calls.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.cun.bundle.foundation.storage.FileStorage;
import com.taobao.cun.bundle.foundation.storage.SpStore;
import com.taobao.cun.bundle.foundation.storage.StorageBuilder;
import com.taobao.cun.bundle.foundation.storage.ModuleStorageConfig;
import com.taobao.cun.bundle.foundation.storage.StorageProvider;
import com.taobao.cun.bundle.foundation.storage.StreamStorage;

@ServiceImpl
public class StorageFactory implements StorageProvider {

    @Override
    public StreamStorage createStorage(ModuleStorageConfig config) {
        // A null config becomes a plain new ModuleStorageConfig, so the builder never receives
        // null.
        ModuleStorageConfig c = config != null ? config : new ModuleStorageConfig();
        StorageBuilder sf = new StorageBuilder(c);
        // The same argument 2 is passed on every call; StorageBuilder gives it its meaning.
        return sf.createStorage(2);
    }

    @Override
    public SpStore createSecureStorage(ModuleStorageConfig config) {
        // This uses the same null fallback as createStorage.
        ModuleStorageConfig c = config != null ? config : new ModuleStorageConfig();
        StorageBuilder sf = new StorageBuilder(c);
        return sf.createSecureStorage();
    }

    @Override
    @NonNull
    public FileStorage createFileStorage(@Nullable ModuleStorageConfig config) {
        // Unlike the other two methods, the default here comes from ModuleStorageConfig.Builder. The
        // result is never null, per @NonNull.
        ModuleStorageConfig c = config != null ? config : new ModuleStorageConfig.Builder().build();
        StorageBuilder sf = new StorageBuilder(c);
        return sf.createFileStorage();
    }
}
