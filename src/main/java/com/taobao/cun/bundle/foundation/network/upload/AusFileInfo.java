/*
 * Describes one file to upload by business type, local path and file type, plus an optional map of
 * pass-through metadata. Instances can cross process or component boundaries as a Parcel.
 * AusFileInfoCreator rebuilds them by reading the fields in the same order writeToParcel wrote
 * them. Equality and hashing use only the three strings, so two infos that differ only in metaInfo
 * count as the same file.
 */
package com.taobao.cun.bundle.foundation.network.upload;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Map;

/**
 * 文件信息结构，支持 Parcelable 的序列化和反序列化
 */
public final class AusFileInfo implements Parcelable {

    /**
     * Android looks up this static field by name to unparcel instances, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<AusFileInfo> CREATOR = new AusFileInfoCreator();

    @NonNull
    private final String bizType;

    @NonNull
    private final String filePath;

    @NonNull
    private final String fileType;

    @Nullable
    private Map<String, String> metaInfo;

    /**
     * The creator argument is never read; this public overload only lets AusFileInfoCreator reach
     * the private Parcel constructor.
     */
    public AusFileInfo(Parcel parcel, AusFileInfoCreator creator) {
        this(parcel);
    }

    public AusFileInfo(@NonNull String bizType, @NonNull String filePath, @NonNull String fileType) {
        this.bizType = bizType;
        this.filePath = filePath;
        this.fileType = fileType;
    }

    @NonNull
    public String getBizType() {
        return bizType;
    }

    @NonNull
    public String getFilePath() {
        return filePath;
    }

    @NonNull
    public String getFileType() {
        return fileType;
    }

    /**
     * 获取透传的信息
     */
    @Nullable
    public Map<String, String> getMetaInfo() {
        return metaInfo;
    }

    /**
     * 透传信息
     */
    public void setMetaInfo(@Nullable Map<String, String> metaInfo) {
        this.metaInfo = metaInfo;
    }

    @Override
    public int hashCode() {
        // XOR of the non-empty strings' hashes. A null or empty field adds nothing, so an info
        // whose three fields are all empty hashes to 0. Equal strings give equal hashes, which
        // keeps this consistent with equals.
        int hash = 0;
        if (!TextUtils.isEmpty(bizType)) {
            hash ^= bizType.hashCode();
        }
        if (!TextUtils.isEmpty(filePath)) {
            hash ^= filePath.hashCode();
        }
        if (!TextUtils.isEmpty(fileType)) {
            hash ^= fileType.hashCode();
        }
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof AusFileInfo) {
            AusFileInfo info = (AusFileInfo) obj;
            // TextUtils.equals treats two nulls as equal; metaInfo is deliberately not compared.
            return TextUtils.equals(this.bizType, info.bizType)
                    && TextUtils.equals(this.filePath, info.filePath)
                    && TextUtils.equals(this.fileType, info.fileType);

        }

        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here (bizType, filePath, fileType, metaInfo) must match the read order
        // in the Parcel constructor, or fields get swapped.
        parcel.writeString(bizType);
        parcel.writeString(filePath);
        parcel.writeString(fileType);
        parcel.writeMap(metaInfo);
    }

    private AusFileInfo(Parcel parcel) {
        this.bizType = parcel.readString();
        this.filePath = parcel.readString();
        this.fileType = parcel.readString();
        // readHashMap returns a HashMap built with this class's loader, or null when a null map
        // was written.
        this.metaInfo = parcel.readHashMap(AusFileInfo.class.getClassLoader());
    }

}
