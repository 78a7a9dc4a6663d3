/*
 * Parcelable creator that rebuilds OptionsDialogFragment.OptionItem objects from a Parcel.
 * createFromParcel hands off to readItem, and newArray hands off to newItemArray, so the typed
 * methods hold the work and the untyped overrides only route to them. Each method first forwards
 * to $ipChange when that static field is set.
 */
package com.taobao.cun.ui.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public final class OptionItemCreator implements Parcelable.Creator {

    public static transient volatile IpChange $ipChange;

    @Override
    public Object createFromParcel(Parcel in) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Ljava/lang/Object;", new Object[]{this, in});
        } else {
            return this.readItem(in);
        }
    }

    @Override
    public Object[] newArray(int size) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Object[])ipChange.ipc$dispatch("newArray.(I)[Ljava/lang/Object;", new Object[]{this, Integer.valueOf(size)});
        } else {
            return this.newItemArray(size);
        }
    }

    public OptionsDialogFragment.OptionItem readItem(Parcel in) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (OptionsDialogFragment.OptionItem)ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/taobao/cun/ui/dialog/OptionsDialogFragment$OptionItem;", new Object[]{this, in});
        } else {
            // All field reading happens in OptionItem's constructor. By the Parcelable contract,
            // it must read values in the order they were written.
            return new OptionsDialogFragment.OptionItem(in, null);
        }
    }

    public OptionsDialogFragment.OptionItem[] newItemArray(int size) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (OptionsDialogFragment.OptionItem[])ipChange.ipc$dispatch("a.(I)[Lcom/taobao/cun/ui/dialog/OptionsDialogFragment$OptionItem;", new Object[]{this, Integer.valueOf(size)});
        } else {
            // The array holds only nulls of the requested length, which is what
            // Parcelable.Creator.newArray is expected to return.
            return new OptionsDialogFragment.OptionItem[size];
        }
    }
}
