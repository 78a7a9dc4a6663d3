/*
 * Mutable holder of the fields carried by one stat report; toString prints them in a fixed order,
 * with null fields shown as the text null.
 */
package com.taobao.slide.model;

public class StatData {

    public String appSnapshotVersion;
    public String podVer;
    public String bizId;
    public String etag;
    public int stat;

    @Override
    public String toString() {
        return "StatData{" +
                "bizId='" + bizId + '\'' +
                ", etag='" + etag + '\'' +
                ", podver='" + podVer + '\'' +
                ", appSnapshotVersion='" + appSnapshotVersion + '\'' +
                ", stat=" + stat +
                '}';
    }
}
