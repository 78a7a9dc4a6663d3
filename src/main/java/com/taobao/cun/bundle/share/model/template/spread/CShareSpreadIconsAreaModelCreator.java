/*
 * Rebuilds a CShareSpreadIconsAreaModel from a Parcel, including its nested icon array, and
 * allocates arrays of the model. createFromParcel and newArray delegate to createModel and
 * newModelArray, and each method first forwards to the shared static $ipChange, with its signature
 * string and arguments, when that field is set. createModel depends on the two-length layout
 * written by CShareSpreadIconsAreaModel.writeToParcel.
 */
package com.taobao.cun.bundle.share.model.template.spread;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public final class CShareSpreadIconsAreaModelCreator implements Parcelable.Creator {

    //热修复补丁的分发入口
    public static transient volatile IpChange $ipChange;

    @Override
    public Object createFromParcel(Parcel parcel) {
        // The volatile field is read once so the check and the dispatch use the same value.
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

    public CShareSpreadIconsAreaModel createModel(Parcel parcel) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (CShareSpreadIconsAreaModel) change.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/taobao/cun/bundle/share/model/template/spread/CShareSpreadIconsAreaModel;",
                    new Object[]{this, parcel});
        }
        CShareSpreadIconsAreaModel model = new CShareSpreadIconsAreaModel();
        model.background = parcel.readString();
        model.marginTop = parcel.readString();

        // The count written ahead of writeTypedArray's own length.
        int length = parcel.readInt();
        // When positive, createTypedArray reads the second length and then each icon through
        // CShareSpreadIconModel.CREATOR. A count of 0 leaves icons null, so an empty array written
        // by the model comes back as null.
        if (length > 0) {
            model.icons = parcel.createTypedArray(CShareSpreadIconModel.CREATOR);
        } else {
            //跳过 writeTypedArray 写入的长度
            parcel.readInt();
        }

        return model;
    }

    public CShareSpreadIconsAreaModel[] newModelArray(int i) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (CShareSpreadIconsAreaModel[]) change.ipc$dispatch("a.(I)[Lcom/taobao/cun/bundle/share/model/template/spread/CShareSpreadIconsAreaModel;",
                    new Object[]{this, new Integer(i)});
        }
        return new CShareSpreadIconsAreaModel[i];
    }
}
