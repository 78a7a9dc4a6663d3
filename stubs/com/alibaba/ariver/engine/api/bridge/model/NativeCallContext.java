// Stand-in for the kernel's description of a JS API call made from native code
// (com.alibaba.ariver.engine.api.bridge.model.NativeCallContext): the node it runs on, the action and its params.
package com.alibaba.ariver.engine.api.bridge.model;

import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.fastjson.JSONObject;

public class NativeCallContext {
    private final Node node;
    private final String name;
    private final JSONObject params;
    private final Render render;

    NativeCallContext(Builder builder) {
        this.node = builder.node;
        this.name = builder.name;
        this.params = builder.params;
        this.render = builder.render;
    }

    public Node getNode() {
        return node;
    }

    public String getName() {
        return name;
    }

    public JSONObject getParams() {
        return params;
    }

    public Render getRender() {
        return render;
    }

    /** How the call was made ("sync" or "async"); calls made from native code are async. */
    public String getCallMode() {
        return "async";
    }

    /** The id a worker gives its call; calls made from native code have none. */
    public String getId() {
        return null;
    }

    public static class Builder {
        private Node node;
        private String name;
        private JSONObject params;
        private Render render;

        public Builder node(Node node) {
            this.node = node;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder params(JSONObject params) {
            this.params = params;
            return this;
        }

        public Builder render(Render render) {
            this.render = render;
            return this;
        }

        public NativeCallContext build() {
            return new NativeCallContext(this);
        }
    }
}
