/*
 * Attaches ChannelPlugin to a FlutterEngine as the engine would, sends one method call from the
 * Dart side and prints whichever answer comes back; it asserts nothing.
 */
package com.alibaba.polestar.polestar_flutter_plugin;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FlutterPlugin;

/**
 * README's Flutter example: does the engine's part (attaches ChannelPlugin to the engine stand-in), makes
 * one Dart call of channel_config.ini and prints the answer. Run: mvn -q test -Dtest=FlutterChannelExample
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterChannelExample {

    @Test
    public void run() {
        FlutterEngine engine = new FlutterEngine();
        new ChannelPlugin().onAttachedToEngine(
                new FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), engine));

        // The method name comes from the system property "call", for example
        // -Dcall=ToastService.toast, and defaults to SystemService.isOpenNotify. The call is sent
        // with null arguments.
        final String call = System.getProperty("call", "SystemService.isOpenNotify");
        // Each of the three answer kinds prints one line prefixed by the call name, so the output
        // shows which path the handler took.
        engine.getDartExecutor().callFromDart("polestar_flutter_plugin", new MethodCall(call, null), new MethodChannel.Result() {
            @Override
            public void success(Object value) {
                System.out.println(call + " -> " + value);
            }

            @Override
            public void error(String code, String message, Object details) {
                System.out.println(call + " -> error " + code + ": " + message);
            }

            @Override
            public void notImplemented() {
                System.out.println(call + " -> not implemented");
            }
        });
    }
}
