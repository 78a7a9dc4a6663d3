package com.taobao.android.dxcontainer;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.TemplateItem;

/**
 * One node of the container's model tree: its key (id), tag, render name (containerType), layout
 * type, data and layout style, template and children. Once bound it knows the environment and the
 * adapter that shows it.
 */
public class ContainerModel {
    /**
     * Returned by getId and matched by findModelById; more than one node in a tree may hold the
     * same key.
     */
    private String key;
    private String tag;
    private String containerType;
    private String layoutType;
    private JSONObject data;
    private JSONObject layoutStyle;
    private TemplateItem template;
    private List<ContainerModel> children;
    private ContainerModel parent;
    private Object renderObject;
    private boolean exposed;
    private ContainerEnvironment environment;
    private ContainerAdapter adapter;

    public String getId() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getContainerType() {
        return containerType;
    }

    public void setContainerType(String containerType) {
        this.containerType = containerType;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public JSONObject getLayoutStyle() {
        return layoutStyle;
    }

    public void setLayoutStyle(JSONObject layoutStyle) {
        this.layoutStyle = layoutStyle;
    }

    public TemplateItem getTemplate() {
        return template;
    }

    public void setTemplate(TemplateItem template) {
        this.template = template;
    }

    public List<ContainerModel> getChildren() {
        return children;
    }

    public void setChildren(List<ContainerModel> children) {
        this.children = children;
    }

    public ContainerModel getParent() {
        return parent;
    }

    public void setParent(ContainerModel parent) {
        this.parent = parent;
    }

    /**
     * Cleared by prepareUpdate, never by onModelChanged.
     */
    public void setRenderObject(Object renderObject) {
        this.renderObject = renderObject;
    }

    public boolean isExposed() {
        return exposed;
    }

    /**
     * Stays true until onModelChanged or prepareUpdate resets it.
     */
    public void markExposed() {
        exposed = true;
    }

    public ContainerEnvironment getEngine() {
        return environment;
    }

    public ContainerAdapter getAdapter() {
        return adapter;
    }

    /**
     * Sets only this node's adapter; unlike bind, it leaves the children and the environment as
     * they are.
     */
    void setLayoutAdapter(ContainerAdapter adapter) {
        this.adapter = adapter;
    }

    /** Binds this subtree to the environment and the adapter that shows it. */
    void bind(ContainerEnvironment environment, ContainerAdapter adapter) {
        // Taken before the overwrite so that children still on the old adapter can be recognised
        // and moved along.
        ContainerAdapter previous = this.adapter;
        this.environment = environment;
        this.adapter = adapter;
        if (children != null) {
            for (ContainerModel child : children) {
                // A child holding a different adapter of its own keeps it, and its whole subtree
                // is skipped; unbound children, children on the old adapter and children already
                // on the new one are rebound.
                if (child.adapter == null || child.adapter == previous || child.adapter == adapter) {
                    child.bind(environment, adapter);
                }
            }
        }
    }

    public void addChild(ContainerModel child) {
        // Appends; with no children yet the index is 0.
        insertChild(child, children == null ? 0 : children.size());
    }

    /** An index past the end appends; the child takes this node's environment and adapter. */
    public void insertChild(ContainerModel child, int index) {
        // A null child is ignored and the list is not created.
        if (child == null) {
            return;
        }
        if (children == null) {
            children = new ArrayList<>();
        }
        // The child is not taken out of a previous parent's list; call detach first to move it.
        child.parent = this;
        // The index is clamped, e.g. with 4 children, -3 inserts at 0 and 10 appends at 4.
        children.add(Math.max(0, Math.min(index, children.size())), child);
        // An unbound parent passes nulls, which clears the binding of the child and of its
        // children on the same adapter.
        child.bind(environment, adapter);
    }

    /** Takes this node out of its parent's children. */
    public void detach() {
        // The node is removed by object identity. Its environment and adapter stay set after
        // detaching.
        if (parent != null && parent.children != null) {
            parent.children.remove(this);
        }
        // Cleared even when the parent's list no longer held this node.
        parent = null;
    }

    /** A changed model is shown again, so it may be exposed again. */
    public void onModelChanged() {
        exposed = false;
    }

    /** Before an update the cached render object is dropped, so the render looks it up again. */
    public void prepareUpdate() {
        renderObject = null;
        exposed = false;
    }

    /** This node and its subtree, depth first. */
    public ContainerModel findModelById(String id) {
        // TextUtils.equals treats two nulls as equal, so a null id finds a node whose key is null.
        if (TextUtils.equals(id, key)) {
            return this;
        }
        // The first match in pre-order wins, so a later node with the same id is never returned.
        if (children != null) {
            for (ContainerModel child : children) {
                ContainerModel found = child.findModelById(id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Pre-order, this node included; an empty list when nothing matches, and a null tag matches
     * nodes with no tag.
     */
    public List<ContainerModel> findModelsByTag(String tag) {
        List<ContainerModel> found = new ArrayList<>();
        collectByTag(tag, found);
        return found;
    }

    private void collectByTag(String tag, List<ContainerModel> found) {
        if (TextUtils.equals(tag, this.tag)) {
            found.add(this);
        }
        if (children != null) {
            for (ContainerModel child : children) {
                child.collectByTag(tag, found);
            }
        }
    }
}
