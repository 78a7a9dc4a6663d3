/*
 * Turns a media address into an image stream. The constructor reads the "kind" and "path" query
 * values and takes the numeric media id from what remains once those keys and the MEDIA scheme are
 * removed. openStream first tries to open the decoded path as a file. If there is no path or the
 * file cannot be opened, it asks MediaStore for a thumbnail of that id and kind and returns it
 * PNG-encoded in memory. An invalid id or kind fails only when the file route is not taken.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.media.bean.QueryUri;
import com.taobao.cun.bundle.foundation.media.enumeration.ExPhenixSchemeType;
import com.taobao.cun.util.Base64Util;
import com.taobao.cun.util.CunLogger;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 本地资源的缩略图
 */
public class ThumbnailDataSource implements StreamProvider {
    public static transient volatile IpChange $ipChange;

    /**
     * One of the MediaStore thumbnail kinds, or -1 when the kind value is empty or unknown.
     */
    private final int kind;
    /**
     * Decoded file path. It is null when the value was empty or did not decode.
     */
    private final String path;
    /**
     * Media id, or -1 when the id text is empty or not a number.
     */
    private final long origId;
    /**
     * The full address as passed in, kept for error messages.
     */
    private final String photoId;

    public ThumbnailDataSource(@NonNull String sourceAddress) {
        photoId = sourceAddress;
        QueryUri uri = new QueryUri(photoId);
        String _kind = uri.getRequiredValue("kind");
        String path = uri.getRequiredValue("path");
        List<String> keys = new LinkedList<>();
        keys.add("kind");
        keys.add("path");
        // Both keys are removed so that the string left after cropping the scheme holds only the
        // id that parseId reads.
        uri.removeKeys(keys);
        String _id = ExPhenixSchemeType.MEDIA.crop(uri.toString()); // strip the media scheme to get the id
        origId = parseId(_id);
        kind = parseKind(_kind);
        this.path = decodePath(path);
    }

    private static long parseId(String idStr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("a.(Ljava/lang/String;)J", new Object[]{idStr})).longValue();
        }
        // Examples: "42" gives 42, "" gives -1 without logging, and "4a" logs the
        // NumberFormatException and gives -1.
        long id = -1;
        if (!TextUtils.isEmpty(idStr)) {
            try {
                id = Long.parseLong(idStr);
            } catch (NumberFormatException e) {
                CunLogger.logStackTrace(e);
            }
        }
        return id;
    }

    private static int parseKind(String decodedKind) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("b.(Ljava/lang/String;)I", new Object[]{decodedKind})).intValue();
        }
        int kind = -1;
        if (!TextUtils.isEmpty(decodedKind)) {
            // Matching ignores case, so "MINI" also gives MINI_KIND. Only the three spellings
            // tested here are accepted; anything else, including an empty value, yields -1.
            if ("mini".equalsIgnoreCase(decodedKind)) {
                return MediaStore.Images.Thumbnails.MINI_KIND;
            } else if ("mirco".equalsIgnoreCase(decodedKind)) {
                return MediaStore.Images.Thumbnails.MICRO_KIND;
            } else if ("full".equalsIgnoreCase(decodedKind)) {
                return MediaStore.Images.Thumbnails.FULL_SCREEN_KIND;
            }
        }
        return kind;
    }

    private static String decodePath(String encodedPath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("c.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{encodedPath});
        }
        String dst = null;
        if (!TextUtils.isEmpty(encodedPath)) {
            // The decoded bytes are read as UTF-8. An empty input, a null or empty decode result,
            // or a conversion error all leave the path null.
            byte[] decoded = Base64Util.decode(encodedPath);
            if (decoded != null && decoded.length > 0) {
                try {
                    dst = new String(decoded, "utf-8");
                } catch (Exception e) {
                    CunLogger.logStackTrace(e);
                }
            }
        }
        return dst;
    }

    @Nullable
    @Override
    public InputStream2 openStream() throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (InputStream2)ipChange.ipc$dispatch("a.()Ldss;", new Object[]{this});
        }
        InputStream inputStream = null;

        // The file route comes first. When it works, it returns without checking origId or kind.
        if (!TextUtils.isEmpty(path)) {
            try {
                inputStream = new FileInputStream(path);
                final int length = inputStream.available();
                return new InputStream2(inputStream, length);
            } catch (Exception e) {
                CunLogger.logStackTrace(e);
                // Close the partly opened file before falling back to the thumbnail lookup.
                IoUtils.closeQuietly(inputStream);
            }
        }

        // From here a usable id and kind are required. Unlike the not-found case below, this
        // throws in every build.
        if (origId == -1 || kind == -1) {
            throw new IOException(String.format(Locale.getDefault(), "origId %d or kind %d of photoId %s is illegal!", origId, kind, photoId));
        }

        // The content resolver comes from the application set on RuntimeConfig. Without that
        // application, MediaStore cannot be queried.
        Context context = RuntimeConfig.getApplication();
        if (context == null) {
            throw new IOException("Plz set CunApplication first!");
        }
        Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(),
                origId, kind, null);
        byte[] bytes = null;
        if (bitmap != null) {
            // 10240 is only the starting capacity; the buffer grows to fit the encoded image.
            ByteArrayOutputStream baos = new ByteArrayOutputStream(10240);
            try {
                // PNG is lossless, so the quality value of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                bytes = baos.toByteArray();
            }  catch (Exception e){
                CunLogger.logStackTrace(e);
            } finally {
                IoUtils.closeQuietly(baos);
            }
        }
        // A null thumbnail or a failed or empty encoding leaves bytes null or empty, and control
        // falls to the not-found handling.
        if (bytes != null && bytes.length > 0) {
            return new InputStream2(bytes, 0, bytes.length);
        }
        // A missing thumbnail raises IOException only in debug runs; release runs return null.
        if (RuntimeConfig.isDebugRunning()) {
            throw new IOException(String.format(Locale.getDefault(), "the photoId %s isn't exist!", photoId));
        }
        return null;
    }

}
