/*
 * Builds the handshake message that identifies this device and host app, serialized as nested
 * JSON. The constructor snapshots device details (model, device id, OS release) and client details
 * (host platform, client version) once, so later calls to toJson reuse those values rather than
 * re-reading them. toJson writes the message type and appId at the top level and nests the two
 * info objects under "phoneInfo" and "clientInfo". toJsonString is the string form of that same
 * object.
 */
package com.alibaba.ariver.tools.message;

import android.os.Build;

import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.common.utils.RVKernelUtils;
import com.alibaba.ariver.tools.utils.DeviceIdUtils;
import com.alibaba.fastjson.JSONObject;

public class HandshakeMessage extends BaseMessage {
    private String appId;
    private PhoneInfo phoneInfo;
    private ClientInfo clientInfo;

    public HandshakeMessage(String appId) {
        super(MessageType.HANDSHAKE);
        this.appId = appId;
        this.phoneInfo = new PhoneInfo();
        this.clientInfo = new ClientInfo();
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("messageType", getType());
        json.put("appId", appId);
        json.put("phoneInfo", phoneInfo.toJson());
        json.put("clientInfo", clientInfo.toJson());
        return json;
    }

    public String toJsonString() {
        return toJson().toJSONString();
    }

    static class PhoneInfo {
        private String platform;
        private String phoneModel;
        private String phoneId;
        private String osVersion;

        public PhoneInfo() {
            this.platform = "Android";
            this.phoneModel = Build.MODEL;
            // The device id comes from DeviceIdUtils, which may register a provider or return a
            // fresh time-based value, depending on the platform.
            this.phoneId = DeviceIdUtils.getDeviceId();
            this.osVersion = Build.VERSION.RELEASE;
        }

        JSONObject toJson() {
            JSONObject json = new JSONObject();
            json.put("platform", platform);
            json.put("phoneModel", phoneModel);
            json.put("phoneId", phoneId);
            json.put("osVersion", osVersion);
            return json;
        }
    }

    static class ClientInfo {
        private static final String ALIPAY_PROCESS_NAME = "com.eg.android.AlipayGphone";
        private static final String TAOBAO_PROCESS_NAME = "com.taobao.taobao";

        private String platform;
        private String clientVersion;

        public ClientInfo() {
            this.platform = getPlatformName();
            this.clientVersion = RVKernelUtils.getClientVersion();
        }

        /**
         * Matches by substring on the current process name, so sub-processes whose names contain
         * the package name also match. The Alipay name is checked before the Taobao name; any
         * other process yields "Unknown".
         */
        private static String getPlatformName() {
            String process = ProcessUtils.getProcessName();
            if (process.contains(ALIPAY_PROCESS_NAME)) {
                return "Alipay";
            } else if (process.contains(TAOBAO_PROCESS_NAME)) {
                return "Taobao";
            } else {
                return "Unknown";
            }
        }

        JSONObject toJson() {
            JSONObject json = new JSONObject();
            // The key differs from the field name: platform is written as "clientPlatform".
            json.put("clientPlatform", platform);
            json.put("clientVersion", clientVersion);
            return json;
        }
    }
}
