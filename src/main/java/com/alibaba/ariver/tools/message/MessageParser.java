/*
 * Reads the "messageType" field from a JSON message, given either raw text or an already parsed
 * object. It then converts that field to a MessageType.
 */
package com.alibaba.ariver.tools.message;

import com.alibaba.fastjson.JSONObject;

public class MessageParser {
    public static MessageType parseMessageType(String message) {
        // The string overload parses once and delegates, so both overloads resolve the type the
        // same way.
        return parseMessageType(JSONObject.parseObject(message));
    }

    public static MessageType parseMessageType(JSONObject json) {
        String type = json.getString("messageType");
        return MessageType.stringToMessageType(type);
    }
}
