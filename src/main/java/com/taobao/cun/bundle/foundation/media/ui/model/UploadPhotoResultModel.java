/*
 * Immutable record of one photo upload's outcome that can pass between Android components as a
 * Parcelable. An instance comes either from Builder or from reading a Parcel through CREATOR. The
 * Builder constructor takes the task id, index and result state, and seeds defaults depending on
 * whether the state is SUCCESS or FAIL. writeToParcel and the Parcel constructor must handle the
 * fields in the same order and with the same types, because a Parcel carries no field names. The
 * result state crosses as its integer ID and is converted back with ofUploadPhotoState.
 */
package com.taobao.cun.bundle.foundation.media.ui.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.media.enumeration.UploadPhotoResultState;

import java.util.Locale;

public final class UploadPhotoResultModel implements Parcelable{
    public static transient volatile IpChange $ipChange;

    /**
     * Collects the fields for one result. The three constructor arguments are final; the rest come
     * from chained setters that each return this, and build copies every value into a new model.
     */
    public static class Builder {
        /**
         * A hook separate from the outer class's $ipChange; the Builder methods check only this
         * one.
         */
        public static transient volatile IpChange $ipChange;

        private final int taskId;
        private final int index;
        private final UploadPhotoResultState resultState;

        private String url;
        private String ossFileId;
        private long photoFileSize;
        private int width;
        private int height;
        private int errCode;
        private String errMsg;

        /**
         * A null state throws NullPointerException at the switch, and any state other than SUCCESS
         * or FAIL throws IllegalArgumentException naming that state. Fields of the branch not
         * taken keep Java defaults: a SUCCESS builder starts with errMsg null, and a FAIL builder
         * starts with photoFileSize 0 rather than -1.
         */
        public Builder(int taskId, int index, UploadPhotoResultState resultState) {
            this.taskId = taskId;
            this.index = index;
            this.resultState = resultState;

            switch (resultState) {
                case SUCCESS:
                    url = null;
                    // This -1 stays in the built model unless setPhotoFileSize is called.
                    photoFileSize = -1L;
                    width = 0;
                    height = 0;
                    break;
                case FAIL:
                    this.errCode = 0;
                    // Empty rather than null, so a FAIL result built without setErrMsg writes an
                    // empty string into the Parcel.
                    this.errMsg = "";
                    break;
                default:
                    throw new IllegalArgumentException(String.format(Locale.US,
                            "the parameter %1$s is illegal!", resultState.name()));
            }
        }

        /**
         * The setters do not look at resultState, so a value set on the wrong kind of result, such
         * as an errCode on a SUCCESS builder, is still stored and copied into the model.
         */
        public Builder setUrl(@Nullable String url) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/cun/bundle/foundation/media/ui/model/UploadPhotoResultModel$a;", new Object[]{this, url});
            }

            this.url = url;
            return this;
        }

        public Builder setOssFileId(@Nullable String ossFileId) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("b.(Ljava/lang/String;)Lcom/taobao/cun/bundle/foundation/media/ui/model/UploadPhotoResultModel$a;", new Object[]{this, ossFileId});
            }

            this.ossFileId = ossFileId;
            return this;
        }

        public Builder setPhotoFileSize(long photoFileSize) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("a.(J)Lcom/taobao/cun/bundle/foundation/media/ui/model/UploadPhotoResultModel$a;", new Object[]{this, new Long(photoFileSize)});
            }

            this.photoFileSize = photoFileSize;
            return this;
        }

        public Builder setWidth(int width) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("a.(I)Lcom/taobao/cun/bundle/foundation/media/ui/model/UploadPhotoResultModel$a;", new Object[]{this, new Integer(width)});
            }

            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("b.(I)Lcom/taobao/cun/bundle/foundation/media/ui/model/UploadPhotoResultModel$a;", new Object[]{this, new Integer(height)});
            }

            this.height = height;
            return this;
        }

        public Builder setErrCode(int errCode) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("c.(I)Lcom/taobao/cun/bundle/foundation/media/ui/model/UploadPhotoResultModel$a;", new Object[]{this, new Integer(errCode)});
            }

            this.errCode = errCode;
            return this;
        }

        public Builder setErrMsg(String errMsg) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("c.(Ljava/lang/String;)Lcom/taobao/cun/bundle/foundation/media/ui/model/UploadPhotoResultModel$a;", new Object[]{this, errMsg});
            }

            this.errMsg = errMsg;
            return this;
        }

        /**
         * Can be called more than once. Each call makes a separate model from the builder's
         * current values, and later setter calls do not change models already built.
         */
        public UploadPhotoResultModel build() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (UploadPhotoResultModel)ipChange.ipc$dispatch("a.()Lcom/taobao/cun/bundle/foundation/media/ui/model/UploadPhotoResultModel;", new Object[]{this});
            }

            return new UploadPhotoResultModel(this);
        }

    }

    private final int taskId;
    private final int index;
    private final UploadPhotoResultState resultState;

    /**
     * Null unless setUrl was called, for both SUCCESS and FAIL builders.
     */
    @Nullable
    private final String url;
    /**
     * Null unless setOssFileId was called; neither branch of the Builder constructor seeds it.
     */
    @Nullable
    private final String ossFileId;
    private final long photoFileSize;
    private final int width;
    private final int height;
    private final int errCode;
    /**
     * Null for a SUCCESS model unless setErrMsg was called; an empty string by default for FAIL.
     */
    private final String errMsg;

    public int getTaskId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getTaskId.()I", new Object[]{this})).intValue();
        }

        return taskId;
    }

    public int getIndex() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getIndex.()I", new Object[]{this})).intValue();
        }

        return index;
    }

    public UploadPhotoResultState getResultState() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (UploadPhotoResultState)ipChange.ipc$dispatch("getResultState.()Lcom/taobao/cun/bundle/foundation/media/enumeration/UploadPhotoResultState;", new Object[]{this});
        }

        return resultState;
    }

    @Nullable
    public String getUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getUrl.()Ljava/lang/String;", new Object[]{this});
        }

        return url;
    }

    @Nullable
    public String getOssFileId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getOssFileId.()Ljava/lang/String;", new Object[]{this});
        }

        return ossFileId;
    }

    public long getPhotoFileSize() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getPhotoFileSize.()J", new Object[]{this})).longValue();
        }

        return photoFileSize;
    }

    public int getWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getWidth.()I", new Object[]{this})).intValue();
        }

        return width;
    }

    public int getHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getHeight.()I", new Object[]{this})).intValue();
        }

        return height;
    }

    public int getErrCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getErrCode.()I", new Object[]{this})).intValue();
        }

        return errCode;
    }

    public String getErrMsg() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getErrMsg.()Ljava/lang/String;", new Object[]{this});
        }

        return errMsg;
    }

    /**
     * Reads the builder's private fields directly, which Java allows because Builder is nested in
     * this class.
     */
    private UploadPhotoResultModel(Builder builder) {
        this.taskId = builder.taskId;
        this.index = builder.index;
        this.resultState = builder.resultState;

        this.url = builder.url;
        this.ossFileId = builder.ossFileId;
        this.photoFileSize = builder.photoFileSize;
        this.width = builder.width;
        this.height = builder.height;
        this.errCode = builder.errCode;
        this.errMsg = builder.errMsg;
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
        }

        // 0 declares that the flattened object contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, out, new Integer(flags)});
            return;
        }

        // This write order is the Parcel layout: taskId, index, state ID, url, ossFileId, size,
        // width, height, errCode, errMsg. The Parcel constructor reads in exactly this sequence,
        // so adding or reordering a field on only one side shifts every later read.
        out.writeInt(taskId);
        out.writeInt(index);
        // Builder's switch rejects a null state, so every model it builds has a state to call
        // getID() on here.
        out.writeInt(resultState.getID());
        // Parcel.writeString accepts null, and readString returns it as null, so an unset url or
        // ossFileId comes back as null.
        out.writeString(url);
        out.writeString(ossFileId);
        out.writeLong(photoFileSize);
        out.writeInt(width);
        out.writeInt(height);
        out.writeInt(errCode);
        out.writeString(errMsg);
    }

    /**
     * Android's unparcelling finds this public static field by its name, CREATOR.
     */
    public static final Parcelable.Creator<UploadPhotoResultModel> CREATOR = new UploadPhotoResultModelCreator();

    // Entry point for the parcel creator.
    public UploadPhotoResultModel(Parcel in, UploadPhotoResultModelCreator creator) {
        // Passes straight to the private Parcel constructor, which does all of the reading.
        this(in);
    }

    private UploadPhotoResultModel(Parcel in) {
        this.taskId = in.readInt();
        this.index = in.readInt();
        // Reverses the getID() call in writeToParcel. It has to stay the third read to line up
        // with the write order.
        this.resultState = UploadPhotoResultState.ofUploadPhotoState(in.readInt());
        this.url = in.readString();
        this.ossFileId = in.readString();
        this.photoFileSize = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.errCode = in.readInt();
        this.errMsg = in.readString();
    }

}
