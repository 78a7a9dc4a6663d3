/*
 * Parcelable holder for the six text fields of the share card. writeToParcel writes title,
 * subTitle, imgUrl, logoUrl, extra and hints in that order, and CREATOR reads them back in the
 * same order, so the two sequences must change together.
 */
package com.taobao.cun.bundle.share.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CShareNormalModel implements CShareBaseModel {
    public String title;
    public String subTitle;
    public String imgUrl;
    public String logoUrl;
    public String extra;
    public String hints;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field may be null; writeString and readString carry null values through.
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(imgUrl);
        dest.writeString(logoUrl);
        dest.writeString(extra);
        dest.writeString(hints);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Creator
     */
    public static final Parcelable.Creator<CShareNormalModel> CREATOR = new Parcelable.Creator<CShareNormalModel>() {
        @Override
        public CShareNormalModel createFromParcel(Parcel source) {
            return parseModel(source);
        }

        @Override
        public CShareNormalModel[] newArray(int size) {
            return newModelArray(size);
        }

        public CShareNormalModel parseModel(Parcel source) {
            // The read order must match writeToParcel exactly, or values land in the wrong fields.
            CShareNormalModel model = new CShareNormalModel();
            model.title = source.readString();
            model.subTitle = source.readString();
            model.imgUrl = source.readString();
            model.logoUrl = source.readString();
            model.extra = source.readString();
            model.hints = source.readString();
            return model;
        }

        public CShareNormalModel[] newModelArray(int size) {
            // Returns an array of the requested size with every element null.
            return new CShareNormalModel[size];
        }
    };
}
