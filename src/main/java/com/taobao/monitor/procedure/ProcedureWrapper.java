/*
 * Front for a ProcedureImpl that turns each data and lifecycle call (begin, the put methods,
 * mergeMap, putEvent, setFlag, end) into a small Runnable posted to the handler from
 * Global.instance(), so the caller returns at once and the impl is updated when the task runs.
 * getType, getSessionId, isEnabled, finish, the stage setters and onNodeReady call the impl
 * directly on the caller's thread. Every posting method returns this, so chained calls stay on the
 * wrapper.
 */
package com.taobao.monitor.procedure;

import java.util.Map;

import unnamed.Global;

public class ProcedureWrapper implements ProcedureHandler, ProcedureListener {
    /**
     * Package-visible so the task classes can reach the impl when they run.
     */
    final ProcedureImpl impl;


    public ProcedureWrapper(ProcedureImpl impl) {
        // A null impl is rejected here, and the field is final, so the tasks always find an impl
        // to call.
        if (impl == null) throw new IllegalArgumentException();
        this.impl = impl;
    }

    @Override
    public String getType() {
        return impl.getType();
    }

    @Override
    public String getSessionId() {
        return impl.getSessionId();
    }

    @Override
    public Procedure begin() {
        // begin takes effect only when the handler runs BeginTask, not when this method returns.
        Runnable task = new BeginTask(this);
        this.post2(task);
        return this;
    }

    @Override
    public Procedure putMap(String module, Map<String, Object> value) {
        Runnable task = new PutMapTask(this, module, value);
        this.post2(task);
        return this;
    }


    @Override
    public Procedure putLong(String module, long value) {
        Runnable task = new PutLongTask(this, module, value);
        this.post2(task);
        return this;
    }

    @Override
    public Procedure putTagMap(String module, Map<String, Object> map) {
        Runnable task = new PutTagMapTask(this, module, map);
        this.post2(task);
        return this;
    }

    @Override
    public Procedure mergeMap(String module, Map<String, Object> map) {
        Runnable task = new MergeMapTask(this, module, map);
        this.post2(task);
        return this;
    }

    @Override
    public Procedure putEvent(String module, Map<String, Object> value) {
        Runnable task = new PutEventTask(this, module, value);
        this.post2(task);
        return this;
    }

    @Override
    public Procedure putObject(String module, Object value) {
        Runnable task = new PutObjectTask(this, module, value);
        this.post2(task);
        return this;
    }

    @Override
    public Procedure putTag(String module, Object value) {
        Runnable task = new PutTagTask(this, module, value);
        this.post2(task);
        return this;
    }

    @Override
    public boolean isEnabled() {
        // Read directly, so it reflects the impl's state before any tasks still queued have run.
        return impl.isEnabled();
    }

    @Override
    public Procedure end() {
        Runnable task = new EndTask(this);
        this.post2(task);
        return this;
    }


    @Override
    public Procedure setFlag(boolean rsptime) {
        Runnable task = new SetFlagTask(this, rsptime);
        this.post2(task);
        return this;
    }

    /**
     * Exposes the raw impl; calls made on it bypass the handler queue.
     */
    public Procedure getImpl() {
        return this.impl;
    }

    @Override
    public void setStartStage(Procedure procedure) {
        // Runs directly, not posted; NodeNotifyTask calls setStartStage through the
        // ProcedureHandler type this class implements.
        this.impl.setStartStage(procedure);
    }

    @Override
    public void setEndStage(Procedure procedure) {
        this.impl.setEndStage(procedure);
    }

    @Override
    public Procedure finish() {
        // finish calls the impl directly, so it does not wait for tasks still queued by earlier
        // calls.
        return impl.finish();
    }

    private void post2(Runnable task) {
        // Every posted call goes through here, and the handler is looked up again on each call.
        Global.instance().getHandler().post(task);
    }

    @Override
    public void onNodeReady(ProcedureNode node) {
        this.impl.onNodeReady(node);
    }
}
