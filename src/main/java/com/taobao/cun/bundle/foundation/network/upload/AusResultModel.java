/*
 * Immutable result handed to upload callbacks on success. It carries the file URL, the raw
 * business result string, an OSS object id taken from that string, and the full result map. It is
 * built through Builder, which parses bizResult as JSON and requires entireResult to be set.
 * Instances travel as a Parcel, written and read in a fixed field order.
 */
package com.taobao.cun.bundle.foundation.network.upload;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * 作为回调的结果model
 */
public final class AusResultModel implements Parcelable {

    public static final Parcelable.Creator<AusResultModel> CREATOR = new AusResultModelCreator();

    /**
     * Mutable staging object. Setters return this so calls can be chained, and build() copies the
     * fields into a new AusResultModel.
     */
    public static class Builder {
        private String fileUrl;

        private String bizResult;

        private String ossFileId;

        private Map<String, String> entireResult;

        public Builder setFileUrl(@Nullable String fileUrl) {
            this.fileUrl = fileUrl;
            return this;
        }

        /**
         * Besides storing bizResult, this also derives ossFileId. For example,
         * {"ossObjectKey":"a/b.jpg"} sets ossFileId to "a/b.jpg". If the string is empty, is not a
         * JSON object, or lacks that key, ossFileId keeps its earlier value, which is null if it
         * was never set.
         */
        public Builder setBizResult(@Nullable String bizResult) {
            this.bizResult = bizResult;
            // 从 bizResult 中解析 ossObjectKey
            if (!TextUtils.isEmpty(bizResult)) {
                try {
                    JSONObject result = JSONObject.parseObject(bizResult);
                    if (result != null && result.containsKey("ossObjectKey")) {
                        this.ossFileId = result.getString("ossObjectKey");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return this;
        }

        public Builder setEntireResult(@NonNull Map<String, String> entireResult) {
            this.entireResult = entireResult;
            return this;
        }

        /**
         * entireResult is the one required field; fileUrl, bizResult and ossFileId may stay null.
         */
        public AusResultModel build() {
            if (null == entireResult) {
                throw new IllegalArgumentException("plz init entireResult");
            }
            return new AusResultModel(this);
        }
    }

    @Nullable
    private final String fileUrl;

    @Nullable
    private final String bizResult;

    @Nullable
    private final String ossFileId;

    @NonNull
    private final Map<String, String> entireResult;

    /**
     * The creator argument is not read; this overload only exposes the private Parcel constructor
     * to AusResultModelCreator.
     */
    public AusResultModel(Parcel parcel, AusResultModelCreator creator) {
        this(parcel);
    }

    private AusResultModel(Builder builder) {
        this.fileUrl = builder.fileUrl;
        this.bizResult = builder.bizResult;
        this.ossFileId = builder.ossFileId;
        this.entireResult = builder.entireResult;
    }

    @Nullable
    public String getFileUrl() {
        return fileUrl;
    }

    @Nullable
    public String getBizResult() {
        return bizResult;
    }

    @Nullable
    public String getOssFileId() {
        return ossFileId;
    }

    @NonNull
    public Map<String, String> getEntireResult() {
        return entireResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order must match the Parcel constructor: fileUrl, bizResult, ossFileId, then
        // entireResult.
        parcel.writeString(fileUrl);
        parcel.writeString(bizResult);
        parcel.writeString(ossFileId);
        parcel.writeMap(entireResult);
    }

    private AusResultModel(Parcel parcel) {
        this.fileUrl = parcel.readString();
        this.bizResult = parcel.readString();
        this.ossFileId = parcel.readString();
        // Reading back gives a HashMap; the other three strings come back null if they were
        // written as null.
        this.entireResult = parcel.readHashMap(AusResultModel.class.getClassLoader());
    }
}
