/*
 * Null-object Procedure where every data and lifecycle method ignores its arguments and returns
 * this, so chained calls need no null checks. isEnabled reports false, getType reports "default",
 * and getSessionId returns a fixed placeholder.
 */
package com.taobao.monitor.procedure;

import java.util.Map;

class DefaultProcedure implements Procedure {

    @Override
    public Procedure putLong(String module, long value) {
        return this;
    }

    @Override
    public Procedure putObject(String module, Object value) {
        return this;
    }

    @Override
    public Procedure putMap(String module, Map<String, Object> value) {
        return this;
    }

    @Override
    public Procedure setFlag(boolean flag) {
        return this;
    }

    @Override
    public String getType() {
        return "default";
    }

    @Override
    public Procedure putTag(String module, Object map) {
        return this;
    }

    @Override
    public Procedure putTagMap(String module, Map<String, Object> map) {
        return this;
    }

    @Override
    public String getSessionId() {
        return "no-session"; // Default implementation, return a default session ID
    }

    @Override
    public Procedure begin() {
        return this;
    }

    @Override
    public Procedure mergeMap(String module, Map<String, Object> map) {
        return this;
    }

    @Override
    public Procedure putEvent(String module, Map<String, Object> map) {
        return this;
    }

    @Override
    public boolean isEnabled() {
        // False lets DefaultStageSet.getActiveStage skip an override stage that is still this
        // instance and fall through to the start or end stage.
        return false;
    }

    @Override
    public Procedure end() {
        return this;
    }

    @Override
    public Procedure finish() {
        return this;
    }
}
