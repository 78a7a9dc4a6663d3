/*
 * Rebuilds CShareSpreadModel objects from a Parcel, including the nested icon area, and allocates
 * arrays of them. createFromParcel and newArray delegate to createModel and newModelArray, and
 * each method first forwards to the shared static $ipChange, with its signature string and
 * arguments, when that field is set.
 */
package com.taobao.cun.bundle.share.model.template.spread;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public final class CShareSpreadModelCreator implements Parcelable.Creator {

    //热修复补丁的分发入口
    public static transient volatile IpChange $ipChange;

    @Override
    public Object createFromParcel(Parcel parcel) {
        // One read of the volatile field keeps the check and the dispatch on the same value.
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

    public CShareSpreadModel createModel(Parcel parcel) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (CShareSpreadModel) change.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/taobao/cun/bundle/share/model/template/spread/CShareSpreadModel;",
                    new Object[]{this, parcel});
        }
        // Three strings then the nested model, mirroring CShareSpreadModel.writeToParcel.
        CShareSpreadModel model = new CShareSpreadModel();
        model.title = parcel.readString();
        model.qrcodeDesc = parcel.readString();
        model.background = parcel.readString();
        // readParcelable reads the class name back and looks up CShareSpreadIconsAreaModel.CREATOR
        // through this class loader, the one that holds the model classes.
        model.iconsArea = parcel.readParcelable(CShareSpreadIconsAreaModel.class.getClassLoader());

        return model;
    }

    public CShareSpreadModel[] newModelArray(int i) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (CShareSpreadModel[]) change.ipc$dispatch("a.(I)[Lcom/taobao/cun/bundle/share/model/template/spread/CShareSpreadModel;",
                    new Object[]{this, new Integer(i)});
        }
        return new CShareSpreadModel[i];
    }
}
