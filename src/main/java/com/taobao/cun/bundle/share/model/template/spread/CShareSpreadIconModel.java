/*
 * One icon entry of the promotional share layout, an icon address and its text, parcelled as two
 * strings. Arrays of it are written by CShareSpreadIconsAreaModel and rebuilt through CREATOR by
 * CShareSpreadIconModelCreator.
 */
package com.taobao.cun.bundle.share.model.template.spread;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.share.model.CShareBaseModel;

/**
 * 推广的 分享数据结构
 * 如展示的楼层
 */
public class CShareSpreadIconModel implements CShareBaseModel {

    //热修复补丁的分发入口
    public static transient volatile IpChange $ipChange;

    public String icon;
    public String content;

    /**
     * createTypedArray in CShareSpreadIconsAreaModelCreator uses this creator for each icon.
     */
    public static final Parcelable.Creator<CShareSpreadIconModel> CREATOR = new CShareSpreadIconModelCreator();


    @Override
    public int describeContents() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, parcel, new Integer(i)});
            return;
        }
        // Icon first, then content, the order createModel reads them.
        parcel.writeString(this.icon);
        parcel.writeString(this.content);
    }
}
