// Stand-in for the Ultron data model's component: the tree shows no validation rules, so it keeps the
// status and result it is given (valid by default). ParseResponseHelper fills in its key, its entry of the
// response (see there) and its children. The tree shows no key for a component's layout type or layout
// style, so both answer null.
package com.taobao.android.ultron.datamodel.imp;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.ValidateResult;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.List;

public class DMComponent implements IDMComponent {
    int status;
    ValidateResult result = new ValidateResult();
    String key;
    JSONObject entry = new JSONObject();
    List<IDMComponent> children;

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public ValidateResult validate() {
        return result;
    }

    @Override
    public JSONObject getData() {
        return entry.getJSONObject(DataModelKeys.FIELDS);
    }

    @Override
    public String getContainerType() {
        return entry.getString(DataModelKeys.CONTAINER_TYPE);
    }

    @Override
    public String getLayoutType() {
        return null;
    }

    @Override
    public JSONObject getLayoutStyle() {
        return null;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getTag() {
        return entry.getString(DataModelKeys.TAG);
    }

    @Override
    public JSONObject getContainerInfo() {
        return entry.getJSONObject(DataModelKeys.CONTAINER);
    }

    @Override
    public List<IDMComponent> getChildren() {
        return children;
    }
}
