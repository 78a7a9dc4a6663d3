/*
 * Turns a Parcel back into CShareNormalModel objects and allocates arrays of them for the Android
 * Parcelable machinery. The untyped createFromParcel and newArray hand off to createModel and
 * newModelArray. Each method first checks the shared static $ipChange and, when it is set,
 * forwards the call with its signature string and arguments and returns that result instead.
 */
package com.taobao.cun.bundle.share.model.template.normal;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public final class CShareNormalModelCreator implements Parcelable.Creator {

    //热修复补丁的分发入口
    public static transient volatile IpChange $ipChange;

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Reading the volatile field once means the check and the dispatch see the same value.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return change.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Ljava/lang/Object;",
                    new Object[]{this, parcel});
        }
        return this.createModel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Object[]) change.ipc$dispatch("newArray.(I)[Ljava/lang/Object;", new Object[]{this, new Integer(i)});
        }
        return this.newModelArray(i);
    }

    public CShareNormalModel createModel(Parcel parcel) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (CShareNormalModel) change.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/taobao/cun/bundle/share/model/template/normal/CShareNormalModel;",
                    new Object[]{this, parcel});
        }
        // The six reads mirror the writes in CShareNormalModel.writeToParcel; a field read out of
        // turn would receive another field's text.
        CShareNormalModel shareNormalModel = new CShareNormalModel();
        shareNormalModel.title = parcel.readString();
        shareNormalModel.subTitle = parcel.readString();
        shareNormalModel.imgUrl = parcel.readString();
        shareNormalModel.logoUrl = parcel.readString();
        shareNormalModel.extra = parcel.readString();
        shareNormalModel.hints = parcel.readString();
        return shareNormalModel;
    }

    public CShareNormalModel[] newModelArray(int i) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (CShareNormalModel[]) change.ipc$dispatch("a.(I)[Lcom/taobao/cun/bundle/share/model/template/normal/CShareNormalModel;",
                    new Object[]{this, new Integer(i)});
        }
        // A new array of i null slots; a negative i throws NegativeArraySizeException.
        return new CShareNormalModel[i];
    }
}
