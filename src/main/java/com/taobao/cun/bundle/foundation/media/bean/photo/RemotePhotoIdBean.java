/*
 * Describes a remote photo by its ids, display size and raw size, and derives memory and disk
 * cache keys from them. It resolves cached files through one or two FileStorage instances keyed by
 * photoId plus a size key. When encrypt is set, originals live in an encrypted first storage and
 * readable copies are made on demand in an unencrypted second storage; otherwise a single
 * unencrypted storage holds everything. Instances come from Builder.build() or from a Parcel
 * through CREATOR, and both routes set up storage the same way. Every method first checks the
 * static $ipChange hook and, when it is set, returns whatever the hook's dispatch gives for the
 * method's signature string.
 */
package com.taobao.cun.bundle.foundation.media.bean.photo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.android.alibaba.ip.runtime.IpChange;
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
 * Immutable apart from standardUrl; originals cannot be written or read as streams through this
 * type, only looked up in storage and resized into per-size entries.
 */
public class RemotePhotoIdBean implements IPhotoIdBean {
    /**
     * Static hook checked at the top of every method; when non-null, the method's own body is
     * skipped and the dispatch result is returned instead.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Parcel factory; it reaches the private Parcel constructor through the public (Parcel,
     * RemotePhotoIdBeanCreator) overload.
     */
    public static final Parcelable.Creator<RemotePhotoIdBean> CREATOR = new RemotePhotoIdBeanCreator();

    /**
     * Written to and read from a Parcel as the enum's integer id, so it must be non-null before
     * writeToParcel.
     */
    private final ExPhenixSchemeType photoIdScheme;
    /**
     * Optional display size; it only shapes the memory cache key, not any storage lookup.
     */
    private final PhotoSize photoSize;
    /**
     * Optional size packed into the disk cache key's integer half; null gives 0.
     */
    private final PhotoSize rawPhotoSize;

    /**
     * Primary key for both storages and the prefix of both cache keys; StringBuilder(String)
     * throws on null, so getMemCacheKey needs it set.
     */
    private final String photoId;
    private final String photoExt;
    /**
     * Chooses the storage layout in both constructors and the branch taken by every file lookup.
     */
    private final boolean encrypt;
    /**
     * Holds the original image: the encrypted module when encrypt is true, otherwise the
     * unencrypted one.
     */
    private final FileStorage firstPriorityFileStorage;
    /**
     * Null unless encrypt is true; callers check for null before using it outside the encrypt
     * branches.
     */
    private final FileStorage secondPriorityFileStorage;

    private final String originPhotoId;
    private String standardUrl;
    private final String fileId;
    private final FileIdType fileIdType;

    @NonNull
    @Override
    public String getOriginPhotoId() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getOriginPhotoId.()Ljava/lang/String;", new Object[]{this});
        }
        return originPhotoId;
    }

    @Override
    public String getFileId() throws NotSupportedException {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getFileId.()Ljava/lang/String;", new Object[]{this});
        }
        return fileId;
    }

    @NonNull
    @Override
    public FileIdType getFileIdType() throws NotSupportedException {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (FileIdType) ipChange.ipc$dispatch("getFileIdType.()Lcom/taobao/cun/bundle/foundation/media/enumeration/FileIdType;", new Object[]{this});
        }
        return fileIdType;
    }

    @NonNull
    @Override
    public ExPhenixSchemeType getPhotoIdScheme() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ExPhenixSchemeType) ipChange.ipc$dispatch("getPhotoIdScheme.()Lcom/taobao/cun/bundle/foundation/media/enumeration/ExPhenixSchemeType;", new Object[]{this});
        }
        return photoIdScheme;
    }

    @NonNull
    @Override
    public String getPhotoId() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getPhotoId.()Ljava/lang/String;", new Object[]{this});
        }
        return photoId;
    }

    /**
     * Example: photoId "abc" with photoSize 200 by 100 gives "abc_200X100"; without photoSize the
     * key is just "abc".
     */
    @NonNull
    @Override
    public String getMemCacheKey() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getMemCacheKey.()Ljava/lang/String;", new Object[]{this});
        }
        final StringBuilder builder = new StringBuilder(photoId);
        if (photoSize != null) {
            builder.append('_');
            builder.append(photoSize.getWidth());
            builder.append('X');
            builder.append(photoSize.getHeight());
        }
        return builder.toString();
    }

    /**
     * Uses rawPhotoSize directly, without the checkActualSize test that getSecondaryKey applies.
     */
    @NonNull
    @Override
    public Pair<String, Integer> getDiskCacheKey() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Pair<String, Integer>) ipChange.ipc$dispatch("getDiskCacheKey.()Landroid/support/v4/util/Pair;", new Object[]{this});
        }
        // Example: rawPhotoSize 800 by 600 gives the pair (photoId, 52429400), from the packing in
        // mergeWidthHeight.
        return new Pair<>(photoId, (rawPhotoSize != null) ? mergeWidthHeight(rawPhotoSize) : 0);
    }

    /**
     * Builds the second storage key, so the original and each resized copy of one photo sit under
     * one photoId but separate keys.
     */
    @NonNull
    private String getSecondaryKey(@Nullable final PhotoSize size) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getSecondaryKey.(Lcom/taobao/cun/bundle/foundation/media/model/PhotoSize;)Ljava/lang/String;", new Object[]{this, size});
        }
        // Null sizes and sizes that fail checkActualSize both map to "0", which is the key of the
        // original image in every lookup below.
        if (size != null && size.checkActualSize()) {
            return String.valueOf(mergeWidthHeight(size));
        }
        return "0";
    }

    // Packs the width into the high 16 bits and the height into the low 16 bits.
    private static int mergeWidthHeight(@NonNull final PhotoSize size) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("mergeWidthHeight.(Lcom/taobao/cun/bundle/foundation/media/model/PhotoSize;)I", new Object[]{size})).intValue();
        }
        // Example: 800 by 600 gives 800 * 65536 + 600 = 52429400. Only the low 16 bits of the
        // height survive the mask, and a width above 32767 shifts into the sign bit.
        return (size.width << 16) | (size.height & 0xffff);
    }

    @Nullable
    @Override
    public PhotoSize getPhotoSize() throws NotSupportedException {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (PhotoSize) ipChange.ipc$dispatch("getPhotoSize.()Lcom/taobao/cun/bundle/foundation/media/model/PhotoSize;", new Object[]{this});
        }
        return photoSize;
    }

    /**
     * Returns the original's entry when no usable size is given, otherwise an entry of that size,
     * creating it from the original when needed.
     */
    @Nullable
    @Override
    public String getPhotoFullPathInExFileDir(@Nullable final PhotoSize size) throws NotSupportedException {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getPhotoFullPathInExFileDir.(Lcom/taobao/cun/bundle/foundation/media/model/PhotoSize;)Ljava/lang/String;", new Object[]{this, size});
        }
        // The same checkActualSize test as getSecondaryKey, so a size rejected here would also
        // have keyed to "0".
        if (size == null || !size.checkActualSize()) {
            return getOriginalPhotoFullPath();
        } else {
            return getRequiredPhotoFullPath(size);
        }
    }

    /**
     * Looks the original up under key "0"; returns null when it is not stored or cannot be opened.
     */
    @Nullable
    private String getOriginalPhotoFullPath() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getOriginalPhotoFullPath.()Ljava/lang/String;", new Object[]{this});
        }
        // In encrypted mode the readable copy in the second storage is preferred, so it is
        // consulted before the encrypted original.
        if (encrypt) {
            if (secondPriorityFileStorage.exists2(photoId, getSecondaryKey(null), (String) null)) {
                return secondPriorityFileStorage.readText(photoId, getSecondaryKey(null), null);
            }
            // Only reached when no readable copy exists yet; the encrypted original is streamed
            // across to make one.
            if (firstPriorityFileStorage.exists2(photoId, getSecondaryKey(null), (String) null)) {
                final InputStream inputStream = firstPriorityFileStorage.openInput(photoId, getSecondaryKey(null), null);
                // A null stream falls through to the final return null rather than trying the
                // second storage.
                if (inputStream != null) {
                    try {
                        // The stream is closed in the finally block even if writeStream throws,
                        // and the exception still propagates to the caller.
                        secondPriorityFileStorage.writeStream(photoId, getSecondaryKey(null), null, inputStream);
                    } finally {
                        IoUtils.closeQuietly(inputStream);
                    }
                    // Reads from the second storage after the copy, so later calls return at the
                    // first branch without copying again.
                    return secondPriorityFileStorage.readText(photoId, getSecondaryKey(null), null);
                }
            }
        } else {
            // Unencrypted mode has no second storage, so only the first storage is checked.
            if (firstPriorityFileStorage.exists2(photoId, getSecondaryKey(null), (String) null)) {
                return firstPriorityFileStorage.readText(photoId, getSecondaryKey(null), null);
            }
        }
        return null;
    }

    /**
     * Finds the entry for a specific size, or decodes the original under key "0" down to that size
     * and stores it as JPEG under the size's key.
     */
    @Nullable
    private String getRequiredPhotoFullPath(@NonNull final PhotoSize size) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getRequiredPhotoFullPath.(Lcom/taobao/cun/bundle/foundation/media/model/PhotoSize;)Ljava/lang/String;", new Object[]{this, size});
        }
        // Encrypted mode keeps resized copies only in the second storage, while the source is
        // always the original in the first.
        if (encrypt) {
            if (secondPriorityFileStorage.exists2(photoId, getSecondaryKey(size), (String) null)) {
                return secondPriorityFileStorage.readText(photoId, getSecondaryKey(size), null);
            }
            // The source is always the full original under key "0", never another resized copy.
            if (firstPriorityFileStorage.exists2(photoId, getSecondaryKey(null), (String) null)) {
                // Decodes straight from storage with the requested width and height passed as
                // sampling bounds.
                final Bitmap sourceBitmap = PhotoBitmapUtils.loadSampledBitmap(firstPriorityFileStorage, photoId, getSecondaryKey(null),
                        size.width, size.height);
                // A decode failure returns null without writing anything, so the next call tries
                // again.
                if (sourceBitmap == null) {
                    return null;
                }
                // A null output stream skips the write, but the bitmap is still recycled and the
                // read below still runs.
                final OutputStream outputStream = secondPriorityFileStorage.openOutput(photoId, getSecondaryKey(size), null);
                if (outputStream != null) {
                    try {
                        // Quality 100 is the highest JPEG setting; a failure is only logged, and
                        // the read after it then finds whatever the storage holds for that key.
                        sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    } catch (final Exception e) {
                        CunLogger.logStackTrace(e);
                    } finally {
                        IoUtils.closeQuietly(outputStream);
                    }
                    secondPriorityFileStorage.deleteDir(photoId, getSecondaryKey(size), null);
                }
                // Frees the decoded pixels once they are written, because the bitmap is no longer
                // needed.
                sourceBitmap.recycle();
                return secondPriorityFileStorage.readText(photoId, getSecondaryKey(size), null);
            }
        } else {
            // Unencrypted mode stores resized copies next to the original in the first storage, so
            // it looks there before decoding.
            if (firstPriorityFileStorage.exists2(photoId, getSecondaryKey(size), (String) null)) {
                return firstPriorityFileStorage.readText(photoId, getSecondaryKey(size), null);
            }
            // Same decode, compress and read steps as the encrypted branch, all against the single
            // storage.
            if (firstPriorityFileStorage.exists2(photoId, getSecondaryKey(null), (String) null)) {
                final Bitmap sourceBitmap = PhotoBitmapUtils.loadSampledBitmap(firstPriorityFileStorage, photoId, getSecondaryKey(null),
                        size.width, size.height);
                if (sourceBitmap == null) {
                    return null;
                }
                final OutputStream outputStream = firstPriorityFileStorage.openOutput(photoId, getSecondaryKey(size), null);
                if (outputStream != null) {
                    try {
                        sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    } catch (final Exception e) {
                        CunLogger.logStackTrace(e);
                    } finally {
                        IoUtils.closeQuietly(outputStream);
                    }
                    firstPriorityFileStorage.deleteDir(photoId, getSecondaryKey(size), null);
                }
                sourceBitmap.recycle();
                return firstPriorityFileStorage.readText(photoId, getSecondaryKey(size), null);
            }
        }
        // Reached when the original under key "0" is missing from the first storage in either
        // mode.
        return null;
    }

    /**
     * Deletes one size's entry from the second storage only; with no second storage, as in
     * unencrypted mode, nothing happens.
     */
    @Override
    public void removeTempPhotoInExFileDir(@Nullable final PhotoSize size) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("removeTempPhotoInExFileDir.(Lcom/taobao/cun/bundle/foundation/media/model/PhotoSize;)V", new Object[]{this, size});
            return;
        }
        if (secondPriorityFileStorage != null) {
            secondPriorityFileStorage.delete(photoId, getSecondaryKey(size), null);
        }
    }

    /**
     * Removes every entry stored under photoId, original and resized copies alike, from each
     * storage that exists.
     */
    @Override
    public void clearAllCache() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("clearAllCache.()V", new Object[]{this});
            return;
        }
        firstPriorityFileStorage.delete(photoId);
        if (secondPriorityFileStorage != null) {
            secondPriorityFileStorage.delete(photoId);
        }
    }

    /**
     * No original data is served as a stream for a remote photo; callers get null.
     */
    @Nullable
    @Override
    public InputStream readOriginalPhotoData() throws NotSupportedException {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (InputStream) ipChange.ipc$dispatch("readOriginalPhotoData.()Ljava/io/InputStream;", new Object[]{this});
        }
        return null;
    }

    /**
     * Always throws unless the hook answers; originals are never written through this type.
     */
    @Override
    public boolean writeOriginalPhotoData(@NonNull final InputStream dataToSave) throws NotSupportedException {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("writeOriginalPhotoData.(Ljava/io/InputStream;)Z", new Object[]{this, dataToSave});
        }
        throw new NotSupportedException();
    }

    /**
     * Same as the stream overload: the bitmap, format and quality are ignored and
     * NotSupportedException is thrown.
     */
    @Override
    public boolean writeOriginalPhotoData(final Bitmap bitmap, @NonNull final Bitmap.CompressFormat format,
                                          final int quality) throws NotSupportedException {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("writeOriginalPhotoData.(Landroid/graphics/Bitmap;Landroid/graphics/Bitmap$CompressFormat;I)Z", new Object[]{this, bitmap, format, new Integer(quality)});
        }
        throw new NotSupportedException();
    }

    @Override
    public int describeContents() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
        }
        return 0;
    }

    /**
     * The order of writes here must match the order of reads in the Parcel constructor exactly, or
     * fields will be read into the wrong members.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        // The FileStorage fields are not written; the reading constructor rebuilds them from
        // encrypt.
        dest.writeString(originPhotoId);
        dest.writeString(standardUrl);
        dest.writeString(fileId);
        // getId() is called on both enums, so fileIdType and photoIdScheme must be non-null before
        // parcelling.
        dest.writeInt(fileIdType.getId());
        dest.writeInt(photoIdScheme.getId());
        dest.writeString(photoId);
        // Nullable sizes are written with writeParcelable, which can record a null, so they may be
        // absent on the other side.
        dest.writeParcelable(photoSize, flags);
        dest.writeParcelable(rawPhotoSize, flags);
        dest.writeString(photoExt);
        // Stored as an int; the reader treats only 1 as true.
        dest.writeInt(encrypt ? 1 : 0);
    }

    /**
     * Public route to the private Builder constructor; the creator argument is not used.
     */
    public RemotePhotoIdBean(Builder builder, RemotePhotoIdBeanCreator creator) {
        this(builder);
    }


    /**
     * Public route used by the Parcel path to the private Parcel constructor; the creator argument
     * is not used.
     */
    public RemotePhotoIdBean(Parcel in, RemotePhotoIdBeanCreator creator) {
        this(in);
    }


    /**
     * Copies every Builder value through its static accessor, then creates the storage instances
     * for the chosen mode.
     */
    private RemotePhotoIdBean(@NonNull final Builder builder) {
        this.originPhotoId = Builder.getOriginPhotoId(builder);
        this.standardUrl = Builder.getStandardUrl(builder);
        this.fileId = Builder.getFileId(builder);
        this.fileIdType = Builder.getFileIdType(builder);
        this.photoIdScheme = Builder.getPhotoIdScheme(builder);
        this.photoId = Builder.getPhotoId(builder);
        this.photoSize = Builder.getPhotoSize(builder);
        this.rawPhotoSize = Builder.getRawPhotoSize(builder);
        this.photoExt = Builder.getPhotoExt(builder);
        this.encrypt = Builder.isEncrypt(builder);
        // Storage instances are obtained at construction, so the platform's StorageProvider
        // service must be available before build() is called.
        final StorageProvider storageProvider = BundlePlatform.getService(StorageProvider.class);
        // One config builder is reused for both storages; every setter from the first config is
        // called again before the second build so no value carries over.
        final ModuleStorageConfig.Builder configBuilder = new ModuleStorageConfig.Builder();
        if (encrypt) {
            // Limits are 20L * 1024 * 1024 = 20971520 bytes internal and 41943040 bytes external,
            // the same for both modules.
            configBuilder.setModuleName("InternalPhoto").setEncrypted(true).setIsolation(false).setVisible(false)
                    .setMaxInternalSize2(20L * 1024L * 1024L).setMaxExternalSize(40L * 1024L * 1024L);
            firstPriorityFileStorage = storageProvider.createFileStorage(configBuilder.build());
            // Same limits but unencrypted, giving the module that holds readable copies.
            configBuilder.setModuleName("ExternalPhoto").setEncrypted(false).setIsolation(false).setVisible(false)
                    .setMaxInternalSize2(20L * 1024L * 1024L).setMaxExternalSize(40L * 1024L * 1024L);
            secondPriorityFileStorage = storageProvider.createFileStorage(configBuilder.build());
        } else {
            // Without encryption the unencrypted module becomes the first storage and there is no
            // second.
            configBuilder.setModuleName("ExternalPhoto").setEncrypted(false).setIsolation(false).setVisible(false)
                    .setMaxInternalSize2(20L * 1024L * 1024L).setMaxExternalSize(40L * 1024L * 1024L);
            firstPriorityFileStorage = storageProvider.createFileStorage(configBuilder.build());
            secondPriorityFileStorage = null;
        }
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them, then sets up storage the same
     * way as the Builder constructor.
     */
    private RemotePhotoIdBean(@NonNull final Parcel source) {
        this.originPhotoId = source.readString();
        this.standardUrl = source.readString();
        this.fileId = source.readString();
        // Both enums are rebuilt from the integer ids written by writeToParcel.
        this.fileIdType = FileIdType.ofFileIdType(source.readInt());
        this.photoIdScheme = ExPhenixSchemeType.ofPhotoIdScheme(source.readInt());
        this.photoId = source.readString();
        // PhotoSize's class loader is passed so the parcelled size can be found and rebuilt.
        this.photoSize = source.readParcelable(PhotoSize.class.getClassLoader());
        this.rawPhotoSize = source.readParcelable(PhotoSize.class.getClassLoader());
        this.photoExt = source.readString();
        // Any value other than 1 reads as false.
        this.encrypt = (source.readInt() == 1);
        final StorageProvider storageProvider = BundlePlatform.getService(StorageProvider.class);
        final ModuleStorageConfig.Builder configBuilder = new ModuleStorageConfig.Builder();
        if (encrypt) {
            configBuilder.setModuleName("InternalPhoto").setEncrypted(true).setIsolation(false).setVisible(false)
                    .setMaxInternalSize2(20L * 1024L * 1024L).setMaxExternalSize(40L * 1024L * 1024L);
            firstPriorityFileStorage = storageProvider.createFileStorage(configBuilder.build());
            configBuilder.setModuleName("ExternalPhoto").setEncrypted(false).setIsolation(false).setVisible(false)
                    .setMaxInternalSize2(20L * 1024L * 1024L).setMaxExternalSize(40L * 1024L * 1024L);
            secondPriorityFileStorage = storageProvider.createFileStorage(configBuilder.build());
        } else {
            configBuilder.setModuleName("ExternalPhoto").setEncrypted(false).setIsolation(false).setVisible(false)
                    .setMaxInternalSize2(20L * 1024L * 1024L).setMaxExternalSize(40L * 1024L * 1024L);
            firstPriorityFileStorage = storageProvider.createFileStorage(configBuilder.build());
            secondPriorityFileStorage = null;
        }
    }

    /**
     * Collects values through chained setters; the static getters exist for the private
     * constructor to read them. Unset fields stay null, and encrypt stays false.
     */
    public static class Builder {
        public static transient volatile IpChange $ipChange;

        private String originPhotoId;
        private String standardUrl;
        private String fileId;
        private FileIdType fileIdType;
        private ExPhenixSchemeType photoIdScheme;
        private String photoId;
        private PhotoSize photoSize;
        private PhotoSize rawPhotoSize;
        private String photoExt;
        private boolean encrypt;

        /**
         * Static accessors take the builder as an argument and return its field unchanged; the
         * private constructor calls one per field.
         */
        public static String getOriginPhotoId(Builder x0) {
            final IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/cun/bundle/foundation/media/bean/photo/RemotePhotoIdBean$a;)Ljava/lang/String;", new Object[]{x0});
            }
            return x0.originPhotoId;
        }

        public static String getStandardUrl(Builder x0) {
            final IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("b.(Lcom/taobao/cun/bundle/foundation/media/bean/photo/RemotePhotoIdBean$a;)Ljava/lang/String;", new Object[]{x0});
            }
            return x0.standardUrl;
        }

        public static String getFileId(Builder x0) {
            final IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("c.(Lcom/taobao/cun/bundle/foundation/media/bean/photo/RemotePhotoIdBean$a;)Ljava/lang/String;", new Object[]{x0});
            }
            return x0.fileId;
        }

        public static FileIdType getFileIdType(Builder x0) {
            final IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (FileIdType) ipChange.ipc$dispatch("d.(Lcom/taobao/cun/bundle/foundation/media/bean/photo/RemotePhotoIdBean$a;)Lcom/taobao/cun/bundle/foundation/media/enumeration/FileIdType;", new Object[]{x0});
            }
            return x0.fileIdType;
        }

        public static ExPhenixSchemeType getPhotoIdScheme(Builder x0) {
            final IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (ExPhenixSchemeType) ipChange.ipc$dispatch("e.(Lcom/taobao/cun/bundle/foundation/media/bean/photo/RemotePhotoIdBean$a;)Lcom/taobao/cun/bundle/foundation/media/enumeration/ExPhenixSchemeType;", new Object[]{x0});
            }
            return x0.photoIdScheme;
        }

        public static String getPhotoId(Builder x0) {
            final IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("f.(Lcom/taobao/cun/bundle/foundation/media/bean/photo/RemotePhotoIdBean$a;)Ljava/lang/String;", new Object[]{x0});
            }
            return x0.photoId;
        }

        public static PhotoSize getPhotoSize(Builder x0) {
            final IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (PhotoSize) ipChange.ipc$dispatch("g.(Lcom/taobao/cun/bundle/foundation/media/bean/photo/RemotePhotoIdBean$a;)Lcom/taobao/cun/bundle/foundation/media/model/PhotoSize;", new Object[]{x0});
            }
            return x0.photoSize;
        }

        public static PhotoSize getRawPhotoSize(Builder x0) {
            final IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (PhotoSize) ipChange.ipc$dispatch("h.(Lcom/taobao/cun/bundle/foundation/media/bean/photo/RemotePhotoIdBean$a;)Lcom/taobao/cun/bundle/foundation/media/model/PhotoSize;", new Object[]{x0});
            }
            return x0.rawPhotoSize;
        }

        public static String getPhotoExt(Builder x0) {
            final IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("i.(Lcom/taobao/cun/bundle/foundation/media/bean/photo/RemotePhotoIdBean$a;)Ljava/lang/String;", new Object[]{x0});
            }
            return x0.photoExt;
        }

        public static boolean isEncrypt(Builder x0) {
            final IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Boolean) ipChange.ipc$dispatch("j.(Lcom/taobao/cun/bundle/foundation/media/bean/photo/RemotePhotoIdBean$a;)Z", new Object[]{x0});
            }
            return x0.encrypt;
        }

        /**
         * Each setter stores its argument and returns the same builder so calls can be chained;
         * none validates its input.
         */
        public Builder setOriginPhotoId(@NonNull final String originPhotoId) {
            final IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/cun/bundle/foundation/media/bean/photo/RemotePhotoIdBean$a;", new Object[]{this, originPhotoId});
            }
            this.originPhotoId = originPhotoId;
            return this;
        }

        public Builder setStandardUrl(String standardUrl) {
            final IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Lcom/taobao/cun/bundle/foundation/media/bean/photo/RemotePhotoIdBean$a;", new Object[]{this, standardUrl});
            }
            this.standardUrl = standardUrl;
            return this;
        }

        public Builder setFileId(String fileId) {
            final IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Lcom/taobao/cun/bundle/foundation/media/bean/photo/RemotePhotoIdBean$a;", new Object[]{this, fileId});
            }
            this.fileId = fileId;
            return this;
        }

        public Builder setFileIdType(FileIdType fileIdType) {
            final IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Lcom/taobao/cun/bundle/foundation/media/enumeration/FileIdType;)Lcom/taobao/cun/bundle/foundation/media/bean/photo/RemotePhotoIdBean$a;", new Object[]{this, fileIdType});
            }
            this.fileIdType = fileIdType;
            return this;
        }

        public Builder setPhotoIdScheme(@NonNull final ExPhenixSchemeType photoIdScheme) {
            final IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Lcom/taobao/cun/bundle/foundation/media/enumeration/ExPhenixSchemeType;)Lcom/taobao/cun/bundle/foundation/media/bean/photo/RemotePhotoIdBean$a;", new Object[]{this, photoIdScheme});
            }
            this.photoIdScheme = photoIdScheme;
            return this;
        }

        public Builder setPhotoId(@NonNull final String photoId) {
            final IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("d.(Ljava/lang/String;)Lcom/taobao/cun/bundle/foundation/media/bean/photo/RemotePhotoIdBean$a;", new Object[]{this, photoId});
            }
            this.photoId = photoId;
            return this;
        }

        public Builder setPhotoSize(@Nullable final PhotoSize photoSize) {
            final IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Lcom/taobao/cun/bundle/foundation/media/model/PhotoSize;)Lcom/taobao/cun/bundle/foundation/media/bean/photo/RemotePhotoIdBean$a;", new Object[]{this, photoSize});
            }
            this.photoSize = photoSize;
            return this;
        }

        public Builder setRawPhotoSize(@Nullable final PhotoSize rawPhotoSize) {
            final IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("b.(Lcom/taobao/cun/bundle/foundation/media/model/PhotoSize;)Lcom/taobao/cun/bundle/foundation/media/bean/photo/RemotePhotoIdBean$a;", new Object[]{this, rawPhotoSize});
            }
            this.rawPhotoSize = rawPhotoSize;
            return this;
        }

        public Builder setPhotoExt(@NonNull final String photoExt) {
            final IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("e.(Ljava/lang/String;)Lcom/taobao/cun/bundle/foundation/media/bean/photo/RemotePhotoIdBean$a;", new Object[]{this, photoExt});
            }
            this.photoExt = photoExt;
            return this;
        }

        /**
         * Decides in the built object whether the encrypted original plus readable-copy layout is
         * used.
         */
        public Builder setEncrypt(boolean encrypt) {
            final IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Z)Lcom/taobao/cun/bundle/foundation/media/bean/photo/RemotePhotoIdBean$a;", new Object[]{this, new Boolean(encrypt)});
            }
            this.encrypt = encrypt;
            return this;
        }

        /**
         * Each call creates a new instance with freshly made storage; the builder can be reused
         * afterwards.
         */
        @NonNull
        public RemotePhotoIdBean build() {
            final IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (RemotePhotoIdBean) ipChange.ipc$dispatch("a.()Lcom/taobao/cun/bundle/foundation/media/bean/photo/RemotePhotoIdBean;", new Object[]{this});
            }
            // A null creator is passed only to choose the public overload that forwards to the
            // private Builder constructor.
            return new RemotePhotoIdBean(this, null);
        }
    }
}
