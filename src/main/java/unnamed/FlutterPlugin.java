/*
 * Contract for plugins that the Flutter engine attaches and detaches. The nested binding is the
 * value each call receives, holding the application context and the engine.
 */
package unnamed;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * A plugin the Flutter engine attaches to and detaches from.
 */
public interface FlutterPlugin {

    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    /**
     * Holds the two values fixed at construction and only hands them back.
     */
    class FlutterPluginBinding {
        private final Context applicationContext;
        private final FlutterEngine flutterEngine;

        public FlutterPluginBinding(Context applicationContext, FlutterEngine flutterEngine) {
            this.applicationContext = applicationContext;
            this.flutterEngine = flutterEngine;
        }

        public Context getApplicationContext() {
            return applicationContext;
        }

        public FlutterEngine getFlutterEngine() {
            return flutterEngine;
        }
    }
}
