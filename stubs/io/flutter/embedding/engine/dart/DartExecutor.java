// Stand-in for the Flutter engine's DartExecutor (io.flutter.embedding.engine.dart): no Dart runs here; it keeps
// the channel handlers native code sets, so the Dart side's calls can be made through callFromDart, and keeps
// the calls native code makes to Dart.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<String, MethodChannel.MethodCallHandler>();
    private final List<MethodCall> callsToDart = new ArrayList<MethodCall>();

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void invokeMethod(String channel, MethodCall call, MethodChannel.Result result) {
        // Never answers result, unlike Flutter, where Dart's reply reaches it.
        callsToDart.add(call);
    }

    /** A call as Dart makes it on a channel; it reaches the channel's handler. */
    public void callFromDart(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }

    /** The calls native code made to Dart. */
    public List<MethodCall> getCallsToDart() {
        return callsToDart;
    }
}
