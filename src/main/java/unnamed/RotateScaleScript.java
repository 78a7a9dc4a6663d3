package unnamed;

import android.renderscript.Allocation;
import android.renderscript.RenderScript;

/**
 * Turns an RGBA frame (width x height, set before use) a quarter turn clockwise into an allocation of
 * height x width; the mirror form also flips it left to right (front camera). Done on the CPU with the
 * allocations' bytes.
 */
public class RotateScaleScript {
    private int width;
    private int height;
    private Allocation in;

    public RotateScaleScript(RenderScript renderScript) {
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setInAllocation(Allocation allocation) {
        in = allocation;
    }

    /**
     * The first allocation is ignored: the frame comes from setInAllocation, and width and height
     * must be set beforehand.
     */
    public void forEachRotate(Allocation unused, Allocation out) {
        rotate(out, false);
    }

    public void forEachRotateMirror(Allocation unused, Allocation out) {
        rotate(out, true);
    }

    private void rotate(Allocation out, boolean mirror) {
        // Four bytes per pixel; the input and output must each hold exactly width*height*4 bytes.
        byte[] src = new byte[width * height * 4];
        in.copyTo(src);
        byte[] dst = new byte[src.length];
        // the pixel (x, y) goes to row x, column (height - 1 - y) of the turned frame (height wide)
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Mirrored, y itself is the column. Width 4, height 2: pixel (1,0) goes to byte
                // (1*2+1)*4 = 12, mirrored to (1*2+0)*4 = 8.
                int column = mirror ? y : height - 1 - y;
                System.arraycopy(src, (y * width + x) * 4, dst, (x * height + column) * 4, 4);
            }
        }
        out.copyFrom(dst);
    }

    /**
     * After this the input must be set again before any rotation.
     */
    public void destroy() {
        in = null;
    }
}
