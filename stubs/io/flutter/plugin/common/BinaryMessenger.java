// Stand-in for the Flutter engine's BinaryMessenger (io.flutter.plugin.common): where method channels are set up.
package io.flutter.plugin.common;

/**
 * Flutter's own BinaryMessenger passes byte messages (send, setMessageHandler), not method calls.
 */
public interface BinaryMessenger {
    /** Sets (or with null clears) the handler of a channel's calls from Dart. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** A call from native code to Dart on a channel. */
    void invokeMethod(String channel, MethodCall call, MethodChannel.Result result);
}
