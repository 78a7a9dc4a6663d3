/*
 * Holds the text and picture addresses for a simple share card: title, subtitle, image, centre
 * icon, the outgoing link and the prompt text. It is parcelled as six strings in declaration
 * order, which CShareNormalModelCreator, reached through CREATOR, reads back in the same order.
 */
package com.taobao.cun.bundle.share.model.template.normal;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.share.model.CShareBaseModel;

/**
 * 简单的分享数据结构
 */
public class CShareNormalModel implements CShareBaseModel {

    //热修复补丁的分发入口
    public static transient volatile IpChange $ipChange;

    //微信卡片描述--标题
    public String title;
    //微信卡片描述--次标题
    public String subTitle;
    //微信卡片描述--图片地址
    public String imgUrl;
    //微信卡片描述--中间icon图标地址
    public String logoUrl;
    //分享的外链地址(携带上手机号、类型、id、msg)
    public String extra;
    //分享的窗口提示（具体分享成功文案UT表）
    public String hints;

    public static final Parcelable.Creator<CShareNormalModel> CREATOR = new CShareNormalModelCreator();


    @Override
    public int describeContents() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
        }
        // Zero because only strings are written, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, parcel, new Integer(i)});
            return;
        }
        // This order is the parcel layout; a new field has to go at the same position here and in
        // createModel. Null fields are written and read back as null.
        parcel.writeString(this.title);
        parcel.writeString(this.subTitle);
        parcel.writeString(this.imgUrl);
        parcel.writeString(this.logoUrl);
        parcel.writeString(this.extra);
        parcel.writeString(this.hints);
    }
}
