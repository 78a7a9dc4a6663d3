package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Makes a stretchable picture from a plain bitmap: the band between the given parts of its width
 * and of its height stretches, the rest keeps its size.
 */
public class NinePatchBuilder {
    /**
     * These are fractions of width and height; the 0.5 defaults stretch a one-pixel band at the
     * centre.
     */
    private float xStart = 0.5f;
    private float xEnd = 0.5f;
    private float yStart = 0.5f;
    private float yEnd = 0.5f;

    public NinePatchBuilder horizontalStretch(float start, float end) {
        xStart = start;
        xEnd = end;
        return this;
    }

    public NinePatchBuilder verticalStretch(float start, float end) {
        yStart = start;
        yEnd = end;
        return this;
    }

    public Drawable build(Resources resources, Bitmap bitmap) {
        int left = (int) (bitmap.getWidth() * xStart);
        // At least one pixel always stretches: a width of 100 with 0.5 to 0.5 gives divs 50 and
        // 51.
        int right = Math.max(left + 1, (int) (bitmap.getWidth() * xEnd));
        int top = (int) (bitmap.getHeight() * yStart);
        // An end below the start gives the same one-pixel band at the start.
        int bottom = Math.max(top + 1, (int) (bitmap.getHeight() * yEnd));
        // the chunk: wasDeserialized, 2 x-divs, 2 y-divs, 9 colours; padding; the divs; the colours
        ByteBuffer chunk = ByteBuffer.allocate(32 + 4 * 4 + 9 * 4).order(ByteOrder.nativeOrder());
        chunk.put((byte) 1).put((byte) 2).put((byte) 2).put((byte) 9);
        // The two div offsets, the four padding values and the colour offset are all 0; the header
        // adds up to 32 bytes.
        chunk.putInt(0).putInt(0);
        chunk.putInt(0).putInt(0).putInt(0).putInt(0);
        chunk.putInt(0);
        chunk.putInt(left).putInt(right).putInt(top).putInt(bottom);
        // Colour value 1 marks each of the nine regions as not one solid colour, so each is drawn
        // from the bitmap.
        for (int i = 0; i < 9; i++) {
            chunk.putInt(1);
        }
        return new NinePatchDrawable(resources, new NinePatch(bitmap, chunk.array(), null));
    }
}
