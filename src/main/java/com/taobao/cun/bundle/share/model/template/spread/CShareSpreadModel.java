/*
 * The data for a promotional share poster: a title, the text under the QR code, a background
 * picture and a nested CShareSpreadIconsAreaModel for the icon area. It is parcelled as three
 * strings followed by the nested model, and CShareSpreadModelCreator, reached through CREATOR,
 * reads them back in that order.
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
public class CShareSpreadModel implements CShareBaseModel {

    //热修复补丁的分发入口
    public static transient volatile IpChange $ipChange;

    //微信卡片描述--标题
    public String title;
    //二维码下面描述
    public String qrcodeDesc;
    //背景图片
    public String background;
    //icon 区域
    public CShareSpreadIconsAreaModel iconsArea;

    public static final Parcelable.Creator<CShareSpreadModel> CREATOR = new CShareSpreadModelCreator();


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
        parcel.writeString(this.title);
        parcel.writeString(this.qrcodeDesc);
        parcel.writeString(this.background);
        // writeParcelable writes the nested model's class name, then its own writeToParcel output;
        // a null iconsArea writes only a null name and reads back as null.
        parcel.writeParcelable(this.iconsArea, i);
    }
}
