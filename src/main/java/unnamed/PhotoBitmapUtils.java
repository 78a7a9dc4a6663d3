/*
 * Saves a photo through an IPhotoIdBean and decodes size-limited bitmaps from a File or a
 * FileStorage entry. saveCompressedPhoto first uses checkPhotoFits, a header-only read of the
 * dimensions. A photo within the limit is copied as raw bytes; a larger one goes through
 * decodeSampledFile and is re-encoded. Both decode entry points compute a power-of-two sample size
 * with calculateSampleSize and then call decodeBitmapSampled. When decoding runs out of memory
 * (code 1001), they double the sample size and try again, for at most three attempts. Every stream
 * opened here is closed in a finally block or right after use.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.taobao.cun.bundle.foundation.media.MediaConstants;
import com.taobao.cun.bundle.foundation.media.bean.Result;
import com.taobao.cun.bundle.foundation.media.bean.photo.IPhotoIdBean;
import com.taobao.cun.bundle.foundation.media.model.PhotoSize;
import com.taobao.cun.bundle.foundation.media.utils.BitmapCodecUtils;
import com.taobao.cun.bundle.foundation.storage.FileStorage;
import com.taobao.cun.util.ByteArrayPool;
import com.taobao.cun.util.CunLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Locale;

public final class PhotoBitmapUtils {
    private PhotoBitmapUtils() {}

    /**
     * Status values returned by checkPhotoFits.
     */
    public static final int STATUS_ERROR = -1;
    public static final int STATUS_TOO_LARGE = 1;
    public static final int STATUS_FITS = 0;

    /**
     * 保存图片，超出尺寸限制时压缩后保存
     * @param toFilePathInStorage 待保存的图片文件路径
     * @param photoIdBean 保存的图片对象(IPhotoIdBean)
     * @param format 压缩时使用的格式
     * @return 是否保存成功
     */
    @NonNull
    public static Result<Object> saveCompressedPhoto(@NonNull String toFilePathInStorage,
         @NonNull IPhotoIdBean photoIdBean, @NonNull Bitmap.CompressFormat format) {
        File file = new File(toFilePathInStorage);
        // A missing path or a directory fails with code 1000 before any decoding.
        if (!file.exists() || file.isDirectory()) {
            return Result.ofError(1000, "");
        }

        PhotoSize photoSize = photoIdBean.getPhotoSize();
        if (photoSize == null) {
            // The limit falls back to MediaConstants.MAX_PHOTO_SIZE when the bean supplies none.
            photoSize = MediaConstants.MAX_PHOTO_SIZE;
        }

        // STATUS_FITS copies the file's bytes unchanged, with no decode or re-encode.
        // STATUS_TOO_LARGE falls through to the compression path below.
        int result = checkPhotoFits(file, photoSize);
        if (result == STATUS_ERROR) {
            return Result.ofError(1000, "");
        } else if (result == STATUS_FITS) {
            /**
             * 保存原图
             */
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                photoIdBean.writeOriginalPhotoData(fileInputStream);
                return Result.of(new Object());
            } catch (Exception e) {
                CunLogger.logStackTrace(e);
                return Result.ofError(1000, "");
            } finally {
                IoUtils.closeQuietly(fileInputStream);
            }
        }
        /**
         * 压缩保存
         */
        Bitmap bitmap = decodeSampledFile(file, photoSize.width, photoSize.height);

        if (bitmap == null) {
            return Result.ofError(1000,
                String.format(Locale.getDefault(), "图片文件%1$s解码失败", file.getAbsoluteFile()));
        }

        // Quality drops from 100 to 80 when the file size reported by FileNameGenerator exceeds
        // 1048576 bytes (1 MiB).
        int quality = 100;
        if (FileNameGenerator.getFileSize(file) > 1048576L) {
            quality = 80;
        }

        try {
            // An out-of-memory error returns at once. A false result or any other exception falls
            // through to the final error with code 1000.
            boolean success = photoIdBean.writeOriginalPhotoData(bitmap, format, quality);
            if (success) {
                return Result.of(new Object());
            }
        } catch (OutOfMemoryError e) {
            CunLogger.logStackTrace(e);
            return Result.ofError(1000, "");
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
        }
        return Result.ofError(1000,
            String.format(Locale.getDefault(), "",
                file.getAbsoluteFile()));
    }

    /**
     * 检测图片文件尺寸
     * @param file 图片文件
     * @param maxPhotoSize 允许的最大尺寸
     * @return STATUS_FITS、STATUS_TOO_LARGE 或读取失败时的 STATUS_ERROR
     */
    @BitmapCodecUtils.BoolResultType
    public static int checkPhotoFits(@NonNull File file, @NonNull PhotoSize maxPhotoSize) {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // inJustDecodeBounds reads only the header and allocates no pixels. The decoder leaves
            // outWidth and outHeight at -1 when it cannot parse the data.
            BitmapFactory.decodeStream(fileInputStream, new Rect(), options);
            if (options.outWidth == -1 || options.outHeight == -1) {
                return STATUS_ERROR;
            }
            // Both sides must be within the limit. For example, with a limit of 1080 wide by 1920
            // high, a 1920x1080 image is STATUS_TOO_LARGE because its width exceeds 1080.
            if (maxPhotoSize.getWidth() >= options.outWidth && maxPhotoSize.getHeight() >= options.outHeight) {
                return STATUS_FITS;
            }
            return STATUS_TOO_LARGE;
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
            return STATUS_ERROR;
        } finally {
            IoUtils.closeQuietly(fileInputStream);
        }
    }

    /**
     * 读取文件里的图片的尺寸信息，不加载图片
     * @param file 图片文件
     * @return options 图片的options 解码失败时返回null
     */
    @Nullable
    public static BitmapFactory.Options readBoundsFromFile(@NonNull File file) {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            // This method owns the stream and closes it, because readBounds leaves it open.
            return readBounds(fileInputStream);
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
            return null;
        } finally {
            IoUtils.closeQuietly(fileInputStream);
        }
    }

    /**
     * 解析图片的尺寸信息，不加载图片
     * @param inputStream 图片数据流
     * @return options 图片的options 解码失败时返回null
     */
    @Nullable
    public static BitmapFactory.Options readBounds(@Nullable InputStream inputStream) {
        // The stream is left open and already consumed, so a caller must open a new one to decode
        // pixels.
        if (inputStream == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, new Rect(), options);
            if (options.outWidth == -1 || options.outHeight == -1) {
                return null;
            }
            return options;
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
            return null;
        }
    }

    /**
     * 解析图片的尺寸信息，不加载图片，并把byte[]返回
     * @param inputStream 图片数据流，读取后会被关闭
     * @return 图片的options和字节数据，读取或解码失败时返回null
     */
    public static Pair<BitmapFactory.Options, byte[]> readBoundsAndBytes(@Nullable InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }

        // The whole stream is buffered so the same bytes can be decoded again later.
        // readStreamBytes closes the stream.
        byte[] bytes = readStreamBytes(inputStream);
        if (bytes == null || bytes.length == 0) {
            return null;
        }

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            if (options.outWidth == -1 || options.outHeight == -1) {
                return null;
            }
            return new Pair<>(options, bytes);
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
            return null;
        }
    }

    @Nullable
    private static byte[] readStreamBytes(@NonNull InputStream inputStream) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(4096);
        byte[] buffer = ByteArrayPool.getInstance().getBuffer(2048);
        boolean succ = false;

        try {
            int readed;
            // Reading stops at end of stream. If any read throws, null is returned instead of
            // partial data, and the stream is closed either way.
            while ((readed = inputStream.read(buffer)) > 0) {
                baos.write(buffer, 0, readed);
            }
            succ = true;
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
        } finally {
            IoUtils.closeQuietly(inputStream);
        }

        return succ? baos.toByteArray() : null;
    }

    /**
     * 从文件读取采样后的图片，先解析图片尺寸计算采样倍数。
     * 解码内存不足时把采样倍数翻倍重试，最多尝试三次
     * @param file 文件
     * @param reqWidth 期望的图片宽
     * @param reqHeight 期望的图片高
     * @return 读取到的图片
     */
    @Nullable
    public static Bitmap decodeSampledFile(@NonNull File file, int reqWidth, int reqHeight) {
        // If the header cannot be read, no pixel decode is attempted.
        BitmapFactory.Options options = readBoundsFromFile(file);
        if (options == null) {
            return null;
        }
        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);

        Result<Bitmap> result = decodeFileWithSize(file, options.inSampleSize);
        if (result.success) {
            return result.value;
        } else if (result.errorCode == 1001) {
            options.inSampleSize *= 2;
            result = decodeFileWithSize(file, options.inSampleSize);
            if (result.success) {
                return result.value;
            } else if (result.errorCode == 1001) {
                options.inSampleSize *= 2;
                result = decodeFileWithSize(file, options.inSampleSize);
                if (result.success) {
                    return result.value;
                } else if (result.errorCode == 1001) {
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * 从文件存储读取采样后的图片，先解析图片尺寸计算采样倍数。
     * 解码内存不足时把采样倍数翻倍重试，最多尝试三次
     * @param fileStorage 文件存储接口
     * @param folder 文件夹
     * @param fileName 文件名
     * @param reqWidth 期望的图片宽
     * @param reqHeight 期望的图片高
     * @return 读取到的图片
     */
    @Nullable
    public static Bitmap loadSampledBitmap(@NonNull FileStorage fileStorage, @NonNull String folder, @NonNull String fileName, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = null;
        byte[] bytes = null;

        InputStream inputStream = fileStorage.openInput(folder, fileName, null);
        // The first bounds pass uses a stream that is closed right afterwards.
        options = readBounds(inputStream);
        IoUtils.closeQuietly(inputStream);

        // If the header-only read fails, the entry is read fully into memory. Those bytes are then
        // reused for the bounds and for every decode attempt.
        if (options == null) {
            InputStream retryStream = fileStorage.openInput(folder, fileName, null);
            Pair<BitmapFactory.Options, byte[]> boundsAndBytes = readBoundsAndBytes(retryStream);
            IoUtils.closeQuietly(retryStream);
            if (boundsAndBytes == null || boundsAndBytes.first == null || boundsAndBytes.second == null || boundsAndBytes.second.length == 0) {
                return null;
            }
            options = boundsAndBytes.first;
            bytes = boundsAndBytes.second;
        }

        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);

        // Without cached bytes, each attempt opens a fresh stream, because the bounds pass
        // consumed the first one.
        InputStream decodeStream = bytes == null ? fileStorage.openInput(folder, fileName, null) : null;
        Result<Bitmap> result = decodeBitmapSampled(decodeStream, bytes, options.inSampleSize);

        IoUtils.closeQuietly(decodeStream);

        if (result.success) {
            return result.value;
        } else if (result.errorCode == 1001) {
            // Same out-of-memory retry sequence as decodeSampledFile: at most three attempts,
            // doubling the sample size each time.
            options.inSampleSize *= 2;

            decodeStream = bytes == null ? fileStorage.openInput(folder, fileName, null) : null;
            result = decodeBitmapSampled(decodeStream, bytes, options.inSampleSize);

            IoUtils.closeQuietly(decodeStream);
            if (result.success) {
                return result.value;
            } else if (result.errorCode == 1001) {
                options.inSampleSize *= 2;

                decodeStream = bytes == null ? fileStorage.openInput(folder, fileName, null) : null;
                result = decodeBitmapSampled(decodeStream, bytes, options.inSampleSize);

                IoUtils.closeQuietly(decodeStream);
                if (result.success) {
                    return result.value;
                } else if (result.errorCode == 1001) {
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * A failure to open the file gives code 1002. Decode results and error codes pass through from
     * decodeBitmapSampled unchanged.
     */
    private static Result<Bitmap> decodeFileWithSize(@NonNull File file, int sampleSize) {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            return decodeBitmapSampled(fileInputStream, null, sampleSize);
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
            return Result.ofError(1002, "");
        } finally {
            IoUtils.closeQuietly(fileInputStream);
        }
    }

    // 内存不足时返回错误码1001，调用方据此增大采样倍数重试
    private static Result<Bitmap> decodeBitmapSampled(@Nullable InputStream inputStream, @Nullable byte[] bytes, int sampleSize) {
        // With neither source supplied, it fails with code 1000.
        if (inputStream == null && bytes == null) {
            return Result.ofError(1000, "");
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;

        try {
            Bitmap bitmap = null;
            // The stream is used when both are given. An empty byte array leaves the bitmap null.
            if (inputStream != null) {
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            } else if (bytes.length > 0) {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            }

            if (bitmap != null) {
                return Result.of(bitmap);
            }
        } catch (OutOfMemoryError e) {
            CunLogger.logStackTrace(e);
            return Result.ofError(1001, "");
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
            return Result.ofError(1000, "");
        }

        // Data the decoder cannot turn into a bitmap ends here with code 1002.
        return Result.ofError(1002, "");
    }

    /**
     * 计算inSampleSize
     * @param options 图片尺寸
     * @param reqWidth 期望的图片宽
     * @param reqHeight 期望的图片高
     * @return 2的幂次采样倍数
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Example: a 4000x3000 image with a 1000x1000 request gives halves of 2000x1500. With
        // sample size 1, 1500 > 1000, so it becomes 2. Then 2000/2 = 1000 and 1500/2 = 750 exceed
        // nothing, so 2 is returned and the decode is 2000x1500.
        int height = options.outHeight;
        int width = options.outWidth;
        int sampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Doubling stops as soon as both halved sides divided by the sample size are within
            // the request. An image already within both limits keeps 1.
            while ((halfHeight / sampleSize > reqHeight)
                || (halfWidth / sampleSize > reqWidth)) {
                sampleSize *= 2;
            }
        }

        return sampleSize;
    }
}
