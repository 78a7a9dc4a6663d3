/*
 * A Parcelable creator that rebuilds an AspectRatio from two ints, read in order as
 * AspectRatio.of's first and second arguments.
 */
package com.alibaba.triver.embed.camera.base;

import android.os.Parcel;
import android.os.Parcelable;

 final class AspectRatioCreator implements Parcelable.Creator<AspectRatio> {

     @Override
     public AspectRatio createFromParcel(Parcel in) {
         return AspectRatio.of(in.readInt(), in.readInt());
     }

     @Override
     public AspectRatio[] newArray(int size) {
         return new AspectRatio[size];
     }
}
