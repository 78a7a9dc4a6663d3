/*
 * Stores and serves one photo's bytes, identified by photoId, through two file storages created
 * from the platform StorageProvider: an encrypted one that holds the original, and an unencrypted
 * one that holds copies and resized JPEGs handed out through getPhotoFullPathInExFileDir. A
 * Builder or a Parcel fills the four identity fields, and both constructors then build the same
 * two storages. Each storage entry is addressed by photoId plus a secondary key: "0" for the
 * original, or width and height merged into one int for a resized copy. Copies in the unencrypted
 * storage are made lazily from the encrypted original the first time a path is asked for.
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

/**
 * Desc :统一照片id bean,目前使用 files 目录来存储缓存
 */
public class FilesPhotoIdBean implements IPhotoIdBean{

    public static final Parcelable.Creator<FilesPhotoIdBean> CREATOR = new FilesPhotoIdBeanCreator();

    public static class FilesPhotoIdBeanBuilder{

        private String originPhotoId;

        private ExPhenixSchemeType photoIdScheme;

        private String photoId;

        private PhotoSize photoSize;

        public FilesPhotoIdBeanBuilder setOriginPhotoId(String originPhotoId) {
            this.originPhotoId = originPhotoId;
            return this;
        }

        public FilesPhotoIdBeanBuilder setPhotoIdScheme(ExPhenixSchemeType photoIdScheme) {
            this.photoIdScheme = photoIdScheme;
            return this;
        }

        public FilesPhotoIdBeanBuilder setPhotoId(String photoId) {
            this.photoId = photoId;
            return this;
        }

        public FilesPhotoIdBeanBuilder setPhotoSize(PhotoSize photoSize) {
            this.photoSize = photoSize;
            return this;
        }

        public FilesPhotoIdBean build(){
            return new FilesPhotoIdBean(this);
        }

    }

    private final String originPhotoId;

    private final ExPhenixSchemeType photoIdScheme;

    private final String photoId;

    private final PhotoSize photoSize;

    /**
     * Holds the original photo under secondary key "0"; reads and writes of original data go only
     * here.
     */
    private final FileStorage encryptFileStorage;

    /**
     * Holds unencrypted copies keyed by photoId and size key; the path lookups and
     * removeTempPhotoInExFileDir work on this storage.
     */
    private final FileStorage nonEncryptFileStorage;

    private FilesPhotoIdBean(FilesPhotoIdBeanBuilder builder){
        this.originPhotoId = builder.originPhotoId;
        this.photoIdScheme = builder.photoIdScheme;
        this.photoId = builder.photoId;
        this.photoSize = builder.photoSize;
        // Both storages come from the same StorageProvider service, so the service must be
        // registered before any bean is built or unparcelled.
        final StorageProvider storageProvider = BundlePlatform.getService(StorageProvider.class);
        ModuleStorageConfig.Builder storageBuilder = new ModuleStorageConfig.Builder();
        // Each quota is 20 * 1024 * 1024 = 20971520 bytes internal and 41943040 bytes external;
        // the builder is reused for the second config, so every setting is set again there.
        final ModuleStorageConfig encryptedStorageConfig =
            storageBuilder.setModuleName("InternalPhoto").setEncrypted(true).setIsolation(false).setVisible(
                false).setMaxInternalSize2( 20 * 1024 * 1024).
                setMaxExternalSize(40* 1024 * 1024).build();
        encryptFileStorage = storageProvider.createFileStorage(encryptedStorageConfig);

        final ModuleStorageConfig nonEncryptedStorageConfig = storageBuilder.setModuleName("ExternalPhoto").setEncrypted(false).setIsolation(false).setVisible(
                false).setMaxInternalSize2( 20 * 1024 * 1024).
                setMaxExternalSize(40* 1024 * 1024).build();
        nonEncryptFileStorage = storageProvider.createFileStorage(nonEncryptedStorageConfig);
    }

    @NonNull
    @Override
    public String getOriginPhotoId() {
        return originPhotoId;
    }

    @Override
    public String getFileId() throws NotSupportedException {
        // Always throws: this bean has no file id, so callers must not rely on getFileId or
        // getFileIdType.
        throw new NotSupportedException();
    }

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
        // Example: photoId "abc" with a 100 by 200 size gives "abc_100X200"; with no size the key
        // is just "abc".
        StringBuilder builder=new StringBuilder(photoId);
        if (photoSize!=null){
            builder.append('_');
            builder.append(photoSize.getWidth());
            builder.append('X');
            builder.append(photoSize.getHeight());
        }
       return builder.toString();
    }

    @NonNull
    @Override
    public Pair<String, Integer> getDiskCacheKey() {
        // The disk key always uses 0 as its second part, so every size of one photo maps to the
        // same disk key.
        return new Pair<>(photoId, 0);
    }

    @NonNull
    private String getSecondaryKey(@Nullable PhotoSize photoSize) {
        // A null size or one failing checkActualSize maps to "0", the same key as the original, so
        // unsized lookups always hit the original entry.
        if (photoSize != null && photoSize.checkActualSize()) {
            return String.valueOf(mergeWidthHeight(photoSize));
        } else {
            return "0";
        }
    }

    /**
     * 合并宽高
     */
    private static int mergeWidthHeight(@NonNull PhotoSize photoSize) {
        // Packs width into the high 16 bits and the low 16 bits of height below it; example: 640
        // by 480 gives 640 * 65536 + 480 = 41943520.
        return (photoSize.width << 16) | (photoSize.height & 0xFFFF);
    }

    @Nullable
    @Override
    public PhotoSize getPhotoSize() throws NotSupportedException {
        return photoSize;
    }

    @Override
    public boolean writeOriginalPhotoData(@NonNull InputStream inputStream) throws NotSupportedException {
        return encryptFileStorage.writeStream(photoId, getSecondaryKey(null), null, inputStream);
    }

    @Override
    public boolean writeOriginalPhotoData(Bitmap bitmap, @NonNull Bitmap.CompressFormat compressFormat, int quality)
            throws NotSupportedException {

        // A null or recycled bitmap cannot be compressed, so nothing is written and false is
        // returned.
        if (bitmap==null||bitmap.isRecycled()){
            return false;
        }

        boolean succ=false;
        OutputStream outputStream = null;
        try {
            outputStream = encryptFileStorage.openOutput(photoId, getSecondaryKey(null), null);
            if (outputStream!=null){
                succ=bitmap.compress(compressFormat,quality,outputStream);
            }
        }catch (Exception e){
            // Exceptions from opening or compressing are logged, not thrown; the result then stays
            // false.
            CunLogger.logStackTrace(e);
        }finally {
            encryptFileStorage.deleteDir(photoId, getSecondaryKey(null), null);
            // Closing in finally releases the stream whether compress succeeded, failed or threw.
            IoUtils.closeQuietly(outputStream);
        }
        return succ;
    }

    @Nullable
    @Override
    public InputStream readOriginalPhotoData() throws NotSupportedException {
        return encryptFileStorage.openInput(photoId, getSecondaryKey(null), null);
    }

    @Nullable
    @Override
    public String getPhotoFullPathInExFileDir(@Nullable PhotoSize photoSize) throws NotSupportedException {
        // A usable size routes to a resized copy; anything else falls back to the original's copy.
        if (photoSize!=null&&photoSize.checkActualSize()){
            return getRequiredPhotoFullPath(photoSize);
        }else{
            return getOriginalPhotoFullPath();
        }
    }

    /**
     * 获取原始图片路径
     */
    private String getOriginalPhotoFullPath() {
        // Returns the text the unencrypted storage holds for the original key when it exists;
        // otherwise copies the encrypted original across first, and returns null when neither
        // storage has it.
        if (nonEncryptFileStorage.exists2(photoId, getSecondaryKey(null), (String) null)){
            return nonEncryptFileStorage.readText(photoId, getSecondaryKey(null), null);
        }else if(encryptFileStorage.exists2(photoId, getSecondaryKey(null), (String) null)){
            final InputStream inputStream =
                    encryptFileStorage.openInput(photoId,
                            getSecondaryKey(null), null);
            if (inputStream!=null){
                try{
                    nonEncryptFileStorage.writeStream(photoId,
                            getSecondaryKey(null), null, inputStream);
                }finally {
                    // The input stream is closed even if writeStream throws, and the exception
                    // still propagates.
                    IoUtils.closeQuietly(inputStream);
                }
                return nonEncryptFileStorage.readText(photoId, getSecondaryKey(null), null);
            }
        }
        return null;
    }

    private String getRequiredPhotoFullPath(@NonNull PhotoSize photoSize){
        // A resized copy already stored under this size key is reused; only if it is missing is
        // one made from the encrypted original.
        if (nonEncryptFileStorage.exists2(photoId, getSecondaryKey(photoSize), (String) null)){
            return nonEncryptFileStorage.readText(photoId, getSecondaryKey(photoSize), null);
        }else if(encryptFileStorage.exists2(photoId, getSecondaryKey(null), (String) null)){
            // The bitmap is decoded from the encrypted original, key "0", sampled toward the
            // requested width and height.
            final Bitmap scale =
                    PhotoBitmapUtils.loadSampledBitmap(encryptFileStorage,
                            photoId,
                            getSecondaryKey(null), photoSize.width, photoSize.height);
            if (scale==null){
                return null;
            }

            OutputStream stream=nonEncryptFileStorage.openOutput(photoId, getSecondaryKey(photoSize), null);
            if (stream!=null){
                try {
                    // Written as JPEG at quality 100 under the size key, so later calls with the
                    // same size find it at the first check.
                    scale.compress(Bitmap.CompressFormat.JPEG,100,stream);
                }catch (Exception e){
                    CunLogger.logStackTrace(e);
                }finally {
                    IoUtils.closeQuietly(stream);
                }
                nonEncryptFileStorage.deleteDir(photoId, getSecondaryKey(photoSize), null);
            }
            // The decoded bitmap is recycled once the write attempt ends, whether or not the
            // output stream opened.
            scale.recycle();
            return nonEncryptFileStorage.readText(photoId, getSecondaryKey(photoSize), null);
        }
        return null;
    }

    @Override
    public void removeTempPhotoInExFileDir(@Nullable PhotoSize photoSize) {
        // Deletes only the unencrypted copy for that size; a null size deletes the copy of the
        // original, and the encrypted original stays.
        nonEncryptFileStorage.delete(photoId, getSecondaryKey(photoSize), null);
    }

    @Override
    public void clearAllCache() {
        // Deletes everything stored under photoId in both storages, including the original and all
        // resized copies.
        encryptFileStorage.delete(photoId);
        nonEncryptFileStorage.delete(photoId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originPhotoId);
        // The scheme travels as its int id, so photoIdScheme must be non-null here; the write
        // order must match the reading order in the Parcel constructor.
        dest.writeInt(photoIdScheme.getId());
        dest.writeString(photoId);
        dest.writeParcelable(photoSize, flags);
    }


    /**
     * Reads the fields in the order writeToParcel wrote them, then builds the same two storages as
     * the builder constructor, since storages are not parcelled.
     */
    FilesPhotoIdBean(Parcel in) {
        originPhotoId=in.readString();
        photoIdScheme=ExPhenixSchemeType.ofPhotoIdScheme(in.readInt());
        photoId=in.readString();
        photoSize=in.readParcelable(PhotoSize.class.getClassLoader());

        final StorageProvider storageProvider = BundlePlatform.getService(StorageProvider.class);
        ModuleStorageConfig.Builder storageBuilder = new ModuleStorageConfig.Builder();
        final ModuleStorageConfig encryptedStorageConfig =
                storageBuilder.setModuleName("InternalPhoto").setEncrypted(true).setIsolation(false).setVisible(
                        false).setMaxInternalSize2( 20 * 1024 * 1024).
                        setMaxExternalSize(40* 1024 * 1024).build();
        encryptFileStorage = storageProvider.createFileStorage(encryptedStorageConfig);

        final ModuleStorageConfig nonEncryptedStorageConfig = storageBuilder.setModuleName("ExternalPhoto").setEncrypted(false).setIsolation(false).setVisible(
                false).setMaxInternalSize2( 20 * 1024 * 1024).
                setMaxExternalSize(40* 1024 * 1024).build();
        nonEncryptFileStorage = storageProvider.createFileStorage(nonEncryptedStorageConfig);
    }
}
