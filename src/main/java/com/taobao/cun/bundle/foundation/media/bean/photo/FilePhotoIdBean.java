/*
 * Describes a photo backed by a local file and serves sized copies of it through an unencrypted
 * file storage keyed by the photo id. The Builder or a Parcel fills the immutable fields, and both
 * constructors open a storage with the same settings, so the storage is rebuilt rather than
 * parceled. getPhotoFullPathInExFileDir returns the original path or writes a resampled JPEG under
 * a key derived from the requested size; removeTempPhotoInExFileDir and clearAllCache delete those
 * entries. Every method first forwards to $ipChange when it is set, and the file-id and write
 * methods throw NotSupportedException when it is not.
 */
package com.taobao.cun.bundle.foundation.media.bean.photo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.media.enumeration.ExPhenixSchemeType;
import com.taobao.cun.bundle.foundation.media.enumeration.FileIdType;
import com.taobao.cun.bundle.foundation.media.model.PhotoSize;
import com.taobao.cun.bundle.foundation.storage.FileStorage;
import com.taobao.cun.bundle.foundation.storage.ModuleStorageConfig;
import com.taobao.cun.bundle.foundation.storage.StorageProvider;
import com.taobao.cun.util.CunLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.BundlePlatform;
import unnamed.IoUtils;
import unnamed.PhotoBitmapUtils;

public class FilePhotoIdBean implements IPhotoIdBean {

  public static transient volatile IpChange $ipChange;

  @NonNull
  @Override
  public String getOriginPhotoId() {

    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (String) ipChange.ipc$dispatch("getOriginPhotoId.()Ljava/lang/String;", new Object[]{this});
    }

    return originPhotoId;
  }

  /**
   * Has no body of its own: without a $ipChange dispatcher it throws NotSupportedException. The
   * same holds for getFileIdType and both writeOriginalPhotoData overloads.
   */
  @Override
  public String getFileId() throws NotSupportedException {

    IpChange ipChange = $ipChange;
    if (ipChange == null || !(ipChange instanceof IpChange)) {
      throw new NotSupportedException();
    }

    return (String) ipChange.ipc$dispatch("getFileId.()Ljava/lang/String;", new Object[]{this});
  }

  @Override
  public @NonNull FileIdType getFileIdType() throws NotSupportedException {

    IpChange ipChange = $ipChange;
    if (ipChange == null || !(ipChange instanceof IpChange)) {
      throw new NotSupportedException();
    }

    return (FileIdType) ipChange.ipc$dispatch("getFileIdType.()Lcom/taobao/cun/bundle/foundation/media/enumeration/FileIdType;", new Object[]{this});
  }

  @NonNull
  @Override
  public ExPhenixSchemeType getPhotoIdScheme() {

    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (ExPhenixSchemeType) ipChange.ipc$dispatch("getPhotoIdScheme.()Lcom/taobao/cun/bundle/foundation/media/enumeration/ExPhenixSchemeType;", new Object[]{this});
    }

    return photoIdScheme;
  }

  @NonNull
  @Override
  public String getPhotoId() {

    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (String) ipChange.ipc$dispatch("getPhotoId.()Ljava/lang/String;", new Object[]{this});
    }

    return photoId;
  }

  @NonNull
  @Override
  public String getMemCacheKey() {

    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (String) ipChange.ipc$dispatch("getMemCacheKey.()Ljava/lang/String;", new Object[]{this});
    }

    // The size is appended only when one is set, so each requested size gets its own memory key:
    // photoId "abc" at 800x600 gives "abc_800X600", and with no size just "abc".
    StringBuilder cacheKey = new StringBuilder(photoId);
    if (photoSize != null) {
      cacheKey.append('_');
      cacheKey.append(photoSize.getWidth());
      cacheKey.append('X').append(photoSize.getHeight());
    }
    return cacheKey.toString();
  }

  @NonNull
  @Override
  public Pair<String, Integer> getDiskCacheKey() {

    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (Pair) ipChange.ipc$dispatch("getDiskCacheKey.()Landroid/support/v4/util/Pair;", new Object[]{this});
    }

    // The second part is always 0, so the disk key does not vary with photoSize.
    return new Pair<>(photoId, 0);
  }

  /**
   * Names the storage entry for one size: the merged width and height as decimal text when
   * checkActualSize passes, otherwise "0".
   */
  @NonNull
  private String getSecondaryKey(@Nullable PhotoSize photoSize) {

    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (String) ipChange.ipc$dispatch("getSecondaryKey.(Lcom/taobao/cun/bundle/foundation/media/model/PhotoSize;)Ljava/lang/String;", new Object[]{this, photoSize});
    }

    if (photoSize != null && photoSize.checkActualSize()) {
      return String.valueOf(mergeWidthHeight(photoSize));
    }
    return "0";
  }

  /**
   * Packs the width into the upper 16 bits and the height into the lower 16, so 800x600 gives
   * 800*65536 + 600 = 52429400. The height is masked to 16 bits so it cannot spill into the width
   * bits.
   */
  private static int mergeWidthHeight(@NonNull PhotoSize photoSize) {

    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return ((Number) ipChange.ipc$dispatch("mergeWidthHeight.(Lcom/taobao/cun/bundle/foundation/media/model/PhotoSize;)I", new Object[]{photoSize})).intValue();
    }

    return (photoSize.width << 16) | (photoSize.height & 0x0000FFFF);
  }

  @Nullable
  @Override
  public PhotoSize getPhotoSize() throws NotSupportedException {

    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (PhotoSize) ipChange.ipc$dispatch("getPhotoSize.()Lcom/taobao/cun/bundle/foundation/media/model/PhotoSize;", new Object[]{this});
    }

    return photoSize;
  }

  @Override
  public boolean writeOriginalPhotoData(@NonNull InputStream is) throws NotSupportedException {

    IpChange ipChange = $ipChange;
    if (ipChange == null || !(ipChange instanceof IpChange)) {
      throw new NotSupportedException();
    }

    return (Boolean) ipChange.ipc$dispatch("writeOriginalPhotoData.(Ljava/io/InputStream;)Z", new Object[]{this, is});
  }

  @Override
  public boolean writeOriginalPhotoData(Bitmap bitmap, @NonNull Bitmap.CompressFormat cmpFmt, int q) throws NotSupportedException {

    IpChange ipChange = $ipChange;
    if (ipChange == null || !(ipChange instanceof IpChange)) {
      throw new NotSupportedException();
    }

    return (Boolean) ipChange.ipc$dispatch("writeOriginalPhotoData.(Landroid/graphics/Bitmap;Landroid/graphics/Bitmap$CompressFormat;I)Z", new Object[]{this, bitmap, cmpFmt, q});
  }

  @Nullable
  @Override
  public InputStream readOriginalPhotoData() throws NotSupportedException {

    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (InputStream) ipChange.ipc$dispatch("readOriginalPhotoData.()Ljava/io/InputStream;", new Object[]{this});
    }

    // Returns an open FileInputStream that the caller must close. It returns null when the path is
    // empty, the file is absent or opening fails; in the last case the exception is only logged.
    if (!TextUtils.isEmpty(photoFullPath)) {
      File file = new File(photoFullPath);
      if (file.exists()) {
        try {
          return new FileInputStream(file);
        } catch (Exception e) {
          CunLogger.logStackTrace(e);
        }
      }
    }
    return null;
  }

  @Nullable
  @Override
  public String getPhotoFullPathInExFileDir(@Nullable PhotoSize photoSize) throws NotSupportedException {

    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (String) ipChange.ipc$dispatch("getPhotoFullPathInExFileDir.(Lcom/taobao/cun/bundle/foundation/media/model/PhotoSize;)Ljava/lang/String;", new Object[]{this, photoSize});
    }

    // A null size, or one failing checkActualSize, means no resizing, so nothing is written to
    // storage. The original path is then returned without checking that the file exists.
    if (photoSize == null || !photoSize.checkActualSize()) {
      // 如果没有图片尺寸信息,那么就返回原图片路径
      return photoFullPath;
    }
    // 首先检查一下图片尺寸是否合适
    int result = PhotoBitmapUtils.checkPhotoFits(new File(photoFullPath), photoSize);
    // For -1 the method returns null and for 0 the original path. Any other value falls through to
    // resampling to the requested width and height.
    if (result == -1) {
      return null;
    } else if (result == 0) {
      // 图片符合要求,直接返回
      return photoFullPath;
    }
    // 图片不符合要求,尝试变更
    Bitmap bitmap = PhotoBitmapUtils.decodeSampledFile(new File(photoFullPath), photoSize.width,
        photoSize.height);
    // Decoding can yield null; the method then returns null without touching storage.
    if (bitmap == null) {
      return null;
    }
    // The resampled bitmap is written as JPEG at quality 100 under photoId and the size's
    // secondary key. If compress throws, the error is logged and the stream is still closed in
    // finally.
    OutputStream stream = nonEncryptFileStorage
        .openOutput(photoId, getSecondaryKey(photoSize), null);
    if (stream != null) {
      try {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
      } catch (Exception e) {
        CunLogger.logStackTrace(e);
      } finally {
        IoUtils.closeQuietly(stream);
      }
      nonEncryptFileStorage.deleteDir(photoId, getSecondaryKey(photoSize), null);
    }
    // The bitmap is recycled on every path past decoding, including when openOutput returned null,
    // so it must not be used after this line.
    bitmap.recycle();
    // 返回增加尺寸的id图片
    return nonEncryptFileStorage.readText(photoId, getSecondaryKey(photoSize), null);
  }

  @Override
  public void removeTempPhotoInExFileDir(@Nullable PhotoSize photoSize) {

    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("removeTempPhotoInExFileDir.(Lcom/taobao/cun/bundle/foundation/media/model/PhotoSize;)V", new Object[]{this, photoSize});
      return;
    }

    // Deletes only the entry for this size. A null or unusable size has no stored copy, matching
    // the branch of getPhotoFullPathInExFileDir that returns the original path.
    if (photoSize != null && photoSize.checkActualSize()) {
      // 移除改尺寸的文件
      nonEncryptFileStorage.delete(photoId, getSecondaryKey(photoSize), null);
    }
  }

  @Override
  public void clearAllCache() {

    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("clearAllCache.()V", new Object[]{this});
      return;
    }

    // 清除该图片id对应的全部文件
    nonEncryptFileStorage.delete(photoId);
  }

  @Override
  public int describeContents() {

    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
    }

    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {

    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, parcel, flags});
      return;
    }

    // The write order here must match the reads in FilePhotoIdBean(Parcel). The scheme travels as
    // its int id and is turned back by ofPhotoIdScheme, and the storage handle is not written.
    parcel.writeString(originPhotoId);
    parcel.writeInt(photoIdScheme.getId());
    parcel.writeString(photoId);
    parcel.writeParcelable(photoSize, flags);
    parcel.writeString(photoFullPath);
    parcel.writeString(photoExt);
  }

  /**
   * Reads the fields in writeToParcel order, then opens its own storage because no FileStorage is
   * carried in the parcel.
   */
  FilePhotoIdBean(Parcel parcel) {
    this.originPhotoId = parcel.readString();
    this.photoIdScheme = ExPhenixSchemeType.ofPhotoIdScheme(parcel.readInt());
    this.photoId = parcel.readString();
    this.photoSize = parcel.readParcelable(PhotoSize.class.getClassLoader());
    this.photoFullPath = parcel.readString();
    this.photoExt = parcel.readString();
    // 初始化非加密的文件存储器
    StorageProvider storageProvider = BundlePlatform.getService(StorageProvider.class);
    ModuleStorageConfig.Builder nonEncryptBuilder = new ModuleStorageConfig.Builder();
    // Uses module "ExternalPhoto", unencrypted, not isolated and not visible, capped at 20 * 2^20
    // = 20971520 bytes internally and 40 * 2^20 = 41943040 bytes externally. The Builder
    // constructor passes identical settings.
    nonEncryptBuilder.setModuleName("ExternalPhoto").setEncrypted(false).setIsolation(false)
        .setVisible(false).setMaxInternalSize2(20 * (1 << 20)).setMaxExternalSize(40 * (1 << 20));
    nonEncryptFileStorage = storageProvider.createFileStorage(nonEncryptBuilder.build());
  }

  /**
   * Copies the Builder's fields through its static accessors. No field is validated here, so
   * values left unset stay null.
   */
  private FilePhotoIdBean(Builder builder) {
    this.originPhotoId = Builder.getOriginPhotoId2(builder);
    this.photoIdScheme = Builder.getPhotoIdScheme2(builder);
    this.photoId = Builder.getPhotoId2(builder);
    this.photoSize = Builder.getPhotoSize2(builder);
    this.photoFullPath = Builder.getPhotoFullPath(builder);
    this.photoExt = Builder.getPhotoExt(builder);
    // 初始化非加密的文件存储器
    StorageProvider storageProvider = BundlePlatform.getService(StorageProvider.class);
    ModuleStorageConfig.Builder nonEncryptBuilder = new ModuleStorageConfig.Builder();
    nonEncryptBuilder.setModuleName("ExternalPhoto").setEncrypted(false).setIsolation(false)
        .setVisible(false).setMaxInternalSize2(20 * (1 << 20)).setMaxExternalSize(40 * (1 << 20));
    nonEncryptFileStorage = storageProvider.createFileStorage(nonEncryptBuilder.build());
  }

  private final String originPhotoId;

  private final ExPhenixSchemeType photoIdScheme;

  private final String photoId;

  /**
   * The requested size; null means the original file is used as is and the memory cache key
   * carries no size part.
   */
  @Nullable
  private final PhotoSize photoSize;

  /**
   * Path of the original file on disk, read by readOriginalPhotoData and used as the source for
   * resampling.
   */
  private final String photoFullPath;

  private final String photoExt;

  /**
   * Unencrypted storage holding resized copies keyed by photoId plus a size key, created in each
   * constructor for each instance.
   */
  private final FileStorage nonEncryptFileStorage;

  /**
   * Parcelable requires this creator; createFromParcel goes through the package-private Parcel
   * constructor.
   */
  public static final Parcelable.Creator<FilePhotoIdBean> CREATOR = new Parcelable.Creator<FilePhotoIdBean>() {
    @Override
    public FilePhotoIdBean createFromParcel(Parcel parcel) {
      return new FilePhotoIdBean(parcel);
    }

    @Override
    public FilePhotoIdBean[] newArray(int size) {
      return new FilePhotoIdBean[size];
    }
  };

  /**
   * Collects the fields for the private FilePhotoIdBean constructor. The setters return the
   * builder for chaining, and static accessors such as getOriginPhotoId2 read its private fields.
   */
  public static class Builder {

    public static transient volatile IpChange $ipChange;

    public static String getOriginPhotoId2(Builder b) {

      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/cun/bundle/foundation/media/bean/photo/FilePhotoIdBean$a;)Ljava/lang/String;", new Object[]{b});
      }

      return b.originPhotoId;
    }

    public static ExPhenixSchemeType getPhotoIdScheme2(Builder b) {

      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return (ExPhenixSchemeType) ipChange.ipc$dispatch("b.(Lcom/taobao/cun/bundle/foundation/media/bean/photo/FilePhotoIdBean$a;)Lcom/taobao/cun/bundle/foundation/media/enumeration/ExPhenixSchemeType;", new Object[]{b});
      }

      return b.photoIdScheme;
    }

    public static String getPhotoId2(Builder b) {

      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return (String) ipChange.ipc$dispatch("c.(Lcom/taobao/cun/bundle/foundation/media/bean/photo/FilePhotoIdBean$a;)Ljava/lang/String;", new Object[]{b});
      }

      return b.photoId;
    }

    public static PhotoSize getPhotoSize2(Builder b) {

      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return (PhotoSize) ipChange.ipc$dispatch("d.(Lcom/taobao/cun/bundle/foundation/media/bean/photo/FilePhotoIdBean$a;)Lcom/taobao/cun/bundle/foundation/media/model/PhotoSize;", new Object[]{b});
      }

      return b.photoSize;
    }

    public static String getPhotoFullPath(Builder b) {

      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return (String) ipChange.ipc$dispatch("e.(Lcom/taobao/cun/bundle/foundation/media/bean/photo/FilePhotoIdBean$a;)Ljava/lang/String;", new Object[]{b});
      }

      return b.photoFullPath;
    }

    public static String getPhotoExt(Builder b) {

      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return (String) ipChange.ipc$dispatch("f.(Lcom/taobao/cun/bundle/foundation/media/bean/photo/FilePhotoIdBean$a;)Ljava/lang/String;", new Object[]{b});
      }

      return b.photoExt;
    }

    private String originPhotoId;

    private ExPhenixSchemeType photoIdScheme;

    private String photoId;

    private PhotoSize photoSize;

    private String photoFullPath;

    private String photoExt;

    public Builder setOriginPhotoId(String originPhotoId) {

      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return (Builder) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/cun/bundle/foundation/media/bean/photo/FilePhotoIdBean$a;", new Object[]{this, originPhotoId});
      }

      this.originPhotoId = originPhotoId;
      return this;
    }

    public Builder setPhotoIdScheme(ExPhenixSchemeType photoIdScheme) {

      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return (Builder) ipChange.ipc$dispatch("a.(Lcom/taobao/cun/bundle/foundation/media/enumeration/ExPhenixSchemeType;)Lcom/taobao/cun/bundle/foundation/media/bean/photo/FilePhotoIdBean$a;", new Object[]{this, photoIdScheme});
      }

      this.photoIdScheme = photoIdScheme;
      return this;
    }

    public Builder setPhotoId(String photoId) {

      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return (Builder) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Lcom/taobao/cun/bundle/foundation/media/bean/photo/FilePhotoIdBean$a;", new Object[]{this, photoId});
      }

      this.photoId = photoId;
      return this;
    }

    public Builder setPhotoSize(PhotoSize photoSize) {

      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return (Builder) ipChange.ipc$dispatch("a.(Lcom/taobao/cun/bundle/foundation/media/model/PhotoSize;)Lcom/taobao/cun/bundle/foundation/media/bean/photo/FilePhotoIdBean$a;", new Object[]{this, photoSize});
      }

      this.photoSize = photoSize;
      return this;
    }

    public Builder setPhotoFullPath(String photoFullPath) {

      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return (Builder) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Lcom/taobao/cun/bundle/foundation/media/bean/photo/FilePhotoIdBean$a;", new Object[]{this, photoFullPath});
      }

      this.photoFullPath = photoFullPath;
      return this;
    }

    public Builder setPhotoExt(String photoExt) {

      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return (Builder) ipChange.ipc$dispatch("d.(Ljava/lang/String;)Lcom/taobao/cun/bundle/foundation/media/bean/photo/FilePhotoIdBean$a;", new Object[]{this, photoExt});
      }

      this.photoExt = photoExt;
      return this;
    }

    /**
     * Each call makes a new bean with its own storage from the builder's current values, so one
     * builder can produce several beans.
     */
    public FilePhotoIdBean build() {

      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return (FilePhotoIdBean) ipChange.ipc$dispatch("a.()Lcom/taobao/cun/bundle/foundation/media/bean/photo/FilePhotoIdBean;", new Object[]{this});
      }

      return new FilePhotoIdBean(this);
    }
  }
}
