/*
 * Carries the item share parameters, business id, type, title, image address, page address, price
 * and item id, all as strings so the object can travel in an Android Parcel. writeToParcel writes
 * the seven fields in a fixed order, and TaoPasswordModelCreator, reached through CREATOR, reads
 * them back in that same order.
 */
package com.taobao.cun.bundle.share.model.taopassword;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.share.model.CShareBaseModel;

/**
 * 拓展分享参数的
 */
public class TaoPasswordModel implements CShareBaseModel {

    //热修复补丁的分发入口
    public static transient volatile IpChange $ipChange;

    public String bizId;
    public String type;
    //标题
    public String title;
    public String imageUrl;
    public String pageUrl;
    public String price;
    public String itemId;

    /**
     * Android finds this field by name when it rebuilds the model from a parcel.
     */
    public static final Parcelable.Creator<TaoPasswordModel> CREATOR = new TaoPasswordModelCreator();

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
        // Any field may be null; this order must match createModel, or each later field lands in
        // the wrong slot.
        parcel.writeString(bizId);
        parcel.writeString(type);
        parcel.writeString(title);
        parcel.writeString(imageUrl);
        parcel.writeString(pageUrl);
        parcel.writeString(price);
        parcel.writeString(itemId);
    }
}
