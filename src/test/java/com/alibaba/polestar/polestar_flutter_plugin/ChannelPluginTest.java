/*
 * Attaches ChannelPlugin to a FlutterEngine and sends method calls on the polestar_flutter_plugin
 * channel, checking calls from Dart and a call back to Dart. The shared result object records each
 * success value, error text or not-implemented mark in answers. One string comparison then shows
 * the order and kind of every answer.
 */
package com.alibaba.polestar.polestar_flutter_plugin;

import static org.junit.Assert.assertEquals;

import com.taobao.cun.bundle.foundation.cunflutter.FlutterChannelManager;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.FlutterPlugin;

/**
 * The Flutter channel as the engine attaches it: calls from Dart reach the handlers of channel_config.ini.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelPluginTest {

    private final List<Object> answers = new ArrayList<Object>();

    /**
     * Error answers are recorded as "error: " plus the message; the code and details are dropped.
     */
    private final MethodChannel.Result result = new MethodChannel.Result() {
        @Override
        public void success(Object value) {
            answers.add(value);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            answers.add("error: " + errorMessage);
        }

        @Override
        public void notImplemented() {
            answers.add("notImplemented");
        }
    };

    @Test
    public void dartCallReachesConfiguredHandlerAndNativeCallsReachDart() {
        FlutterEngine engine = new FlutterEngine();
        new ChannelPlugin().onAttachedToEngine(
            new FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), engine));

        // Method names join service and method with a dot. With msg present, the toast shows its
        // text.
        engine.getDartExecutor().callFromDart("polestar_flutter_plugin",
            new MethodCall("ToastService.toast", Collections.singletonMap("msg", "hello")), result);
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        engine.getDartExecutor().callFromDart("polestar_flutter_plugin",
            new MethodCall("ToastService.toast", Collections.emptyMap()), result);
        // The first call succeeded with a message string, and the second, lacking msg, was
        // answered with an error. answers holds both in call order.
        assertEquals("[Call is success, return nothing, error: contest or msg is null]", answers.toString());

        // A native call through FlutterChannelManager should arrive at this engine's Dart side as
        // its first recorded call to Dart.
        FlutterChannelManager.INSTANCE.invokeFlutterMethod("refresh", null, null);
        assertEquals("refresh", engine.getDartExecutor().getCallsToDart().get(0).method);
    }

    @Test
    public void dartCallOfAnUnconfiguredServiceIsAnsweredNotImplemented() {
        FlutterEngine engine = new FlutterEngine();
        new ChannelPlugin().onAttachedToEngine(
            new FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), engine));

        // A service missing from the configuration is answered with notImplemented rather than an
        // error.
        engine.getDartExecutor().callFromDart("polestar_flutter_plugin",
            new MethodCall("WeatherService.today", Collections.emptyMap()), result);
        assertEquals("[notImplemented]", answers.toString());
    }
}
