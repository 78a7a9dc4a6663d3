// Stand-in for the APM SDK's ProcedureImpl: keeps what it is given in one ProcedureNode, which it
// hands to its parent (as a child node) when it ends. Nothing is uploaded.
package com.taobao.monitor.procedure;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.DataCollector;
import unnamed.Event;

public class ProcedureImpl implements ProcedureHandler, ProcedureListener {
    final Procedure parent;
    private final String type;
    private final String sessionId = UUID.randomUUID().toString();
    private final ProcedureNode node;
    private final List<DataCollector> collectors = new ArrayList<>();
    private Procedure startStage;
    private Procedure endStage;
    private boolean begun;
    private boolean ended;
    private boolean flag;

    public ProcedureImpl(String type, Procedure parent, boolean async, boolean silent) {
        this.type = type;
        this.parent = parent;
        this.node = new ProcedureNode(type == null ? "" : type, false, false);
    }

    public void addCollector(DataCollector collector) {
        collectors.add(collector);
    }

    public ProcedureNode getNode() {
        return node;
    }

    @Override
    public Procedure putLong(String module, long value) {
        node.addProperty(module, value);
        return this;
    }

    @Override
    public Procedure putObject(String module, Object value) {
        node.addProperty(module, value);
        return this;
    }

    @Override
    public Procedure putMap(String module, Map<String, Object> value) {
        node.addMeasure(module, value);
        return this;
    }

    @Override
    public Procedure setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public Procedure putTag(String module, Object value) {
        node.addTag(module, value);
        return this;
    }

    @Override
    public Procedure putTagMap(String module, Map<String, Object> map) {
        if (map != null) {
            for (Map.Entry<String, Object> e : map.entrySet()) {
                node.addTag(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public Procedure begin() {
        if (!begun) {
            begun = true;
            if (parent instanceof ProcedureHandler) {
                new NodeNotifyTask(this).run();
            }
        }
        return this;
    }

    @Override
    public Procedure mergeMap(String module, Map<String, Object> map) {
        node.addMeasureData(module, map);
        return this;
    }

    @Override
    public Procedure putEvent(String module, Map<String, Object> map) {
        node.addEvent(new Event(module, map));
        return this;
    }

    @Override
    public boolean isEnabled() {
        return begun && !ended;
    }

    @Override
    public Procedure end() {
        if (begun && !ended) {
            ended = true;
            if (parent instanceof ProcedureListener) {
                ((ProcedureListener) parent).onNodeReady(node);
            }
        }
        return this;
    }

    @Override
    public Procedure finish() {
        return end();
    }

    @Override
    public void setStartStage(Procedure procedure) {
        startStage = procedure;
    }

    @Override
    public void setEndStage(Procedure procedure) {
        endStage = procedure;
    }

    @Override
    public void onNodeReady(ProcedureNode child) {
        node.addChild(child);
    }
}
