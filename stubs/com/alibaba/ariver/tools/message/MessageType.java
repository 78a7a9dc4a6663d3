// Stand-in for the remote-debug tool's message types (com.alibaba.ariver.tools.message.MessageType): the types
// its callers name. A message carries its type under "messageType" by the constant's name, and
// stringToMessageType reads that name back (null for a type the tool does not know).
package com.alibaba.ariver.tools.message;

public enum MessageType {
    HANDSHAKE, RESOURCE_INFO, JSAPI_CALL, JSAPI_MOCK, JSAPI_EXECUTE_DELAY_CONFIG, HTTP_INJECT_TEST_CONFIG,
    HTTP_INJECT_TEST_FINISH, RESTART_APP, STARTUP_TIME, SWITCH;

    public String getType() {
        return name();
    }

    public static MessageType stringToMessageType(String type) {
        for (MessageType messageType : values()) {
            if (messageType.name().equals(type)) {
                return messageType;
            }
        }
        return null;
    }
}
