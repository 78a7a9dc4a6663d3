// Stand-in for aliweex's callback dispatcher: it keeps each answer sent to a page's callback
// ("instanceId callbackId data").
package com.alibaba.aliweex.utils;

import com.taobao.weex.m;

import java.util.ArrayList;
import java.util.List;

public class CallbackDispatcher {
    public static final List<String> dispatched = new ArrayList<String>();

    public static void dispatch(m instance, String callbackId, String data) {
        dispatched.add((instance == null ? "" : instance.getInstanceId()) + " " + callbackId + " " + data);
    }
}
