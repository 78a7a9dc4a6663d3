/*
 * Carries one select task's result across a Parcel. One constructor builds a success with a result
 * string and the other builds a failure with a code and message. writeToParcel writes all five
 * fields in a fixed order, and CREATOR reads them back through the private Parcel constructor.
 */
package com.taobao.cun.bundle.foundation.media.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of processing one selected photo of a select task: the new PhotoId, or the error.
 */
public class SelectPhotoResultModel implements Parcelable {

    public static final Parcelable.Creator<SelectPhotoResultModel> CREATOR = new Parcelable.Creator<SelectPhotoResultModel>() {
        @Override
        public SelectPhotoResultModel createFromParcel(Parcel in) {
            return new SelectPhotoResultModel(in);
        }

        @Override
        public SelectPhotoResultModel[] newArray(int size) {
            return new SelectPhotoResultModel[size];
        }
    };

    public final int taskId;
    public final boolean success;
    public final String result;
    public final int errCode;
    public final String errMsg;

    /**
     * On success errCode is 0 and errMsg is empty. On failure result is null, so readers should
     * check success first.
     */
    public SelectPhotoResultModel(int taskId, String result) {
        this.taskId = taskId;
        this.success = true;
        this.result = result;
        this.errCode = 0;
        this.errMsg = "";
    }

    public SelectPhotoResultModel(int taskId, int errCode, String errMsg) {
        this.taskId = taskId;
        this.success = false;
        this.result = null;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    private SelectPhotoResultModel(Parcel in) {
        taskId = in.readInt();
        // Reads must follow the order of writeToParcel exactly. success travels as an int, 1 for
        // true and 0 for false.
        success = in.readInt() == 1;
        result = in.readString();
        errCode = in.readInt();
        errMsg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(taskId);
        dest.writeInt(success ? 1 : 0);
        dest.writeString(result);
        dest.writeInt(errCode);
        dest.writeString(errMsg);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
