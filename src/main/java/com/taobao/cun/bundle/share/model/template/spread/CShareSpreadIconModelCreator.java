/*
 * Rebuilds CShareSpreadIconModel objects from a Parcel, both on their own and as elements of the
 * icon array read by CShareSpreadIconsAreaModelCreator. createFromParcel and newArray delegate to
 * createModel and newModelArray, and each method first hands the call to the shared static
 * $ipChange with its signature string and arguments when that field is set.
 */
package com.taobao.cun.bundle.share.model.template.spread;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public final class CShareSpreadIconModelCreator implements Parcelable.Creator {

    //热修复补丁的分发入口
    public static transient volatile IpChange $ipChange;

    @Override
    public Object createFromParcel(Parcel parcel) {
        // A local copy keeps the null check and the dispatch on one value of the volatile field.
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

    public CShareSpreadIconModel createModel(Parcel parcel) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (CShareSpreadIconModel) change.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/taobao/cun/bundle/share/model/template/spread/CShareSpreadIconModel;",
                    new Object[]{this, parcel});
        }
        // Two reads, icon then content, matching CShareSpreadIconModel.writeToParcel.
        CShareSpreadIconModel model = new CShareSpreadIconModel();
        model.icon = parcel.readString();
        model.content = parcel.readString();
        return model;
    }

    public CShareSpreadIconModel[] newModelArray(int i) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (CShareSpreadIconModel[]) change.ipc$dispatch("a.(I)[Lcom/taobao/cun/bundle/share/model/template/spread/CShareSpreadIconModel;",
                    new Object[]{this, new Integer(i)});
        }
        // Holds i null slots; a negative i throws NegativeArraySizeException.
        return new CShareSpreadIconModel[i];
    }
}
