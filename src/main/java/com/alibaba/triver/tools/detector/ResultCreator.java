/*
 * Acts as the Parcelable.Creator for Detector.Result: createFromParcel delegates to parse, which
 * calls the Parcel constructor, and newArray delegates to createArray, which returns an array of
 * the requested size filled with nulls.
 */
package com.alibaba.triver.tools.detector;

import android.os.Parcel;
import android.os.Parcelable;

final class ResultCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return parse(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }


    public Detector.Result parse(Parcel p) {
        return new Detector.Result(p);
    }

    public Detector.Result[] createArray(int size) {
        return new Detector.Result[size];
    }
}
