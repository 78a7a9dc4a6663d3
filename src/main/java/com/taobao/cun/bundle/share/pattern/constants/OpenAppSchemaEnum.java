/*
 * Maps the URL scheme strings of apps a share can open to their display names, and looks a name up
 * by scheme.
 */
package com.taobao.cun.bundle.share.pattern.constants;

/**
 * APP解析协议
 *
 */
public enum OpenAppSchemaEnum {

    /**
     * 淘宝
     */
    TAOBAO("taobao", "淘宝"),

    TAOHUA("cunsuperb", "淘宝/支付宝"),

    /**
     * 支付宝
     */
    ALIPAY("alipay", "支付宝"),

    /**
     * 钉钉
     */
    DINGTALK("dingtalk", "钉钉"),

    /**
     * 村淘店掌
     */
    CUNPARTNER("cunpartner", "村淘店掌"),

    ;
    public String name;
    public String schema;

    /**
     * Arguments come as (schema, name), the reverse of the field order above.
     */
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
     * Linear scan with case-sensitive equals, e.g. "alipay" matches but "Alipay" does not; an
     * unknown or null schema matches nothing and throws IllegalArgumentException.
     */
    public static String getNameBySchema(String schema) {
        for (OpenAppSchemaEnum item : OpenAppSchemaEnum.values()) {
            if (item.schema.equals(schema)) {
                return item.name;
            }
        }
        throw new IllegalArgumentException("the " + schema + " is illegal!");
    }

}
