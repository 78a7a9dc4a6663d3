/*
 * Mimics the Flutter channel host. call() reads channel_config.ini from the app's assets and finds
 * the channel section whose service-name matches the part before the dot. It then instantiates
 * that section's call-handler class by reflection and invokes the method named after the dot with
 * a MethodCall and a ResultCallback. Each success result or error message is appended to answers
 * in arrival order, so tests index into it by call order. Login state and MtopAnswers are reset
 * after every test.
 */
package com.taobao.cun.bundle.foundation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ali.user.mobile.login.presenter.UserLoginPresenter;
import com.taobao.cun.bundle.foundation.cunflutter.MethodCall;
import com.taobao.cun.bundle.foundation.cunflutter.ResultCallback;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.intf.MtopAnswers;

import org.ini4j.Config;
import org.ini4j.Ini;
import org.ini4j.Profile;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Calls the foundation handlers as the Flutter channel host does: "Service.method" is looked up in
 * channel_config.ini and the handler's method(MethodCall, ResultCallback) is invoked.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterCallHandlersTest {

    /**
     * Results from every call in a test, in the order they arrive; index 0 is the first answer.
     */
    private final List<Object> answers = new ArrayList<Object>();

    @After
    public void cleanUp() {
        UserLoginPresenter.logout();
        MtopAnswers.clear();
    }

    private void call(String serviceMethod, Map<String, Object> args) throws Exception {
        Ini ini = new Ini();
        Config config = new Config();
        // Multi-section mode keeps every repeated channel section. Without it, sections sharing
        // the channel name would not all be kept and most services could not be found.
        config.setMultiSection(true);
        ini.setConfig(config);
        ini.load(RuntimeEnvironment.getApplication().getAssets().open("channel_config.ini"));
        // Splits on a literal dot, so AccountService.isLogin gives the service AccountService and
        // the method isLogin. A name with no dot leaves no parts[1] and throws.
        String[] parts = serviceMethod.split("\\.");
        for (Profile.Section section : ini.getAll("channel")) {
            if (parts[0].equals(section.get("service-name"))) {
                // newInstance needs an accessible no-argument constructor, and getMethod finds
                // only public methods with exactly these two parameter types.
                Object handler = Class.forName(section.get("call-handler")).newInstance();
                Method method = handler.getClass().getMethod(parts[1], MethodCall.class, ResultCallback.class);
                method.invoke(handler, new MethodCall(RuntimeEnvironment.getApplication(), args), new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        answers.add(result);
                    }

                    @Override
                    public void onError(String code, String message, String details) {
                        // An error is stored as a string starting with "error ", so a failure
                        // shows up as a value in answers instead of throwing.
                        answers.add("error " + message);
                    }
                });
                return;
            }
        }
        // Reached only when no channel section's service-name matches.
        throw new AssertionError("no handler for " + serviceMethod);
    }

    @Test
    public void accountAndConfigAnswerFromTheirServices() throws Exception {
        new UserLoginPresenter(null).login("alice");
        // The looper is drained after login so its main-thread updates are in place before the
        // handler asks whether a user is signed in.
        shadowOf(Looper.getMainLooper()).idle();
        call("AccountService.isLogin", new HashMap<String, Object>());
        Map<String, Object> key = new HashMap<String, Object>();
        key.put("key", "webview_forcehttp2https");
        call("ConfigService.stringValue", key);
        assertEquals(true, answers.get(0));
        // answers[0] is the true from isLogin and answers[1] is the shipped value for the key;
        // both are read only after both calls.
        assertEquals("y", answers.get(1));
    }

    @Test
    public void storageKeepsWhatFlutterSaves() throws Exception {
        Map<String, Object> args = new HashMap<String, Object>();
        args.put("moduleName", "flutter");
        args.put("key", "k");
        args.put("value", "v");
        call("StorageService.saveString", args);
        // The same map is reused: removing value turns the save arguments into read arguments for
        // the same module and key. The read result is at index 1, because the save's own answer
        // takes index 0.
        args.remove("value");
        call("StorageService.getStringValue", args);
        assertEquals("v", answers.get(1));
    }

    @Test
    public void networkRequestAnswersWithTheApiData() throws Exception {
        MtopAnswers.answer("mtop.test.flutter", "1.0", "{\"n\":1}");
        Map<String, Object> args = new HashMap<String, Object>();
        args.put("apiName", "mtop.test.flutter");
        args.put("apiVersion", "1.0");
        call("NetworkService.sendRequest", args);
        // Waits up to 100 rounds of 20 ms for the asynchronous request. The answer is the API's
        // data as a JSON string.
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("{\"n\":1}", answers.get(0));
    }
}
