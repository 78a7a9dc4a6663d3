/*
 * Rebuilds FilesPhotoIdBean objects from a Parcel and allocates typed arrays of them for Android's
 * Parcelable machinery. The interface methods return Object types but delegate to the typed
 * fromParcel and createArray. Any non-null static $ipChange hook takes over each call, receiving
 * the method signature and arguments.
 */
package com.taobao.cun.bundle.foundation.media.bean.photo;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public final class FilesPhotoIdBeanCreator implements Parcelable.Creator {

    /**
     * A static volatile hook read once per call into a local, so one call sees a single consistent
     * value even if another thread reassigns it.
     */
    public static transient volatile IpChange $ipChange;

    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel parcel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Ljava/lang/Object;", new Object[]{this, parcel});
        }
        return fromParcel(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Object[]) ipChange.ipc$dispatch("newArray.(I)[Ljava/lang/Object;", new Object[]{this, new Integer(i)});
        }
        return createArray(i);
    }

    public FilesPhotoIdBean fromParcel(Parcel parcel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (FilesPhotoIdBean) ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/taobao/cun/bundle/foundation/media/bean/photo/FilesPhotoIdBean;", new Object[]{this, parcel});
        }
        // The FilesPhotoIdBean parcel constructor decides how many values are read and in what
        // order.
        return new FilesPhotoIdBean(parcel);
    }

    public FilesPhotoIdBean[] createArray(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (FilesPhotoIdBean[]) ipChange.ipc$dispatch("a.(I)[Lcom/taobao/cun/bundle/foundation/media/bean/photo/FilesPhotoIdBean;", new Object[]{this, new Integer(i)});
        }
        // The array holds nulls until filled, and a negative size throws
        // NegativeArraySizeException.
        return new FilesPhotoIdBean[i];
    }
}
