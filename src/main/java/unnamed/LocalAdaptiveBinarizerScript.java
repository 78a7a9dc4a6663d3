/*
 * Binds Java code to a compiled RenderScript script named "localadaptivebinarizer" whose kernels
 * read and write U8 allocations. The constructor loads the script's 32-bit and 64-bit bitcode.
 * Parameters reach the script in one of two ways: one at a time through synchronized setters,
 * which write an exported global slot and keep a Java-side copy for the matching getter, or all at
 * once through configure. Each kernel launcher first checks that its allocations hold U8 elements.
 * The paired launchers also check that input and output shapes match before running the kernel.
 * The FieldID, KernelID and InvokeID accessors expose the same slots for building script groups.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;
import android.renderscript.Type;

/**
 * 局部自适应二值化渲染器脚本
 * 
 * 内核的输入输出均为U8类型
 * 
 */
@TargetApi(Build.VERSION_CODES.N)
public class LocalAdaptiveBinarizerScript extends ScriptC {

    private static final String SCRIPT_NAME = "localadaptivebinarizer";

    private static final int INT_ZERO = 0, INT_ONE = 1, INT_TWO = 2, INT_THREE = 3;

    private FieldPacker configPacker, scratchPacker;

    public LocalAdaptiveBinarizerScript(RenderScript rs) {
        // The RenderScript runtime chooses between the 32-bit and 64-bit bitcode according to the
        // process ABI.
        super(rs, SCRIPT_NAME, LocalAdaptiveBinarizerBitCode.getBitCode32(), LocalAdaptiveBinarizerBitCode.getBitCode64());
        this.i32Element = Element.I32(rs);
        this.allcElement = Element.ALLOCATION(rs);
        // u8Element is the element type that every kernel launcher compares its allocations
        // against.
        this.u8Element = Element.U8(rs);
    }

    /**
     * Slot numbers index the script's exported globals and must match the compiled bitcode, or a
     * setter writes into the wrong global.
     */
    private static final int SLOT_RADIUS = 0;
    private int radius;
    /**
     * Writes the script global, then stores a copy so getRadius can answer without reading back
     * from the script. Synchronization keeps that write and the copy together when callers race on
     * this object.
     */
    public synchronized void setRadius(int v) {
        setVar(SLOT_RADIUS,v);
        radius = v;
    }
    /**
     * Returns only the value the setter last stored. Values passed through configure are not
     * reflected here.
     */
    public int getRadius() {
        return radius;
    }
    public Script.FieldID radiusFieldID() {
        return createFieldID(SLOT_RADIUS, null);
    }

    private static final int SLOT_OFFSET = 1;
    private int offset;
    public synchronized void setOffset(int v) {
        setVar(SLOT_OFFSET,v);
        offset = v;
    }
    public int getOffset() {
        return offset;
    }
    public Script.FieldID offsetFieldID() {
        return createFieldID(SLOT_OFFSET, null);
    }

    private static final int SLOT_WIDTH = 2;
    private int width;
    public synchronized void setWidth(int v) {
        setVar(SLOT_WIDTH,v);
        width = v;
    }
    public int getWidth() {
        return width;
    }
    public Script.FieldID widthFieldID() {
        return createFieldID(SLOT_WIDTH, null);
    }

    private static final int SLOT_HEIGHT = 3;
    private int height;
    public synchronized void setHeight(int v) {
        setVar(SLOT_HEIGHT,v);
        height = v;
    }
    public int getHeight() {
        return height;
    }
    public Script.FieldID heightFieldID() {
        return createFieldID(SLOT_HEIGHT, null);
    }

    private static final int SLOT_THRESHOLD = 4;
    private int threshold;
    public synchronized void setThreshold(int v) {
        setVar(SLOT_THRESHOLD,v);
        threshold = v;
    }
    public int getThreshold() {
        return threshold;
    }
    public Script.FieldID thresholdFieldID() {
        return createFieldID(SLOT_THRESHOLD, null);
    }

    private static final int SLOT_GAIN = 5;
    private int gain;
    public synchronized void setGain(int v) {
        setVar(SLOT_GAIN,v);
        gain = v;
    }
    public int getGain() {
        return gain;
    }
    public Script.FieldID gainFieldID() {
        return createFieldID(SLOT_GAIN, null);
    }

    private static final int SLOT_BIAS = 6;
    private int bias;
    public synchronized void setBias(int v) {
        setVar(SLOT_BIAS,v);
        bias = v;
    }
    public int getBias() {
        return bias;
    }
    public Script.FieldID biasFieldID() {
        return createFieldID(SLOT_BIAS, null);
    }

    private static final int SLOT_INPUT = 7;
    private Allocation input;
    /**
     * Binds the allocation object to the script's global slot 7, following the same set-and-copy
     * pattern as the int globals.
     */
    public synchronized void setInput(Allocation v) {
        setVar(SLOT_INPUT,v);
        input = v;
    }
    public Allocation getInput() {
        return input;
    }
    public Script.FieldID inputFieldID() {
        return createFieldID(SLOT_INPUT, null);
    }

    private static final int SLOT_OUTPUT = 8;
    private Allocation output;
    public synchronized void setOutput(Allocation v) {
        setVar(SLOT_OUTPUT,v);
        output = v;
    }
    public Allocation getOutput() {
        return output;
    }
    public Script.FieldID outputFieldID() {
        return createFieldID(SLOT_OUTPUT, null);
    }

    private static final int SLOT_MASK = 9;
    private Allocation mask;
    public synchronized void setMask(Allocation v) {
        setVar(SLOT_MASK,v);
        mask = v;
    }
    public Allocation getMask() {
        return mask;
    }
    public Script.FieldID maskFieldID() {
        return createFieldID(SLOT_MASK, null);
    }

    /**
     * Kernel slot numbers must follow the order of the script's exported kernels, just as the
     * global slots do.
     */
    private static final int KERNEL_BINARIZE = 1;
    private Element u8Element;
    public Script.KernelID binarizeKernelID() {
        // The second argument is the kernel signature value, passed through unchanged. The null
        // elements leave input and output element types unspecified.
        return createKernelID(KERNEL_BINARIZE, 41, null, null);
    }
    public void binarize(Allocation allocation) {
        binarize(allocation, (Script.LaunchOptions) null);
    }
    /**
     * The kernel runs with this allocation as its only input and no output allocation. A non-U8
     * element throws before launch, and null options launch over the whole allocation.
     */
    public void binarize(Allocation allocation, Script.LaunchOptions options) {
        if(!allocation.getType().getElement().isCompatible(u8Element)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }
        forEach(KERNEL_BINARIZE, allocation, null, null, options);
    }

    private static final int KERNEL_BINARIZE_PAIR = 2;
    public Script.KernelID binarizePairKernelID() {
        return createKernelID(KERNEL_BINARIZE_PAIR, 43, null, null);
    }
    public void binarizePair(Allocation ain, Allocation aout) {
        binarizePair(ain, aout, null);
    }
    public void binarizePair(Allocation ain, Allocation aout, Script.LaunchOptions options) {
        // Both element checks run before the shape check, so a wrong element type is reported even
        // when the sizes also differ.
        if(!ain.getType().getElement().isCompatible(u8Element)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }
        if(!aout.getType().getElement().isCompatible(u8Element)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }
        Type t0 = ain.getType(), t1 = aout.getType();
        // Cell count, X, Y, Z, and the face and mipmap flags must all match. For example, a
        // 640x480 input and a 480x640 output have equal counts but fail on X.
        if ((t0.getCount() != t1.getCount()) || (t0.getX() != t1.getX()) ||
            (t0.getY() != t1.getY()) || (t0.getZ() != t1.getZ()) ||
            (t0.hasFaces() != t1.hasFaces()) || (t0.hasMipmaps() != t1.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        forEach(KERNEL_BINARIZE_PAIR, ain, aout, null, options);
    }

    private static final int KERNEL_BINARIZE_BLOCK = 3;
    public Script.KernelID binarizeBlockKernelID() {
        return createKernelID(KERNEL_BINARIZE_BLOCK, 59, null, null);
    }
    public void binarizeBlocks(Allocation ain, Allocation aout) {
        binarizeBlocks(ain, aout, null);
    }
    /**
     * Applies the same element and shape checks as binarizePair, then launches the kernel in slot
     * 3.
     */
    public void binarizeBlocks(Allocation ain, Allocation aout, Script.LaunchOptions options) {
        if(!ain.getType().getElement().isCompatible(u8Element)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }
        if(!aout.getType().getElement().isCompatible(u8Element)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }
        Type t0 = ain.getType(), t1 = aout.getType();
        if ((t0.getCount() != t1.getCount()) || (t0.getX() != t1.getX()) ||
            (t0.getY() != t1.getY()) || (t0.getZ() != t1.getZ()) ||
            (t0.hasFaces() != t1.hasFaces()) || (t0.hasMipmaps() != t1.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        forEach(KERNEL_BINARIZE_BLOCK, ain, aout, null, options);
    }

    private Element i32Element;
    private Element allcElement;

    private static final int INV_CONFIGURE = 0;
    public Script.InvokeID configureInvokeID() {
        return createInvokeID(INV_CONFIGURE);
    }
    public void configure(int radius, int offset, int width, int height, int threshold, int gain, int bias) {
        // Seven 32-bit ints take 4 * 7 = 28 bytes. They are packed in the parameter order the
        // script's invokable expects, so reordering these adds would shift every argument.
        FieldPacker databuf = new FieldPacker(4 * 7);
        databuf.addI32(radius);
        databuf.addI32(offset);
        databuf.addI32(width);
        databuf.addI32(height);
        databuf.addI32(threshold);
        databuf.addI32(gain);
        databuf.addI32(bias);
        // Unlike the setters, this leaves the Java-side copies untouched, so getRadius and the
        // other getters keep their previous values.
        invoke(INV_CONFIGURE, databuf);
    }
}
