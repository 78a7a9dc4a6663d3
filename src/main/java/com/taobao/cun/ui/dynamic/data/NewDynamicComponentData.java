/*
 * A serializable module model that carries a business key, template metadata, exposure parameters,
 * a decoration flag and a template type. Unlike DynamicComponentData, its styles stay plain
 * strings with no derived pixel or color fields, and items is an untyped Object.
 */
package com.taobao.cun.ui.dynamic.data;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Serializable, including its Template and ExposureParam field types.
 */
@Keep
public class NewDynamicComponentData implements Serializable {

    //模板业务key
    public String bizCode;

    //模板样式
    public Styles styles;

    //装修模版元数据
    public Template template;

    //模块埋点数据
    public ExposureParam exposureParam;

    //模块数据
    public Object items;

    //模块是否已装修
    public boolean hasDecorate;

    //templateType
    public String templateType;

    @Keep
    public static class Template implements Serializable {
        public String name;
        public String desc;//描述信息
        public String type;//组件类型
        public String version;//版本
        public String url;//下载的 url 地址
    }

    @Keep
    public static class ExposureParam implements Serializable {
        public String spm;
        public String args;
        public String arg1;
    }


    @Keep
    public static class Styles implements Serializable {
        /**
         * Kept as a string here, whereas DynamicComponentData.Style.height is a float.
         */
        public String height;
        public String backgroundColor;
        public String paddingLeft;
        public String paddingTop;
        public String paddingRight;
        public String paddingBottom;
        public String backgroundImage;
    }



}
