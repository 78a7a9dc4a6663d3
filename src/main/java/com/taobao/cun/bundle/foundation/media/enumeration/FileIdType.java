/*
 * Gives each file kind a numeric id and maps ids back to kinds.
 */
package com.taobao.cun.bundle.foundation.media.enumeration;

/**
 * 文件类型枚举类
 */
public enum FileIdType {
    /**
     * 普通文件
     */
    GENERAL(0),

    /**
     * OSS 文件
     */
    OSS(1),
    ;

    private final int id;

    FileIdType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static FileIdType ofFileIdType(int id) {
        final FileIdType[] values = FileIdType.values();
        for (FileIdType value : values) {
            if (value.id == id) {
                return value;
            }
        }

        // Unknown ids fall back to GENERAL instead of throwing.
        return FileIdType.GENERAL;
    }
}
