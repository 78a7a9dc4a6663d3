package com.taobao.cun.bundle.plugin;

import java.io.Serializable;

/**
 * One plugin entry (a menu entry of a settings group): its name, address, icon and group.
 */
public class PluginModel implements Serializable {

    /**
     * Serialized by field. Renaming, adding or retyping fields changes the computed
     * serialVersionUID, and copies stored earlier then fail to read.
     */
    private String name;
    private String uri;
    private String iconUri;
    private String group;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
