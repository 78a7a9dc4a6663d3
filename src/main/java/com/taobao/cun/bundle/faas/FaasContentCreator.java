/*
 * Rebuilds FaasContent objects from a Parcel and creates typed arrays of them for Android's
 * Parcelable mechanism.
 */
package com.taobao.cun.bundle.faas;

import android.os.Parcel;
import android.os.Parcelable;

public final class FaasContentCreator implements Parcelable.Creator<FaasContent> {

    @Override
    public FaasContent createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    @Override
    public FaasContent[] newArray(int size) {
        return createArray(size);
    }

    /**
     * Reads group, name, version and params in the same order FaasContent.writeToParcel writes
     * them; changing the order on one side alone would put values in the wrong fields.
     */
    public FaasContent readFromParcel(Parcel in) {
        FaasContent content = new FaasContent();
        content.fnGroup = in.readString();
        content.fnName = in.readString();
        content.fnVersion = in.readString();
        content.params = in.readString();

        return content;
    }

    public FaasContent[] createArray(int size) {
        return new FaasContent[size];
    }
}
