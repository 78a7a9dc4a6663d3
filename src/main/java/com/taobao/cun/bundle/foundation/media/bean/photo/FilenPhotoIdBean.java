/*
 * Stores and reads one photo's bytes in an unencrypted file-storage module, keyed by photoId plus
 * a secondary key that tells sizes apart. The original data sits under secondary key "0". A sized
 * variant is made on first request by sampling the original into a bitmap and saving it as a JPEG
 * under a key that packs width and height. Instances come from the Builder or from a Parcel, and
 * both constructors build the same storage. The file-id methods throw NotSupportedException.
 */
package com.taobao.cun.bundle.foundation.media.bean.photo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.taobao.cun.bundle.foundation.media.enumeration.ExPhenixSchemeType;
import com.taobao.cun.bundle.foundation.media.enumeration.FileIdType;
import com.taobao.cun.bundle.foundation.media.model.PhotoSize;
import com.taobao.cun.bundle.foundation.storage.FileStorage;
import com.taobao.cun.bundle.foundation.storage.ModuleStorageConfig;
import com.taobao.cun.bundle.foundation.storage.StorageProvider;
import com.taobao.cun.util.CunLogger;

import java.io.InputStream;
import java.io.OutputStream;

import unnamed.BundlePlatform;
import unnamed.IoUtils;
import unnamed.PhotoBitmapUtils;

public class FilenPhotoIdBean implements IPhotoIdBean {

    /**
     * Parcelable entry point that Android uses to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<FilenPhotoIdBean> CREATOR = new FilenPhotoIdBeanCreator();

    @NonNull private final String originPhotoId;
    @NonNull private final ExPhenixSchemeType photoIdScheme;
    @NonNull private final String photoId;
    @Nullable private final PhotoSize photoSize;
    /**
     * Not parcelled; each constructor rebuilds it from the StorageProvider service, so copies made
     * either way reach the same module.
     */
    private final FileStorage nonEncryptFileStorage;

    private FilenPhotoIdBean(Builder builder) {
        originPhotoId = Builder.getOriginPhotoId3(builder);
        photoIdScheme = Builder.getPhotoIdScheme3(builder);
        photoId = Builder.getPhotoId3(builder);
        photoSize = Builder.getPhotoSize3(builder);

        // 非加密的外部照片存储
        StorageProvider storageProvider = BundlePlatform.getService(StorageProvider.class);
        // Module "ExternalPhoto": not encrypted, not isolated, not visible, with 20 MiB
        // (20*1024*1024 = 20,971,520 bytes) internal and 40 MiB external caps. The Parcel
        // constructor repeats these exact settings and must stay in step with them.
        ModuleStorageConfig.Builder builder1 = new ModuleStorageConfig.Builder();
        builder1.setModuleName("ExternalPhoto").setEncrypted(false).setIsolation(false).setVisible(false).
                setMaxInternalSize2(20*1024*1024).setMaxExternalSize(40*1024*1024);
        nonEncryptFileStorage = storageProvider.createFileStorage(builder1.build());
    }

    @NonNull
    @Override
    public String getOriginPhotoId() {
        return originPhotoId;
    }

    // 不支持，异常
    @Override
    public String getFileId() throws NotSupportedException {
        throw new NotSupportedException();
    }

    // 不支持，异常
    @NonNull
    @Override
    public FileIdType getFileIdType() throws NotSupportedException {
        throw new NotSupportedException();
    }

    @NonNull
    @Override
    public ExPhenixSchemeType getPhotoIdScheme() {
        return photoIdScheme;
    }

    @NonNull
    @Override
    public String getPhotoId() {
        return photoId;
    }

    @NonNull
    @Override
    public String getMemCacheKey() {
        // Uses the size given at construction. For example, photoId "abc" with a 640 by 480 size
        // gives "abc_640X480", and with no size it gives just "abc".
        StringBuilder sb = new StringBuilder(photoId);
        if (photoSize != null) {
            sb.append('_').append(photoSize.getWidth()).append('X').append(photoSize.getHeight());
        }
        return sb.toString();
    }

    @NonNull
    @Override
    public Pair<String, Integer> getDiskCacheKey() {
        // The second element is always 0, so the disk key is the same whatever photoSize holds.
        return new Pair<>(photoId, 0);
    }

    /**
     * 内部私有方法
     * 获取二级缓存的文件夹的值，无缓存尺寸，用 0 表示，有尺寸，以宽高合并后的整数表示
     * @param requiredSize 尺寸（可为 null）
     * @return 二级缓存键
     */
    @NonNull
    private String getSecondaryKey(@Nullable PhotoSize requiredSize) {
        // Null sizes and sizes that fail checkActualSize both map to "0", so they share the
        // original-data slot.
        if (requiredSize == null || !requiredSize.checkActualSize()) {
            return "0";
        }
        return String.valueOf(mergeWidthHeight(requiredSize));
    }

    // 高16位为宽，低16位为高
    private static int mergeWidthHeight(@NonNull PhotoSize photoSize) {
        // Keeps only the low 16 bits of each side. For example, 640 by 480 gives (640<<16)|480 =
        // 41,943,040 + 480 = 41,943,520. A width of 32768 or more sets the sign bit, so the key
        // string starts with a minus sign.
        return ((photoSize.width<<16)&0xffff0000) | (photoSize.height&0xffff);
    }

    /**
     * 获取照片的尺寸，为构造时提供的值
     * @return 尺寸（允许null）
     * @throws NotSupportedException 当不支持该操作时抛出异常，取决于内部具体实现类
     */
    @Nullable
    @Override
    public PhotoSize getPhotoSize() throws NotSupportedException {
        return photoSize;
    }

    /**
     * 写入原始图片数据（仅原始图片数据，压缩大小等其他处理请自行处理）
     * @param section 原始图片数据
     * @return 是否保存成功
     * @throws NotSupportedException 当不支持该操作时抛出异常，取决于内部具体实现类
     */
    @Override
    public boolean writeOriginalPhotoData(@NonNull InputStream section) throws NotSupportedException {
        // Copies the stream unchanged into the original slot (photoId, "0"); the storage call's
        // result is returned as is.
        return nonEncryptFileStorage.writeStream(photoId, getSecondaryKey(null), null, section);
    }

    /**
     * 写入原始图片数据
     * @param bitmap Bitmap对象
     * @param format 图片格式，一般为JPEG或PNG
     * @param quality 图片压缩质量，如果PNG格式，则该值忽略
     * @return 是否保存成功
     * @throws NotSupportedException 当不支持该操作时抛出异常，取决于内部具体实现类
     */
    @Override
    public boolean writeOriginalPhotoData(Bitmap bitmap, @NonNull Bitmap.CompressFormat format, int quality) throws NotSupportedException {
        // Returns false for a missing or recycled bitmap, when openOutput gives null, or when an
        // exception is caught; otherwise it returns compress's own result.
        if (bitmap == null || bitmap.isRecycled()) return false;
        OutputStream os = null;
        try {
            os = nonEncryptFileStorage.openOutput(photoId, getSecondaryKey(null), null);
            if (os != null) {
                return bitmap.compress(format, quality, os);
            }
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
        } finally {
            nonEncryptFileStorage.deleteDir(photoId, getSecondaryKey(null), null);
            IoUtils.closeQuietly(os);
        }
        return false;
    }

    /**
     * 获取原始照片数据流，记得需要手动关闭流
     * @return 照片数据输入流
     * @throws NotSupportedException 当不支持该操作时抛出异常，取决于内部具体实现类
     */
    @Nullable
    @Override
    public InputStream readOriginalPhotoData() throws NotSupportedException {
        // May return null when nothing was stored; the caller owns the stream and must close it.
        return nonEncryptFileStorage.openInput(photoId, getSecondaryKey(null), null);
    }

    /**
     * 获取照片存放在本地的全路径，如果有尺寸传递，则照片会按该尺寸处理
     * 如果没有尺寸传递，则直接返回照片存放在本地的全路径，不会对原始照片进行处理
     * @param requiredSize 尺寸（可为 null）
     * @return 照片全路径，如果未找到，则为 null
     * @throws NotSupportedException 当不支持该操作时抛出异常，取决于内部具体实现类
     */
    @Nullable
    @Override
    public String getPhotoFullPathInExFileDir(@Nullable PhotoSize requiredSize) throws NotSupportedException {
        if (requiredSize == null || !requiredSize.checkActualSize()) {
            // With no usable size, returns readText of the original slot without making a resized
            // copy.
            return nonEncryptFileStorage.readText(photoId, getSecondaryKey(null), null);
        } else {
            return getRequiredPhotoFullPath(requiredSize);
        }
    }

    /**
     * 根据所需尺寸获取最合适的照片本地全路径
     * @param requiredSize 所需尺寸
     * @return 照片全路径
     */
    private String getRequiredPhotoFullPath(@NonNull PhotoSize requiredSize) {
        // 把所需尺寸作为参数searchSize
        PhotoSize searchSize = requiredSize;
        // 先判断searchSize大小的buffer是否存在
        if (nonEncryptFileStorage.exists2(photoId, getSecondaryKey(searchSize), (String) null)) {
            // A variant at this exact size already exists, so its text is read back with no
            // decoding.
            return nonEncryptFileStorage.readText(photoId, getSecondaryKey(searchSize), null);
        } else {
            // 不存在则判断原始图片的buffer是否存在
            if (nonEncryptFileStorage.exists2(photoId, getSecondaryKey(null), (String) null)) {

                // Decodes the original downsampled toward searchSize's width and height; a failed
                // decode returns null without writing anything.
                Bitmap bitmap = PhotoBitmapUtils.loadSampledBitmap(nonEncryptFileStorage, photoId, getSecondaryKey(null), searchSize.width, searchSize.height);
                if (bitmap == null) {
                    return null;
                }

                // searchSize and requiredSize are the same object here, so this writes to the slot
                // checked above.
                OutputStream os = nonEncryptFileStorage.openOutput(photoId, getSecondaryKey(requiredSize), null);
                if (os != null) {
                    try {
                        // Quality 100 keeps JPEG loss as low as it goes; exceptions are logged and
                        // the stream is still closed in finally.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    } catch (Exception e) {
                        CunLogger.logStackTrace(e);
                    } finally {
                        IoUtils.closeQuietly(os);
                    }
                    nonEncryptFileStorage.deleteDir(photoId, getSecondaryKey(searchSize), null);
                }

                // Runs even when openOutput returned null; the bitmap is not used after this, so
                // its pixel memory can be freed now.
                bitmap.recycle();

                // Returns null-or-text from the sized slot; if neither the sized nor the original
                // slot existed, the method falls through to null.
                return nonEncryptFileStorage.readText(photoId, getSecondaryKey(requiredSize), null);
            }
        }
        return null;
    }

    /**
     * 删除临时创建的照片（可根据所需尺寸删除），当前实现不做处理
     * @param requiredSize 所需尺寸
     */
    @Override
    public void removeTempPhotoInExFileDir(@Nullable PhotoSize requiredSize) {
    }

    /**
     * 清除所有的相关照片等资源
     */
    @Override
    public void clearAllCache() {
        // Deletes by photoId alone, which takes in the original slot and every sized slot under
        // it.
        nonEncryptFileStorage.delete(photoId);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is string, int, string, parcelable, and the Parcel constructor must read in
        // this same order. The scheme goes out as its numeric id, and the storage is not written.
        dest.writeString(originPhotoId);
        dest.writeInt(photoIdScheme.getId());
        dest.writeString(photoId);
        dest.writeParcelable(photoSize, flags);
    }

    private FilenPhotoIdBean(Parcel in) {
        originPhotoId = in.readString();
        // Turns the id back into the enum written by writeToParcel.
        photoIdScheme = ExPhenixSchemeType.ofPhotoIdScheme(in.readInt());
        photoId = in.readString();
        photoSize = in.readParcelable(PhotoSize.class.getClassLoader());

        // 非加密的外部照片存储
        StorageProvider storageProvider = BundlePlatform.getService(StorageProvider.class);
        ModuleStorageConfig.Builder builder1 = new ModuleStorageConfig.Builder();
        builder1.setModuleName("ExternalPhoto").setEncrypted(false).setIsolation(false).setVisible(false).
                setMaxInternalSize2(20*1024*1024).setMaxExternalSize(40*1024*1024);
        nonEncryptFileStorage = storageProvider.createFileStorage(builder1.build());
    }

    /**
     * The creator argument is not read; construction is the same as through the private builder
     * constructor.
     */
    public FilenPhotoIdBean(Builder builder, FilenPhotoIdBeanCreator creator) {
        this(builder);
    }

    /**
     * The creator argument is not read; this delegates to the private Parcel constructor.
     */
    public FilenPhotoIdBean(Parcel parcel, FilenPhotoIdBeanCreator creator) {
        this(parcel);
    }

    public static class Builder {
        private String originPhotoId;
        private ExPhenixSchemeType photoIdScheme;
        private String photoId;
        private PhotoSize photoSize;

        public Builder() {}

        public Builder setOriginPhotoId(String originPhotoId) {
            this.originPhotoId = originPhotoId;
            return this;
        }

        public Builder setPhotoIdScheme(ExPhenixSchemeType photoIdScheme) {
            this.photoIdScheme = photoIdScheme;
            return this;
        }

        public Builder setPhotoId(String photoId) {
            this.photoId = photoId;
            return this;
        }

        public Builder setPhotoSize(PhotoSize photoSize) {
            this.photoSize = photoSize;
            return this;
        }

        public FilenPhotoIdBean build() {
            return new FilenPhotoIdBean(this);
        }


        /**
         * These static getters are how the private constructor reads the builder's private fields.
         */
        public static String getOriginPhotoId3(Builder builder) {
            return builder.originPhotoId;
        }

        public static ExPhenixSchemeType getPhotoIdScheme3(Builder builder) {
            return builder.photoIdScheme;
        }

        public static String getPhotoId3(Builder builder) {
            return builder.photoId;
        }

        public static PhotoSize getPhotoSize3(Builder builder) {
            return builder.photoSize;
        }
    }

}
