// Stand-in for the kernel's entry info (com.alibaba.ariver.app.api.EntryInfo): what the loading
// page shows of an app (name, icon, slogan) and extra data.
package com.alibaba.ariver.app.api;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class EntryInfo implements Serializable {
    public String title;
    public String iconUrl;
    public String slogan;
    public JSONObject extraInfo;
}
