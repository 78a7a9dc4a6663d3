package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.net.Uri;
import android.provider.MediaStore;

import com.taobao.taobao.scancode.v2.result.MaType;

/**
 * What a decode works on: a camera preview frame (with the preview and viewfinder areas and the
 * kinds of code looked for) or a picture given by its path or uri.
 */
public class DecodeInput {
    public final byte[] data;
    public final int width;
    public final int height;
    public final int format;
    private final String url;
    private String subtype;
    private Context context;
    private MaType[] maTypes;
    public Rect previewRect;
    public int viewfinderWidth;
    public Rect viewfinderRect;
    public Rect region;
    public int cropSize;

    /**
     * A camera frame; it has no url, so getPath returns null.
     */
    public DecodeInput(byte[] data, int width, int height, int format) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.format = format;
        this.url = null;
    }

    /**
     * A picture; it has no frame, so getImage returns null and width and height are 0.
     */
    public DecodeInput(String url) {
        this.data = null;
        this.width = 0;
        this.height = 0;
        this.format = 0;
        this.url = url;
    }

    public void setMaTypes(MaType[] maTypes) {
        this.maTypes = maTypes;
    }

    public MaType[] getMaTypes() {
        return maTypes;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** The frame as a YUV picture, or null for a picture input. */
    public YuvImage getImage() {
        if (data == null) {
            return null;
        }
        // A format of 0 or less is taken as NV21; null strides let YuvImage derive them.
        return new YuvImage(data, format > 0 ? format : ImageFormat.NV21, width, height, null);
    }

    /** The picture's file: a file uri's path, a media uri's file, else the path as given. */
    public String getPath() {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // A content uri needs a context to look up its file; without one the uri string itself is
        // returned.
        if ("content".equals(uri.getScheme()) && context != null) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                    null, null, null);
            if (cursor != null) {
                try {
                    // An empty query result falls through to the uri string; the cursor is closed
                    // either way.
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return url;
    }
}
