// Stand-in for the image loader's (Phenix) blur processor: a box blur of the given radius.
package com.taobao.phenix.compat.effects;

import android.content.Context;
import android.graphics.Bitmap;

import unnamed.ImageFilter;

public class BlurBitmapProcessor implements ImageFilter {
    private final int radius;

    public BlurBitmapProcessor(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        return blur(bitmap, radius);
    }

    /** A box blur: each pixel becomes the average of the square of the given radius around it. */
    public static Bitmap blur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        bitmap.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                long a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = Math.max(0, y - radius); dy <= Math.min(h - 1, y + radius); dy++) {
                    for (int dx = Math.max(0, x - radius); dx <= Math.min(w - 1, x + radius); dx++) {
                        int c = in[dy * w + dx];
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                out[y * w + x] = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }
}
