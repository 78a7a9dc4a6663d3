// Stand-in for the Ultron data model's response parser, reading only the keys the tree names in
// DataModelKeys. The response is the whole MTOP answer, as DinamicxView's DataRequestCallback hands it on, so
// its "data" is the business answer. There "data" holds each component's entry by its key, and "hierarchy"
// names the "root" key and the "structure", a key's list of child keys. A component's entry gives its "tag",
// "containerType", "fields" (its data) and "container" (its template info, as ContainerModelFactory reads it).
// A key that the structure lists gets those children (keys without an object entry are skipped), others have
// none; each component is placed once, so a repeated or circular key is skipped. The parse fails without
// "data", "hierarchy" or a root that has an entry.
package com.taobao.android.ultron.datamodel.imp;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ParseResponseHelper {
    private final DataModel dataModel;
    private boolean success;

    public ParseResponseHelper(DataModel dataModel) {
        this.dataModel = dataModel;
    }

    public void parseResponse(JSONObject response) {
        success = false;
        JSONObject body = response == null ? null : response.getJSONObject(DataModelKeys.DATA);
        JSONObject data = body == null ? null : body.getJSONObject(DataModelKeys.DATA);
        JSONObject hierarchy = body == null ? null : body.getJSONObject(DataModelKeys.HIERARCHY);
        if (data == null || hierarchy == null) {
            return;
        }
        dataModel.components.clear();
        for (String key : data.keySet()) {
            if (data.get(key) instanceof Map) {
                JSONObject entry = data.getJSONObject(key);
                DMComponent component = new DMComponent();
                component.key = key;
                component.entry = entry;
                dataModel.components.put(key, component);
            }
        }
        DMComponent root = dataModel.components.get(hierarchy.getString(DataModelKeys.ROOT));
        if (root == null) {
            return;
        }
        JSONObject structure = hierarchy.getJSONObject(DataModelKeys.STRUCTURE);
        Set<String> placed = new HashSet<String>();
        placed.add(root.key);
        link(root, structure == null ? new JSONObject() : structure, placed);
        dataModel.rootComponent = root;
        success = true;
    }

    private void link(DMComponent parent, JSONObject structure, Set<String> placed) {
        JSONArray childKeys = structure.getJSONArray(parent.key);
        if (childKeys == null) {
            return;
        }
        parent.children = new ArrayList<IDMComponent>();
        for (int i = 0; i < childKeys.size(); i++) {
            DMComponent child = dataModel.components.get(childKeys.getString(i));
            if (child != null && placed.add(child.key)) {
                parent.children.add(child);
                link(child, structure, placed);
            }
        }
    }

    public boolean isSuccess() {
        return success;
    }
}
