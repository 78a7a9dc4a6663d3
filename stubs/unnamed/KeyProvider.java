// Stands in for the Phenix image library's request creator, which the code names unnamed.KeyProvider.
// fetch() runs the load at once on the calling thread: the first registered scheme handler that
// takes the URL gives the data, BitmapFactory decodes it, and the success or failure listener hears
// of it; a URL no handler takes (e.g. http, since there is no network) fails.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class KeyProvider {
    private final ImageLoader loader;
    private final String url;
    private final CacheKeyResolver keyResolver;
    private ImageResponseListener successListener;
    private ImageResponseListener failureListener;
    private ImageResponseListener placeholderListener;
    private RetryResolver retryHandler;
    private int width;
    private ImageFilter[] filters;
    private int height;

    KeyProvider(ImageLoader loader, String url, CacheKeyResolver keyResolver) {
        this.loader = loader;
        this.url = url;
        this.keyResolver = keyResolver;
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        String key = url;
        if (keyResolver != null) {
            key = keyResolver.memoryCacheKey(url, url);
        }
        return key;
    }

    /** One listener for both ends: a failure reaches it as a response without a picture. */
    public KeyProvider listener(final ImageResponseListener<ImageResponse> listener) {
        successListener = listener;
        failureListener = new ImageResponseListener<Object>() {
            @Override
            public boolean onResponse(Object event) {
                return listener.onResponse(new ImageResponse(url, null, false));
            }
        };
        return this;
    }

    public KeyProvider applyFlag(boolean flag) {
        return this;
    }

    public KeyProvider applyExtraFlag(boolean flag) {
        return this;
    }

    public KeyProvider setMemoryCache(boolean enabled) {
        return this;
    }

    public KeyProvider setDiskCache(boolean enabled) {
        return this;
    }

    public KeyProvider fitView(View view) {
        return this;
    }

    public KeyProvider fitView(View view, int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public KeyProvider resize(View view, int width, int height) {
        return fitView(view, width, height);
    }

    /**
     * The placeholder is ignored in this stub. Phenix shows it in the target view while the load
     * runs.
     */
    public KeyProvider placeholder(int resId) {
        return this;
    }

    public KeyProvider placeholder(Drawable drawable) {
        return this;
    }

    /**
     * The error image is ignored in this stub. Phenix shows it in the target view when the load
     * fails.
     */
    public KeyProvider error(int resId) {
        return this;
    }

    public KeyProvider error(Drawable drawable) {
        return this;
    }

    public KeyProvider markLocal() {
        return this;
    }

    public KeyProvider retryHandler(RetryResolver handler) {
        this.retryHandler = handler;
        return this;
    }

    public KeyProvider placeholderListener(ImageResponseListener<PlaceholderEvent> listener) {
        this.placeholderListener = listener;
        return this;
    }

    public KeyProvider successListener(ImageResponseListener<? extends ImageResponse> listener) {
        this.successListener = listener;
        return this;
    }

    public KeyProvider failureListener(ImageResponseListener<FailureEvent> listener) {
        this.failureListener = listener;
        return this;
    }

    public KeyProvider setSuccessListener(ImageResponseListener<? extends ImageResponse> listener) {
        return successListener(listener);
    }

    public KeyProvider setFailureListener(ImageResponseListener<FailureEvent> listener) {
        return failureListener(listener);
    }

    /** The view the image is for; the success listener puts the image into it. */
    public KeyProvider setTargetView(View view) {
        return this;
    }

    public KeyProvider setReleasable(boolean releasable) {
        return this;
    }

    /** Processors the decoded bitmap goes through, in order. */
    public KeyProvider setFilters(ImageFilter[] filters) {
        this.filters = filters;
        return this;
    }

    /** Loads the image at once and shows it in the view; the view keeps what it shows when the load fails. */
    public void into(android.widget.ImageView view) {
        try {
            Bitmap bitmap = decode(url);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            }
        } catch (Throwable t) {
            // no handler takes the URL
        }
    }

    public Cancelable start() {
        return fetch();
    }

    @SuppressWarnings("unchecked")
    public Cancelable fetch() {
        // The ticket's cancel does nothing in this stub, because the load has already finished by
        // the time fetch returns. A Phenix ticket's cancel stops a request that is still in
        // flight.
        Cancelable ticket = new Cancelable() {
            @Override
            public void cancel() {
            }
        };
        if (placeholderListener != null) {
            placeholderListener.onResponse(new PlaceholderEvent(url));
        }
        Bitmap bitmap = null;
        Throwable error = null;
        try {
            bitmap = decode(url);
        } catch (Throwable t) {
            error = t;
            if (retryHandler != null) {
                String retryUrl = retryHandler.resolveRetry(this, t);
                if (retryUrl != null && !retryUrl.equals(url)) {
                    try {
                        bitmap = decode(retryUrl);
                        error = null;
                    } catch (Throwable again) {
                        error = again;
                    }
                }
            }
        }
        if (bitmap != null && filters != null) {
            for (ImageFilter filter : filters) {
                bitmap = filter.process(bitmap);
            }
        }
        if (bitmap != null) {
            if (successListener != null) {
                BitmapDrawable drawable = new BitmapDrawable(loader.getContext() == null ? null
                        : loader.getContext().getResources(), bitmap);
                successListener.onResponse(new SuccessEvent(url, drawable));
            }
        } else if (failureListener != null) {
            failureListener.onResponse(new FailureEvent(url, error));
        }
        return ticket;
    }

    private Bitmap decode(String source) throws IOException {
        for (FetcherScheme fetcher : loader.getFetchers()) {
            if (fetcher.canHandle(source)) {
                InputStream in = fetcher.openStream(source);
                if (in == null) {
                    throw new FileNotFoundException(source);
                }
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) {
                        throw new IOException("undecodable image " + source);
                    }
                    return bitmap;
                } finally {
                    in.close();
                }
            }
        }
        throw new IOException("no handler for " + source);
    }
}
