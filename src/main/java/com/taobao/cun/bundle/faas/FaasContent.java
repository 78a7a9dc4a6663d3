package com.taobao.cun.bundle.faas;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 调用faas需要提供一个FaasContent实例对象
 */
public class FaasContent implements Parcelable {

    /*
     * 原子服务所属分组名
     */
    public String fnGroup;
    /*
     * 原子服务名
     */
    public String fnName;
    /*
     * 原子服务版本
     */
    public String fnVersion;
    /*
     * 原子服务所需参数
     */
    public String params;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in FaasContentCreator.readFromParcel; adding a
        // field requires changing both.
        dest.writeString(fnGroup);
        dest.writeString(fnName);
        dest.writeString(fnVersion);
        dest.writeString(params);
    }

    // this is used to regenerate your object. All Parcelables must have a
    // CREATOR that implements these two methods
    public static final Parcelable.Creator<FaasContent> CREATOR = new FaasContentCreator();

}
