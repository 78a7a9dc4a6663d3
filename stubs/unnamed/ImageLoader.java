// Stands in for the Phenix image library's facade, which the code names unnamed.ImageLoader. The
// stand-in has no network, memory or disk pipeline: a load asks the registered scheme handlers
// (the app's own fetchers) for the data and decodes it with BitmapFactory.
package unnamed;

import android.content.Context;

import com.taobao.phenix.cache.disk.e;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private final List<FetcherScheme> fetchers = new CopyOnWriteArrayList<>();
    private final DiskCacheBuilder diskCacheBuilder = new DiskCacheBuilder();
    private final PoolBuilder poolBuilder = new PoolBuilder();
    private Context context;
    private boolean enabled;
    private CacheKeyResolver cacheKeyGenerator;
    private Object logger;

    public static ImageLoader instance() {
        return INSTANCE;
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public ImageLoader with(Context context) {
        this.context = context;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCacheKeyGenerator(CacheKeyResolver generator) {
        this.cacheKeyGenerator = generator;
    }

    public void setLogger(Object logger) {
        this.logger = logger;
    }

    public DiskCacheBuilder diskCacheBuilder() {
        return diskCacheBuilder;
    }

    public PoolBuilder poolBuilder() {
        return poolBuilder;
    }

    public void build() {
    }

    public void registerFetcher(FetcherScheme fetcher) {
        if (!fetchers.contains(fetcher)) {
            fetchers.add(fetcher);
        }
    }

    public void unregisterFetcher(FetcherScheme fetcher) {
        fetchers.remove(fetcher);
    }

    List<FetcherScheme> getFetchers() {
        return fetchers;
    }

    public KeyProvider load(String url) {
        return new KeyProvider(this, url, cacheKeyGenerator);
    }

    /** The message rows' form: the image engine is a stand-in, so the view keeps what it shows. */
    public void load(String url, android.widget.ImageView view) {
    }

    public KeyProvider load(String url, CacheKeyResolver keyResolver) {
        return new KeyProvider(this, url, keyResolver);
    }

    public PreloadRequest preload(String bizName, List<String> urls) {
        return new PreloadRequest(this, urls);
    }

    public static class DiskCacheBuilder {
        private e supplier;

        public DiskCacheBuilder with(e supplier) {
            this.supplier = supplier;
            return this;
        }
    }

    public static class PoolBuilder {
        public Object build() {
            return this;
        }
    }

    /** Told the bitmap once it is ready. */
    public interface BitmapCallback {
        void onBitmapLoaded(android.graphics.Bitmap bitmap);
    }
}
