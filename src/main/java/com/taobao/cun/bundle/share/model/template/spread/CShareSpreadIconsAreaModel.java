/*
 * Describes the icon area of the promotional share layout: a background picture, the top margin
 * kept as a string, and an array of CShareSpreadIconModel. It sits inside CShareSpreadModel and is
 * parcelled as two strings, an icon count and a typed array, which
 * CShareSpreadIconsAreaModelCreator reads back.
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
public class CShareSpreadIconsAreaModel implements CShareBaseModel {

    //热修复补丁的分发入口
    public static transient volatile IpChange $ipChange;

    //icon 区域背景图片
    public String background;
    //icon 区域距离头部间距
    public String marginTop;
    //icon 区域icon
    public CShareSpreadIconModel[] icons;

    public static final Parcelable.Creator<CShareSpreadIconsAreaModel> CREATOR = new CShareSpreadIconsAreaModelCreator();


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
        parcel.writeString(this.background);
        parcel.writeString(this.marginTop);
        // A null array counts as 0; the reader uses this count to decide whether to build the
        // array.
        int length = this.icons == null ? 0 : this.icons.length;
        parcel.writeInt(length);
        // writeTypedArray writes its own length first, -1 for null, so null icons give 0 then -1,
        // and three icons give 3, 3 and then the three items.
        parcel.writeTypedArray(this.icons, i);
    }
}
