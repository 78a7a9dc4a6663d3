package com.taobao.cun.bundle.share.model;

import android.os.Parcelable;

/**
 * A share template's data (normal card, spread poster, share password); carried in the share
 * content's parcel.
 */
public interface CShareBaseModel extends Parcelable {
}
