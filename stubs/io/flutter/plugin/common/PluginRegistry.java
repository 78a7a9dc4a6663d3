// Stand-in for the Flutter engine's PluginRegistry (io.flutter.plugin.common): the old plugin registration API.
package io.flutter.plugin.common;

import android.content.Context;

public interface PluginRegistry {

    interface Registrar {
        Context context();

        BinaryMessenger messenger();
    }
}
