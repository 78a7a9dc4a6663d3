// Stand-in for the Ultron data model: its page id, its components by key and the root component that
// ParseResponseHelper sets. The tree does not show what the constructor's flag means; it is kept only.
package com.taobao.android.ultron.datamodel.imp;

import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataModel {
    String pageId;
    final Map<String, DMComponent> components = new LinkedHashMap<String, DMComponent>();
    final boolean flag;
    DMComponent rootComponent;

    public DataModel(boolean flag) {
        this.flag = flag;
    }

    public Map<String, DMComponent> getComponents() {
        return components;
    }

    public String getPageId() {
        return pageId;
    }

    public IDMComponent getRootComponent() {
        return rootComponent;
    }
}
