/*
 * Holds a message's type and exposes its string form for serializing.
 */
package com.alibaba.ariver.tools.message;

public class BaseMessage {
    protected MessageType type;

    public BaseMessage(MessageType type) {
        this.type = type;
    }

    public String getType() {
        return type.getType();
    }
}
