/*
 * Registers TestPluginModule under the name from its WeexModuleName annotation. A page then calls
 * its syncRet and asyncRet methods: the first must return the argument, and the second must pass
 * it to a callback before the call returns.
 */
package org.solmera.plugin.example;

import static org.junit.Assert.assertEquals;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.WeexModuleName;

@RunWith(RobolectricTestRunner.class)
public class TestPluginModuleTest {

    @Test
    public void pageCallsEchoTheParamSyncAndThroughCallback() throws Exception {
        String name = TestPluginModule.class.getAnnotation(WeexModuleName.class).name();
        // The page below calls the module as "testPlugin", so the annotation's name must be that
        // exact string.
        WXSDKEngine.registerModule(name, TestPluginModule.class);
        WXSDKInstance page = new WXSDKInstance(RuntimeEnvironment.getApplication());

        assertEquals("hi", page.callModuleMethod("testPlugin", "syncRet", "hi"));

        final List<Object> answers = new ArrayList<Object>();
        // Both callback methods record the data, so either way of answering counts.
        page.callModuleMethod("testPlugin", "asyncRet", "ho", new JSCallback() {
            @Override
            public void invoke(Object data) {
                answers.add(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                answers.add(data);
            }
        });
        // Read straight after the call, so the callback must have run inside callModuleMethod; if
        // no answer was recorded, get(0) throws.
        assertEquals("ho", answers.get(0));
    }
}
