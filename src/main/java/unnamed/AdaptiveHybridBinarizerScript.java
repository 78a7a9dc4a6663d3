/*
 * Wraps a RenderScript kernel module loaded under the name adaptivehybridbinarizer. Each setter
 * pushes a value into a numbered script global with setVar and keeps a Java-side copy for its
 * getter. The run methods check element types, and for two-allocation kernels also matching
 * shapes, before launching kernel slots 1 to 4 through forEach. setParams packs four ints and
 * calls invokable function 0.
 */
package unnamed;

import android.annotation.TargetApi;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;
import android.renderscript.Type;

/**
 * This annotation only silences lint warnings about newer APIs; it adds no runtime check of the
 * device's API level.
 */
@TargetApi(24)
public class AdaptiveHybridBinarizerScript extends ScriptC {
	private static final String SCRIPT_NAME = "adaptivehybridbinarizer";
	private static final int slotInputImage = 0;
	private static final int slotMaskImage = 1;
	private static final int slotOutputImage = 2;
	private static final int slotWindowSize = 3;
	private static final int slotBlockSize = 4;
	private static final int slotOffset = 5;
	private static final int slotThreshold = 6;
	private static final int slotBias = 7;
	private static final int slotGain = 8;
	private static final int slotExtraParam = 9;
	private static final int firstKernelIndex = 1;
	private static final int secondKernelIndex = 2;
	private static final int thirdKernelIndex = 3;
	private static final int fourthKernelIndex = 4;
	private static final int zeroIndex = 0;
	private Element allocationElement;
	private Element intElement;
	/**
	 * Every allocation given to the first three kernels must be compatible with this U8 element.
	 */
	private Element byteElement;
	/**
	 * The fourth kernel's allocation must instead be compatible with this three-component 32-bit
	 * int element.
	 */
	private Element int3Element;
	/**
	 * These fields cache the last values passed to the setters, and the getters return them
	 * without reading from the script. They stay null or zero until their setter runs.
	 */
	private Allocation inputImage;
	private Allocation maskImage;
	private Allocation outputImage;
	private int windowSize;
	private int blockSize;
	private int offset;
	private int threshold;
	private int bias;
	private int gain;
	private int extraParam;
	private FieldPacker argPackerF;
	private FieldPacker argPackerG;

	/**
	 * The script is built from ScriptResources bitcode and library ids, then the elements are
	 * created once so each launch can reuse them for type checks.
	 */
	public AdaptiveHybridBinarizerScript(RenderScript paramRenderScript) {
		super(paramRenderScript, "adaptivehybridbinarizer", ScriptResources.getBitcode(), ScriptResources.getLibraryIds());
		this.allocationElement = Element.ALLOCATION(paramRenderScript);
		this.intElement = Element.I32(paramRenderScript);
		this.byteElement = Element.U8(paramRenderScript);
		this.int3Element = Element.I32_3(paramRenderScript);
	}

	/**
	 * setVar runs before the cache is updated, so if it throws, the getter still returns the
	 * previous allocation. The method is synchronized, so concurrent setters cannot interleave the
	 * two steps.
	 */
	public synchronized void setInputImage(Allocation paramAllocation) {
		setVar(0, paramAllocation);
		this.inputImage = paramAllocation;
	}

	public Allocation getInputImage() {
		return this.inputImage;
	}

	/**
	 * This returns the field id for global slot 0, for binding that global when the script is used
	 * inside a ScriptGroup.
	 */
	public Script.FieldID getInputImageId() {
		return createFieldID(0, null);
	}

	public synchronized void setMaskImage(Allocation paramAllocation) {
		setVar(1, paramAllocation);
		this.maskImage = paramAllocation;
	}


	public Allocation getMaskImage()
  {
    return this.maskImage;
  }

  public Script.FieldID getMaskImageId() {
    return createFieldID(1, null);
  }

  public synchronized void setOutputImage(Allocation paramAllocation) {
    setVar(2, paramAllocation);
    this.outputImage = paramAllocation;
  }

  public Allocation getOutputImage() {
    return this.outputImage;
  }

  public Script.FieldID getOutputImageId() {
    return createFieldID(2, null);
  }

  /**
   * The int setters from here down follow the same pattern, writing to global slots 3 through 9 in
   * order.
   */
  public synchronized void setWindowSize(int paramInt) {
    setVar(3, paramInt);
    this.windowSize = paramInt;
  }

  public int getWindowSize()
  {
    return this.windowSize;
  }

  public Script.FieldID getWindowSizeId() {
    return createFieldID(3, null);
  }

  public synchronized void setBlockSize(int paramInt) {
    setVar(4, paramInt);
    this.blockSize = paramInt;
  }

  public int getBlockSize()
  {
    return this.blockSize;
  }

  public Script.FieldID getBlockSizeId() {
    return createFieldID(4, null);
  }

  public synchronized void setOffset(int paramInt) {
    setVar(5, paramInt);
    this.offset = paramInt;
  }

  public int getOffset()
  {
    return this.offset;
  }

  public Script.FieldID getOffsetId() {
    return createFieldID(5, null);
  }

  public synchronized void setThreshold(int paramInt) {
    setVar(6, paramInt);
    this.threshold = paramInt;
  }

  public int getThreshold()
  {
    return this.threshold;
  }

  public Script.FieldID getThresholdId() {
    return createFieldID(6, null);
  }

  public synchronized void setBias(int paramInt) {
    setVar(7, paramInt);
    this.bias = paramInt;
  }

  public int getBias()
  {
    return this.bias;
  }

  public Script.FieldID getBiasId() {
    return createFieldID(7, null);
  }

  public synchronized void setGain(int paramInt) {
    setVar(8, paramInt);
    this.gain = paramInt;
  }

  public int getGain()
  {
    return this.gain;
  }

  public Script.FieldID getGainId() {
    return createFieldID(8, null);
  }

  public synchronized void setExtraParam(int paramInt) {
    setVar(9, paramInt);
    this.extraParam = paramInt;
  }

  public int getExtraParam()
  {
    return this.extraParam;
  }

  public Script.FieldID getExtraParamId() {
    return createFieldID(9, null);
  }

  /**
   * This is the kernel id for slot 1; the second argument is the signature value handed to the
   * runtime as is, and it matches the second kernel's.
   */
  public Script.KernelID getFirstKernelId() {
    return createKernelID(1, 59, null, null);
  }

  /**
   * Passing null launch options runs the kernel over the whole allocation.
   */
  public void runFirstKernel(Allocation ain, Allocation aout) {
    runFirstKernelWithOptions(ain, aout, null);
  }

  public void runFirstKernelWithOptions(Allocation ain, Allocation aout, Script.LaunchOptions paramLaunchOptions) {
    // Both element checks fail early in Java with RSRuntimeException, before the runtime sees
    // mismatched U8 data.
    if (!ain.getType().getElement().isCompatible(this.byteElement)) {
      throw new RSRuntimeException("Type mismatch with U8!");
    }
    if (!aout.getType().getElement().isCompatible(this.byteElement)) {
      throw new RSRuntimeException("Type mismatch with U8!");
    }
    Type inType = ain.getType();
    Type outType = aout.getType();
    // Count, X, Y, Z, faces and mipmaps must all match. For example, a 640x480 input with a
    // 640x479 output throws here.
    if ((inType.getCount() != outType.getCount()) || (inType.getX() != outType.getX()) || (inType.getY() != outType.getY()) || (inType.getZ() != outType.getZ()) || (inType.hasFaces() != outType.hasFaces()) || (inType.hasMipmaps() != outType.hasMipmaps()))
    {
      throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
    }
    // This launches kernel slot 1 with no user data.
    forEach(1, ain, aout, null, paramLaunchOptions);
  }

  public Script.KernelID getSecondKernelId() {
    return createKernelID(2, 59, null, null);
  }

  public void runSecondKernel(Allocation ain, Allocation aout) {
    runSecondKernelWithOptions(ain, aout, null);
  }

  /**
   * It makes the same U8 and shape checks as the first kernel, then launches slot 2.
   */
  public void runSecondKernelWithOptions(Allocation ain, Allocation aout, Script.LaunchOptions paramLaunchOptions) {
    if (!ain.getType().getElement().isCompatible(this.byteElement)) {
      throw new RSRuntimeException("Type mismatch with U8!");
    }
    if (!aout.getType().getElement().isCompatible(this.byteElement)) {
      throw new RSRuntimeException("Type mismatch with U8!");
    }
    Type inType = ain.getType();
    Type outType = aout.getType();
    if ((inType.getCount() != outType.getCount()) || (inType.getX() != outType.getX()) || (inType.getY() != outType.getY()) || (inType.getZ() != outType.getZ()) || (inType.hasFaces() != outType.hasFaces()) || (inType.hasMipmaps() != outType.hasMipmaps()))
    {
      throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
    }
    forEach(2, ain, aout, null, paramLaunchOptions);
  }

  public Script.KernelID getThirdKernelId() {
    return createKernelID(3, 57, null, null);
  }

  public void runThirdKernel(Allocation paramAllocation) {
    runThirdKernelWithOptions(paramAllocation, null);
  }

  /**
   * This kernel takes a single allocation with no output, so only the element type is checked.
   */
  public void runThirdKernelWithOptions(Allocation paramAllocation, Script.LaunchOptions paramLaunchOptions) {
    if (!paramAllocation.getType().getElement().isCompatible(this.byteElement)) {
      throw new RSRuntimeException("Type mismatch with U8!");
    }
    forEach(3, paramAllocation, null, null, paramLaunchOptions);
  }

  public Script.KernelID getFourthKernelId() {
    return createKernelID(4, 57, null, null);
  }

  public void runFourthKernel(Allocation paramAllocation) {
    runFourthKernelWithOptions(paramAllocation, null);
  }

  public void runFourthKernelWithOptions(Allocation paramAllocation, Script.LaunchOptions paramLaunchOptions) {
    // Unlike the other three kernels, this one needs I32_3 elements, so a U8 image is rejected.
    if (!paramAllocation.getType().getElement().isCompatible(this.int3Element)) {
      throw new RSRuntimeException("Type mismatch with I32_3!");
    }
    forEach(4, paramAllocation, null, null, paramLaunchOptions);
  }

  /**
   * This is the id of invokable slot 0, the same function setParams calls.
   */
  public Script.InvokeID getSetParamsInvokeId() {
    return createInvokeID(0);
  }

  /**
   * The four ints are packed in argument order into 16 bytes, four per value, and sent to function
   * 0. That order must match the script function's parameter order.
   */
  public void setParams(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
    FieldPacker localFieldPacker = new FieldPacker(16);
    localFieldPacker.addI32(paramInt1);
    localFieldPacker.addI32(paramInt2);
    localFieldPacker.addI32(paramInt3);
    localFieldPacker.addI32(paramInt4);
    invoke(0, localFieldPacker);
  }
}
