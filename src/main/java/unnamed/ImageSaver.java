package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

/**
 * Puts downloaded image bytes into the device's photo album (the media store), as saving works from
 * Android Q on; tells whether it was saved.
 */
public class ImageSaver {

    public static boolean saveToGallery(Context context, byte[] bytes) {
        // Bytes that do not decode to an image give false without touching the media store.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The current time in milliseconds is the image title; insertImage returns null when the
        // store refuses the image.
        return bitmap != null && MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                String.valueOf(System.currentTimeMillis()), null) != null;
    }
}
