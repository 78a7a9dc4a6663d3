// Stand-in for the share-password SDK's settings (com.taobao.share.config.SDKConfig): keeps what it is set.
package com.taobao.share.config;

import java.util.HashMap;
import java.util.Map;

public class SDKConfig {
    public static final Map<String, String> disablePicPassword = new HashMap<String, String>();

    public static void setDisablePicPassword(Map<String, String> args) {
        disablePicPassword.putAll(args);
    }
}
