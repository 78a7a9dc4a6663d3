/*
 * Rebuilds TaoPasswordModel objects from a Parcel and allocates arrays of them for the Android
 * Parcelable machinery. createFromParcel and newArray pass straight to the typed createModel and
 * newModelArray. Each of the four methods first reads the shared static $ipChange; when it is set,
 * the call is forwarded with its signature string and arguments, and that result is returned in
 * place of the code below.
 */
package com.taobao.cun.bundle.share.model.taopassword;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public final class TaoPasswordModelCreator implements Parcelable.Creator {

    //热修复补丁的分发入口
    public static transient volatile IpChange $ipChange;

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Copying the volatile field to a local keeps the null check and the dispatch on the same
        // value if another thread changes it in between.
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

    public TaoPasswordModel createModel(Parcel parcel) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (TaoPasswordModel) change.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/taobao/cun/bundle/share/model/taopassword/TaoPasswordModel;",
                    new Object[]{this, parcel});
        }
        // Reads the seven strings in the order TaoPasswordModel.writeToParcel wrote them.
        TaoPasswordModel model = new TaoPasswordModel();
        model.bizId = parcel.readString();
        model.type = parcel.readString();
        model.title = parcel.readString();
        model.imageUrl = parcel.readString();
        model.pageUrl = parcel.readString();
        model.price = parcel.readString();
        model.itemId = parcel.readString();
        return model;
    }

    public TaoPasswordModel[] newModelArray(int i) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (TaoPasswordModel[]) change.ipc$dispatch("a.(I)[Lcom/taobao/cun/bundle/share/model/taopassword/TaoPasswordModel;",
                    new Object[]{this, new Integer(i)});
        }
        // Slots start null; a negative size throws NegativeArraySizeException.
        return new TaoPasswordModel[i];
    }
}
