// Stand-in for the Ultron data model's component: its status (0: hidden), its validation, and what the
// container reads of it (key, tag, data, container type and info, children; layout type and style).
package com.taobao.android.ultron.common.model;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.ValidateResult;

import java.util.List;

public interface IDMComponent {
    int getStatus();

    ValidateResult validate();

    JSONObject getData();

    String getContainerType();

    String getLayoutType();

    JSONObject getLayoutStyle();

    String getKey();

    String getTag();

    JSONObject getContainerInfo();

    List<IDMComponent> getChildren();
}
