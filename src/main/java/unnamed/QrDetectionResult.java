/*
 * Extends the zxing detector result, which holds a bit matrix and result points, with three
 * read-only values set once in the constructor: a mirrored flag, a dimension and an ecLevel. All
 * three are final, so each value stays fixed for the life of the object.
 */
package unnamed;

public final class QrDetectionResult extends com.google.zxing.common.DetectorResult {
    private final boolean mirrored;
    private final int dimension;
    private final int ecLevel;

    public QrDetectionResult(com.google.zxing.common.BitMatrix bits, com.google.zxing.ResultPoint[] points, boolean mirrored, int dimension, int ecLevel) {
        super(bits, points);
        this.mirrored = mirrored;
        this.dimension = dimension;
        this.ecLevel = ecLevel;
    }

    public int getEcLevel() {
        return this.ecLevel;
    }

    public int getDimension() {
        return this.dimension;
    }

    public boolean isMirrored() {
        return this.mirrored;
    }
}
