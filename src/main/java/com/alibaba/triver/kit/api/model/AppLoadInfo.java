package com.alibaba.triver.kit.api.model;

import com.alibaba.fastjson.JSONObject;

/**
 * What the app loading view shows while a mini program loads: its name, logo and slogan, and what picks the
 * kind of loading view (frame type, category, the tools' "_frame_type" in the extend infos).
 */
public class AppLoadInfo {
    public String name;
    public String logo;
    public String desc;
    public String frameType;
    public String category;
    public String newAppLoadStatus;
    public String bizType;
    public String subBizType;
    /**
     * A plain int that is 0 when unset; its values are not defined here.
     */
    public int loadingType;
    public JSONObject extraInfo;
    /**
     * Where the tools' "_frame_type" is looked up.
     */
    public JSONObject extendInfos;
}
