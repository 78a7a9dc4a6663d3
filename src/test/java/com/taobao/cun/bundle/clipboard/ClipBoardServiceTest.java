package com.taobao.cun.bundle.clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.clipboard.taopassword.TaoPasswordQueryResponseDo;
import com.taobao.cun.bundle.foundation.network.NetworkClient;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BundlePlatform2;
import unnamed.RequestCallback;

/**
 * The clipboard bundle: its service through getService and its "CUNClipBoard" bridge plugin as the
 * H5 host calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipBoardServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final JSONObject[] answer = new JSONObject[2];

    private final ClipBoardCallback callback = new ClipBoardCallback() {
        @Override
        public void onSuccess(JSONObject result) {
            answer[0] = result;
        }

        @Override
        public void onFailure(JSONObject result) {
            answer[1] = result;
        }

        @Override
        public void onComplete(JSONObject result) {
        }
    };

    private CharSequence clip() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText();
    }

    @Test
    public void serviceSetsReadsAndClearsTheClipboard() {
        ClipBoardService service = BundlePlatform2.getService(ClipBoardService.class);
        JSONObject params = new JSONObject();
        params.put("content", "hello");
        service.setContent(app, params, callback);
        assertEquals("hello", clip().toString());

        service.getContent(app, callback);
        assertEquals("hello", answer[0].getString("content"));

        service.clearContent(app, callback);
        assertTrue(clip() == null || clip().length() == 0);
    }

    @Test
    public void passwordQueryOnEmptyClipboardFails() {
        BundlePlatform2.getService(ClipBoardService.class).queryTaoPassword(app, callback);
        assertTrue(answer[1] != null);
    }

    /** The network answers the password query the way the test says: the data, or a failure code. */
    private void networkAnswers(final Object data, final String failCode) {
        BundlePlatform2.registerService(NetworkClient.class, (NetworkClient) Proxy.newProxyInstance(
                NetworkClient.class.getClassLoader(), new Class[] {NetworkClient.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if ("hashCode".equals(method.getName())) {
                            return 0;
                        }
                        if (method.getName().equals("sendRawRequest")) {
                            RequestCallback callback = (RequestCallback) args[3];
                            if (data != null) {
                                callback.onSuccess(0, data);
                            } else {
                                callback.onFailure(0, message(failCode));
                            }
                        }
                        return null;
                    }
                }));
    }

    private static ResponseMessage message(final String code) {
        return (ResponseMessage) Proxy.newProxyInstance(ResponseMessage.class.getClassLoader(),
                new Class[] {ResponseMessage.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if ("hashCode".equals(method.getName())) {
                            return 0;
                        }
                        return method.getName().equals("getRetCode") ? code : "unavailable";
                    }
                });
    }

    @Test
    public void passwordFoundOnTheClipboardAnswersItsData() {
        TaoPasswordQueryResponseDo response = new TaoPasswordQueryResponseDo();
        response.data = new JSONObject();
        response.data.put("title", "good");
        networkAnswers(response, null);
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setText("$pw$");

        BundlePlatform2.getService(ClipBoardService.class).queryTaoPassword(app, callback);
        assertEquals("good", answer[0].getJSONObject("data").getString("title"));
        assertEquals("$pw$", answer[0].getString("content"));
    }

    @Test
    public void passwordQueryFailureAnswersTheServerCode() {
        networkAnswers(null, "FAIL_SYS");
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setText("$pw$");

        BundlePlatform2.getService(ClipBoardService.class).queryTaoPassword(app, callback);
        assertEquals("FAIL_SYS", answer[1].getString("code"));
        assertTrue(answer[0] == null);
    }

    @Test
    public void bridgeCallSetClipBoardContentAnswersSuccess() {
        ClipBoardPlugin plugin = new ClipBoardPlugin();
        plugin.initialize(app, null);
        WVCallBackContext context = new WVCallBackContext(null);
        assertTrue(plugin.execute("setClipBoardContent", "{\"content\":\"from page\"}", context));
        assertEquals("success", context.status);
        assertTrue(context.result.contains("from page"));
        assertEquals("from page", clip().toString());
    }
}
