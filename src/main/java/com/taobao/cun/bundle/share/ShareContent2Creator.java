/*
 * Rebuilds ShareContent2 objects from a Parcel for Android's Parcelable machinery.
 * createFromParcel delegates to readContent and newArray delegates to newContentArray, so the
 * typed methods hold the logic and the untyped overrides only satisfy the raw Parcelable.Creator
 * interface.
 */
package com.taobao.cun.bundle.share;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.share.model.taopassword.TaoPasswordModel;
import com.taobao.cun.bundle.share.model.template.normal.CShareNormalModel;
import com.taobao.cun.bundle.share.model.template.spread.CShareSpreadModel;

public final class ShareContent2Creator implements Parcelable.Creator {

    public static transient volatile IpChange $ipChange;

    @Override
    public Object createFromParcel(Parcel parcel) {
        // While a $ipChange handler is set, this and each method below hand the call to it and
        // skip their own body.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Ljava/lang/Object;", new Object[]{this, parcel});
        }
        return readContent(parcel);
    }

    @Override
    public Object[] newArray(int n) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Object[]) ipChange.ipc$dispatch("newArray.(I)[Ljava/lang/Object;", new Object[]{this, new Integer(n)});
        }
        return newContentArray(n);
    }

    public ShareContent2 readContent(Parcel parcel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ShareContent2) ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/taobao/cun/bundle/share/ShareContent2;", new Object[]{this, parcel});
        }
        // Fields are read in a fixed order: ten strings, then three parcelables, then two strings.
        // The writer must use exactly this order, because a Parcel has no field names and one
        // mismatch shifts every later value.
        ShareContent2 shareContent2 = new ShareContent2();
        shareContent2.pageUrl = parcel.readString();
        shareContent2.content = parcel.readString();
        shareContent2.title = parcel.readString();
        shareContent2.imageUrl = parcel.readString();
        shareContent2.downloadUrls = parcel.readString();
        shareContent2.shortUrl = parcel.readString();
        shareContent2.channel = parcel.readString();
        shareContent2.scene = parcel.readString();
        shareContent2.targetAppScheme = parcel.readString();
        shareContent2.pageType = parcel.readString();
        // This creator's class loader is used to resolve the parcelable classes, and
        // readParcelable gives null where null was written, so any of these three fields can be
        // null.
        shareContent2.taoPasswordParams = (TaoPasswordModel) parcel.readParcelable(this.getClass().getClassLoader());
        shareContent2.templateDefaultParams = (CShareNormalModel) parcel.readParcelable(this.getClass().getClassLoader());
        shareContent2.templateSpreadParams = (CShareSpreadModel) parcel.readParcelable(this.getClass().getClassLoader());
        shareContent2.bizScene = parcel.readString();
        shareContent2.extInfo = parcel.readString();
        return shareContent2;
    }

    public ShareContent2[] newContentArray(int n) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ShareContent2[]) ipChange.ipc$dispatch("a.(I)[Lcom/taobao/cun/bundle/share/ShareContent2;", new Object[]{this, new Integer(n)});
        }
        // Returns n null slots; a negative n throws NegativeArraySizeException.
        return new ShareContent2[n];
    }
}
