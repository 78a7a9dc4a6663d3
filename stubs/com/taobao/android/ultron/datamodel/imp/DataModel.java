// Stand-in for the Ultron data model: its page id and its components by key.
package com.taobao.android.ultron.datamodel.imp;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataModel {
    String pageId;
    final Map<String, DMComponent> components = new LinkedHashMap<String, DMComponent>();

    public Map<String, DMComponent> getComponents() {
        return components;
    }

    public String getPageId() {
        return pageId;
    }
}
