// Stand-in for the mini-program kernel's debug-tool start channel
// (com.alibaba.ariver.tools.core.permission.RVToolsChannel): the channels its callers name, each with a short
// name and a description for the tools' log.
package com.alibaba.ariver.tools.core.permission;

public enum RVToolsChannel {
    START_BY_OTHER_TOOLS("offline", "started by another tool, offline"),
    IDE_SCAN("ide", "scanned from the IDE"),
    ASSISTANT_SCAN("assistant", "scanned with the debug assistant"),
    UNKNOWN("unknown", "not started for debugging");

    private final String channel;
    private final String description;

    RVToolsChannel(String channel, String description) {
        this.channel = channel;
        this.description = description;
    }

    public String getChannel() {
        return channel;
    }

    public String getDescription() {
        return description;
    }
}
