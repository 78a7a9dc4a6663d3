package unnamed;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the host handlers Weex pages reach (share, navigation, config, title bar, bridge, actions,
 * images); a handler is found by the type it serves.
 */
public class HandlerRegistry {
    private static final HandlerRegistry INSTANCE = new HandlerRegistry();

    private Application application;
    /**
     * Empty until register runs, so getHandler returns null for every type before then.
     */
    private List<Object> handlers = Collections.emptyList();

    public static HandlerRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Each call replaces the whole handler list and the application.
     */
    public void register(Application application, Builder builder) {
        this.application = application;
        // Copied, so handlers added to the builder afterwards do not reach the registry.
        this.handlers = new ArrayList<Object>(builder.handlers);
    }

    public Application getApplication() {
        return application;
    }

    /** The registered handler that serves the type, or null. */
    public <T> T getHandler(Class<T> type) {
        // The first handler that is an instance of the type wins, so registration order decides
        // between handlers serving the same type.
        for (Object handler : handlers) {
            if (type.isInstance(handler)) {
                return type.cast(handler);
            }
        }
        return null;
    }

    public static class Builder {
        final List<Object> handlers = new ArrayList<Object>();

        public static class DefaultBuilder {
            private final Builder builder = new Builder();

            public DefaultBuilder add(Object handler) {
                builder.handlers.add(handler);
                return this;
            }

            public Builder build() {
                return builder;
            }
        }
    }
}
