/*
 * Maps app URL schemes to display names; getNameBySchema scans the constants in declaration order
 * and returns the name of the first one whose scheme equals the argument.
 */
package com.taobao.cun.bundle.share.pattern2.constant;

/**
 * 各app Schema
 */
public enum OpenAppSchemaEnum {

    TAOBAO("taobao", "淘宝"), TAOHUA("cunsuperb", "淘宝/支付宝"), ALIPAY("alipay", "支付宝"), DINGTALK("dingtalk", "钉钉"),CUNPARTNER("cunpartner","村淘店掌");

    public String schema;
    public String name;

    OpenAppSchemaEnum(String schema, String name) {
        this.schema = schema;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getSchema() {
        return schema;
    }

    /**
     * For example, "alipay" yields "支付宝". An unknown scheme throws IllegalArgumentException. A
     * null argument throws it too, because equals(null) is false for every constant.
     */
    public static String getNameBySchema(String schema){
        for(OpenAppSchemaEnum oase : OpenAppSchemaEnum.values()) {
            if(oase.schema.equals(schema)){
                return oase.name;
            }
        }
        throw new IllegalArgumentException("the " + schema + " is illegal!");
    }
}
