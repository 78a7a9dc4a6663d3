/*
 * Parses a response text from the tools channel into read-only fields once, at construction. The
 * same parsed object supplies the message type, through MessageParser, and the status, ids, error
 * details and nested data, so the JSON is read a single time.
 */
package com.alibaba.ariver.tools.message;

import com.alibaba.fastjson.JSONObject;

public class ToolsResponse {
    private MessageType messageType;
    private String status;
    private String deviceId;
    private String appId;
    private int errorCode;
    private String errorMessage;
    private JSONObject data;

    public ToolsResponse(String response) {
        JSONObject json = JSONObject.parseObject(response);
        this.messageType = MessageParser.parseMessageType(json);
        this.status = json.getString("status");
        this.deviceId = json.getString("deviceId");
        this.appId = json.getString("appId");
        // With getIntValue, a missing "errorCode" becomes 0 rather than null.
        this.errorCode = json.getIntValue("errorCode");
        this.errorMessage = json.getString("errorMessage");
        // data stays null when the response has no "data" object.
        this.data = json.getJSONObject("data");
    }

    /**
     * Equivalent to calling the constructor; it parses immediately.
     */
    public static ToolsResponse parse(String response) {
        return new ToolsResponse(response);
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public String getStatus() {
        return status;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAppId() {
        return appId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public JSONObject getData() {
        return data;
    }
}
