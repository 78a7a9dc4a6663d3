// Stand-in for the Flutter engine's PluginRegistry (io.flutter.plugin.common): the old plugin registration API.
package io.flutter.plugin.common;

public interface PluginRegistry {

    interface Registrar {
        BinaryMessenger messenger();
    }
}
