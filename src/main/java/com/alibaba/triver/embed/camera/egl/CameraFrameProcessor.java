/*
 * Turns camera preview frames into fixed-size RGBA images and pushes each one to the hosting
 * page's worker, one frame at a time. onFrame drops frames while one is in flight or setup is
 * running, and otherwise posts a FrameTask to a private HandlerThread, so setup, processing and
 * release all run on that one thread. A task that finds the processor uninitialized sets up either
 * an OpenGL pipeline (offscreen EGL surface, YUV textures, scaled draw, glReadPixels) or a
 * RenderScript pipeline (YUV to RGBA, bicubic resize, rotate, centre crop), chosen by mode, and
 * that frame is not processed. Later tasks run the chosen pipeline, fill frameBuffer and send it
 * through sendToWorker. FrameCallback clears processing when the worker answers, and stop queues a
 * ReleaseTask that frees the pipeline and quits the thread.
 */
package com.alibaba.triver.embed.camera.egl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicResize;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;
import android.util.Log;

import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.Worker;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.embedview.IEmbedCallback;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.embed.camera.EmbedUniversalCameraView;
import com.alibaba.triver.embed.camera.base.CameraController;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

import unnamed.RotateScaleScript;

public class CameraFrameProcessor implements CameraController.PreviewFrameListener {
    private static final String TAG = "CameraFrameListener";
    /**
     * Value 1 makes useOpenGl true, which FrameTask and ReleaseTask map to the RenderScript
     * pipeline; any other value maps to the OpenGL one.
     */
    private volatile int mode;
    private String pageName;
    private String pageUrl;
    private String element;
    private BridgeCallback bridgeCallback;
    /**
     * Fallback scaler sizes that initScaler uses when a scaled dimension exceeds 100000.
     */
    private static final int DEFAULT_WIDTH = 512;
    private static final int DEFAULT_HEIGHT = 288;
    /**
     * Output sizes picked from the camera view's current preview size; each frame sent is width ×
     * height × 4 RGBA bytes of the chosen size.
     */
    private static EmbedUniversalCameraView.Resolution SIZE_SMALL = new EmbedUniversalCameraView.Resolution(288, 352);
    private static EmbedUniversalCameraView.Resolution SIZE_MEDIUM = new EmbedUniversalCameraView.Resolution(480, 640);
    private static EmbedUniversalCameraView.Resolution SIZE_LARGE = new EmbedUniversalCameraView.Resolution(720, 1280);
    /**
     * Static, so shared by every instance: initOpenGl replaces it and releaseOpenGl destroys
     * whichever one is current.
     */
    private static EglHelper eglHelper = null;
    HandlerThread processThread;
    private Handler processHandler;
    /**
     * FrameTask reads this on the processing thread to choose setup or processing; it becomes true
     * only when setup finishes without an exception.
     */
    volatile boolean initialized;
    /**
     * True while setup runs; onFrame drops frames while it is set.
     */
    private volatile boolean initializing;
    private boolean initPending = false;
    /**
     * RenderScript 相关参数
     */
    private RenderScript renderScript;
    private ScriptIntrinsicYuvToRGB yuvToRgbScript;
    private ScriptIntrinsicResize resizeScript;
    private Type scaledType;
    RotateScaleScript scaler;
    private Allocation yuvAllocation;
    private Allocation rgbaAllocation;
    private Allocation scaledAllocation;
    private Allocation rotateAllocation;
    /**
     * Receives rotateAllocation's pixels in rotate; sized from the raw frame in initRenderScript.
     */
    private byte[] rotatedBytes;
    private int frameWidth;
    private int frameHeight;
    private Type.Builder inputTypeBuilder;
    private Type.Builder rgbaTypeBuilder;

    EmbedUniversalCameraView.Resolution targetSize;
    byte[] cutBytes = null;     //裁剪完成的图像

    /**
     * Direct buffer put in every message as data and reused for the next frame.
     */
    ByteBuffer frameBuffer;
    /**
     * Y plane (width*height bytes) for the OpenGL upload; uvBuffer holds the chroma bytes that
     * follow it, half as many, as in a 4:2:0 layout.
     */
    private ByteBuffer yBuffer;
    private ByteBuffer uvBuffer;

    /**
     * Set when a frame starts processing and cleared by FrameCallback when the worker answers,
     * or when processing a frame throws, so at most one frame is in flight.
     */
    volatile boolean processing;
    /**
     * Ratio of raw frame to target size in OpenGL mode, set by initOpenGl; applyScale requires it
     * to be at least 1.
     */
    float previewScale = 1.0f;
    private EmbedUniversalCameraView cameraView;
    /**
     * One shared callback for every frame sent; it only clears processing.
     */
    IEmbedCallback frameCallback = new FrameCallback(this);
    public static final String CAMERA_FRAME_FUNC = "nbcomponent.camera.cameraFrame";
    private Context context;

    /**
     * Starts the processing thread at once, so stop must be called to end it; width and height are
     * overwritten by initRenderScript with the first frame's size.
     */
    public CameraFrameProcessor(EmbedUniversalCameraView cameraView, String pageUrl, String pageName, String element, BridgeCallback bridgeCallback, Context context, int width, int height, int mode) {
        this.context = context;
        processThread = new HandlerThread("ProcessCameraFrameThread");
        processThread.start();
        processHandler = new Handler(processThread.getLooper());
        frameWidth = width;
        frameHeight = height;
        this.bridgeCallback = bridgeCallback;
        this.element = element;
        this.pageName = pageName;
        this.pageUrl = pageUrl;
        this.cameraView = cameraView;
        this.mode = mode;
    }

    /**
     * Removes queued frame and setup tasks before queueing the release, so the release runs after
     * any task already running and no queued frame runs after it.
     */
    public void stop() {
        if (processHandler != null) {
            processHandler.removeCallbacksAndMessages(null);
            processHandler.post(new ReleaseTask(this));
        }
    }

    /**
     * Expects initOpenGl to have created eglHelper; runs on the processing thread, where that EGL
     * context was made current.
     */
    public void releaseOpenGl() {
        if (frameBuffer != null) {
            frameBuffer.clear();
            frameBuffer = null;
        }
        SmartGLRender.release();
        eglHelper.destroy();
    }

    /**
     * Each object is null-checked, so a setup that failed partway can still be released; the view
     * reference is dropped too.
     */
    public void releaseRenderScript() {
        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }
        if (yuvToRgbScript != null) {
            yuvToRgbScript.destroy();
            yuvToRgbScript = null;
        }
        if (resizeScript != null) {
            resizeScript.destroy();
            resizeScript = null;
        }
        if (scaler != null) {
            scaler.destroy();
            scaler = null;
        }
        if (rotateAllocation != null) {
            rotateAllocation.destroy();
            rotateAllocation = null;
        }
        if (scaledAllocation != null) {
            scaledAllocation.destroy();
            scaledAllocation = null;
        }
        if (yuvAllocation != null) {
            yuvAllocation.destroy();
            yuvAllocation = null;
        }
        if (rgbaAllocation != null) {
            rgbaAllocation.destroy();
            rgbaAllocation = null;
        }
        if (frameBuffer != null) {
            frameBuffer.clear();
            frameBuffer = null;
        }
        rotatedBytes = null;
        cameraView = null;
        cutBytes = null;

    }

    /**
     * Builds the offscreen GL pipeline for frames of this size; the EGL surface is created height
     * wide and width high, which readPixels follows by swapping its x and y origins.
     */
    void initOpenGl(int width, int height, boolean isFront) {
        try {
            RVLogger.d(TAG, "initOpenGL in");
            initializing = true;
            eglHelper = new EglHelper();
            eglHelper.initEgl(height, width);
            ShaderHelper.setResources(context.getResources());
            ShaderHelper.loadShaders();

            // Chroma buffer is half the luma size, matching the split that uploadYuv performs.
            int yFrameSize = width * height;
            yBuffer = ByteBuffer.allocateDirect(yFrameSize);
            uvBuffer = ByteBuffer.allocateDirect(yFrameSize / 2);
            SmartGLRender.createProgram();
            SmartGLRender.createTextures();
            SmartGLRender.setFrontCamera(isFront);

            if (cameraView.getCurrentSize() == EmbedUniversalCameraView.MEDIUM_PREVIEW_SIZE) {
                targetSize = SIZE_MEDIUM;
            } else if (cameraView.getCurrentSize() == EmbedUniversalCameraView.LARGE_PREVIEW_SIZE) {
                targetSize = SIZE_LARGE;
            } else {
                targetSize = SIZE_SMALL;
            }

            //视频尺寸
            int videoSize = targetSize.getHeight() * targetSize.getWidth();
            // Picks the smaller of the two ratios so the shrunk frame covers the target both ways,
            // e.g. a 1280×720 frame with a target of height 640 and width 480 gives 2 against 1.5,
            // so previewScale is 1.5.
            if ((float) width / targetSize.getHeight() <= (float) height / targetSize.getWidth()) { //以宽为准 填满宽度
                previewScale = (float) width / targetSize.getHeight();
            } else {
                previewScale = (float) height / targetSize.getWidth();
            }
            // Four bytes per pixel of the target size, the amount readPixels writes.
            frameBuffer = ByteBuffer.allocateDirect(videoSize * 4);
            initialized = true;
            initializing = false;
        } catch (Exception e) {
            RVLogger.e(TAG, "initOpenGL exception:", e);
            initialized = false;
            initializing = false;
        }

    }

    /**
     * Builds RenderScript scripts and allocations for frames of this size and picks the crop
     * target; the first scale-and-crop sizes are fixed here and reused for every later frame.
     */
    void initRenderScript(int width, int height) {
        try {
            RVLogger.d(TAG, "initRenderScript " + width + " " + height);
            initializing = true;
            frameWidth = width;
            frameHeight = height;
            renderScript = RenderScript.create(context);
            yuvToRgbScript = ScriptIntrinsicYuvToRGB.create(renderScript, Element.RGBA_8888(renderScript));
            resizeScript = ScriptIntrinsicResize.create(renderScript);
            // Sized to the raw frame at four bytes per pixel.
            rotatedBytes = new byte[width * height * 4];

            rgbaTypeBuilder = new Type.Builder(renderScript, Element.RGBA_8888(renderScript))
                    .setX(width).setY(height);
            rgbaAllocation = Allocation.createTyped(renderScript, rgbaTypeBuilder.create(), Allocation.USAGE_SCRIPT);

            if (cameraView.getCurrentSize() == EmbedUniversalCameraView.MEDIUM_PREVIEW_SIZE) {
                targetSize = SIZE_MEDIUM;
                cutBytes = new byte[SIZE_MEDIUM.getWidth() * SIZE_MEDIUM.getHeight() * 4];
            } else if (cameraView.getCurrentSize() == EmbedUniversalCameraView.LARGE_PREVIEW_SIZE) {
                targetSize = SIZE_LARGE;
                cutBytes = new byte[SIZE_LARGE.getWidth() * SIZE_LARGE.getHeight() * 4];
            } else {
                targetSize = SIZE_SMALL;
                cutBytes = new byte[SIZE_SMALL.getWidth() * SIZE_SMALL.getHeight() * 4];
            }

            float scaleRate;
            if ((float) width / targetSize.getHeight() <= (float) height / targetSize.getWidth()) { //以宽为准 填满宽度
                scaleRate = (float) width / targetSize.getHeight();
            } else {
                scaleRate = (float) height / targetSize.getWidth();
            }
            RVLogger.d(TAG, "scale rate:" + scaleRate);
            // Dividing by the smaller ratio gives a scaled frame covering the target in both
            // directions, e.g. 1280×720 with scaleRate 1.5 becomes 853×480 after truncation.
            Integer scaledWidth = (int) (width / scaleRate);
            Integer scaledHeight = (int) (height / scaleRate);

            // processFrameWithRenderScript reads this type's X and Y later as the crop source
            // size, swapped because rotation transposes the image.
            scaledType = Type.createXY(renderScript, rgbaAllocation.getElement(), scaledWidth, scaledHeight);
            scaledAllocation = Allocation.createTyped(renderScript, scaledType);
            RVLogger.e(TAG, "scale : " + scaledWidth + " " + scaledHeight);
            initScaler(scaledWidth, scaledHeight);

            // Sized exactly to one cropped frame, which processFrameWithRenderScript copies in
            // whole.
            frameBuffer = ByteBuffer.allocateDirect(cutBytes.length);

            initialized = true;
            initializing = false;
        } catch (Exception e) {
            RVLogger.e(TAG, "initRenderScript exception:", e);
            initialized = false;
            initializing = false;
        }
    }

    /**
     * Configures the rotate script with the scaled size, replacing any dimension over 100000 with
     * the defaults, and creates rotateAllocation with width and height swapped from a temporary
     * bitmap that is recycled right after.
     */
    private void initScaler(Integer scaledWidth, Integer scaledHeight) {
        scaler = new RotateScaleScript(renderScript);

        if (scaledWidth > 100000) {
            RVLogger.e(TAG, "Width abnormal:" + scaledWidth);
            scaler.setWidth(DEFAULT_WIDTH);
        } else {
            scaler.setWidth(scaledWidth);
        }

        if (scaledHeight > 100000) {
            RVLogger.e(TAG, "Height abnormal:" + scaledHeight);
            scaler.setHeight(DEFAULT_HEIGHT);
        } else {
            scaler.setHeight(scaledHeight);
        }

        // Output is transposed, e.g. an 853×480 scaled frame gives a 480×853 rotated allocation.
        int width = scaledHeight > 100000 ? DEFAULT_HEIGHT : scaledHeight;
        int height = scaledWidth > 100000 ? DEFAULT_WIDTH : scaledWidth;

        RVLogger.e(TAG, "size:" + scaledWidth + " " + scaledHeight);
        Bitmap mutableBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        rotateAllocation = Allocation.createFromBitmap(renderScript, mutableBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        mutableBitmap.recycle();
    }

    @Override
    public void onFrame(byte[] data, int width, int height, int format, int rotation, int facing, boolean isFront) {
        // Only data, width, height and isFront reach the task; format, rotation and facing are not
        // used.
        if (processHandler != null) {
            if (processing) {
                // 如果正在处理就跳过当前帧
                RVLogger.d(TAG, "skip current frame");
                return;
            }
            if (initializing) {
                RVLogger.d(TAG, "skip current init");
                return;
            }
            processHandler.post(new FrameTask(this, data, width, height, isFront));
        }

    }

    /**
     * 裁剪操作，从原始像素数据中复制出裁剪矩阵
     *
     * @param src   原始像素数组
     * @param oldW  原始宽
     * @param oldH  原始高
     * @param dst   裁剪后的像素数组
     * @param newW  裁剪后的宽
     * @param newH  裁剪后的高
     */
    private void cropCopy(byte[] src, int oldW, int oldH, byte[] dst, int newW, int newH) {
        // Copies the centred newW × newH window of a four-byte-per-pixel image row by row. For
        // oldW 480, oldH 853 and a 480×640 target: wD is 0, hD is 213, hOff is 106 and hLength is
        // 853 − 107 = 746, so rows 106 to 745 (640 rows) are copied, each 1920 bytes from column
        // 0.
        int wD = oldW - newW;
        int hD = oldH - newH;
        if (hD > 0 || wD > 0) {
            int dstPos = 0;
            int wOffset = wD % 2 == 0 ? wD / 2 : wD / 2;
            int hOff = hD % 2 == 0 ? hD / 2 : hD / 2;
            int hLength = oldH - (hD % 2 == 0 ? hD / 2 : hD / 2 + 1);
            for (int i = hOff; i < hLength; i++) {
                int len = newW * 4;
                int srcPos = i * oldW * 4 + wOffset * 4;
                System.arraycopy(src, srcPos, dst, dstPos, len);
                dstPos += len;
            }
        } else {
            // When neither dimension shrinks, the first newW*newH*4 bytes are copied unchanged.
            System.arraycopy(src, 0, dst, 0, newW * newH * 4);
        }
    }

    /**
     * The script reads from allocation and iterates over rotateAllocation, mirroring as well for
     * the front camera; the result is then copied into rotatedBytes.
     */
    private void rotate(Allocation allocation, boolean isFront) {
        long start = System.currentTimeMillis();
        scaler.setInAllocation(allocation);
        if (isFront) { //镜像和旋转会同时进行
            scaler.forEachRotateMirror(rotateAllocation, rotateAllocation);
        } else {
            scaler.forEachRotate(rotateAllocation, rotateAllocation);
        }
        rotateAllocation.copyTo(rotatedBytes);
        RVLogger.d(TAG, "2.rotate cost " + (System.currentTimeMillis() - start));
    }

    /**
     * Splits one frame array into its first width*height luma bytes and the following
     * width*height/2 chroma bytes, e.g. 921600 and 460800 for 1280×720. Resetting position to 0
     * lets GL read from the start and lets the next frame overwrite from the start.
     */
    private void uploadYuv(byte[] y, int width, int height) {
        yBuffer.order(ByteOrder.nativeOrder());
        yBuffer.put(y, 0, width * height);
        yBuffer.position(0);

        uvBuffer.order(ByteOrder.nativeOrder());
        uvBuffer.put(y, width * height, width * height / 2);
        uvBuffer.position(0);

    }

    /**
     * Shrinks the drawing by 1/previewScale in both axes, negating x for the front camera to
     * mirror it. previewScale below 1 throws; processFrameWithOpenGl catches that and clears
     * processing, so no frame from such a setup is sent.
     */
    private void applyScale(boolean isFront) {
        if (previewScale >= 1) {
            // 暂时大于1之后都走裁减逻辑
            SmartGLRender.resetMatrix();
            if (isFront) { //x取反
                SmartGLRender.scale(-1f / previewScale, 1f / previewScale, 1f);
            } else {
                SmartGLRender.scale(1f / previewScale, 1f / previewScale, 1f);
            }
        } else {
            throw new IllegalStateException("Scale bigger is not support");
        }
    }

    /**
     * xCrop and yCrop are half the margin the scale removes, and xOffset and yOffset half the gap
     * left to the target. For width 1280 at scale 1.5: (int)(1280 − 853.33) is 426, giving xCrop
     * 213; with target height 640, (int)(853.33 − 640) is 213, giving xOffset 106.
     */
    private void readPixels(int width, int height) {
        frameBuffer.clear();
        int xCrop = (int) (width - width / previewScale) / 2;
        int yCrop = (int) (height - height / previewScale) / 2;
        int xOffset = (int) (width / previewScale - targetSize.getHeight()) / 2;
        int yOffset = (int) (height / previewScale - targetSize.getWidth()) / 2;
        RVLogger.d(TAG, "offset size: " + xCrop + ", " + yCrop);
        eglHelper.gl.glReadPixels(yCrop + yOffset, xCrop + xOffset, targetSize.getWidth(), targetSize.getHeight(), GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, frameBuffer);
    }

    /**
     * The same frameBuffer goes out each time; processing stays set until the worker answers, so
     * on this path the next frame does not start refilling it before then.
     */
    private void sendFrame() {
        JSONObject json = new JSONObject();
        json.put("type", "camera");
        json.put("width", targetSize.getWidth());
        json.put("height", targetSize.getHeight());
        json.put("func", CAMERA_FRAME_FUNC);
        json.put("element", element);
        json.put("viewId", this.cameraView.getOuterPage().getPageId());
        json.put("NBPageUrl", pageUrl);
        json.put("data", frameBuffer);
        sendToWorker("cameraFrame", json, frameCallback);
    }

    /**
     * 通过OpenGL 获取指定帧数据
     *
     * @param pixel   原始像素数据（单平面）
     * @param oldW    原始宽
     * @param oldH    原始高
     * @param isFront 是否是前置摄像头
     */
    final void processFrameWithOpenGl(byte[] pixel, int oldW, int oldH, boolean isFront) {
        // Returns without setting processing when the view, its page or the frame is missing.
        if (cameraView == null || cameraView.getOuterPage() == null || pixel == null) {
            return;
        }
        try {
            // Cleared only on an exception here; on success FrameCallback clears it when the
            // worker replies.
            processing = true;
            long start = SystemClock.elapsedRealtime();
            // Order matters: fill the plane buffers, prepare, set the matrix, upload textures,
            // draw, then read back what was drawn.
            uploadYuv(pixel, oldW, oldH);
            Buffer[] yuv = new Buffer[]{yBuffer, uvBuffer};
            SmartGLRender.prepare();

            RVLogger.d(TAG, "1. opengl prepare cost ：" + String.valueOf(SystemClock.elapsedRealtime() - start));
            applyScale(isFront);
            SmartGLRender.uploadTexture(oldW, oldH, yuv);
            RVLogger.d(TAG, "2. opengl uploadTexture cost ：" + String.valueOf(SystemClock.elapsedRealtime() - start));
            SmartGLRender.draw();
            RVLogger.d(TAG, "3. opengl glDrawArrays cost ：" + String.valueOf(SystemClock.elapsedRealtime() - start));
            readPixels(oldW, oldH);
            RVLogger.d(TAG, "4. opengl glReadPixels cost ：" + String.valueOf(SystemClock.elapsedRealtime() - start));
            sendFrame();
            RVLogger.d(TAG, "5. opengl send to worker cost : " + (SystemClock.elapsedRealtime() - start));

        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
            processing = false;
        }
    }

    /**
     * 通过RenderScript获取指定帧数据
     *
     * @param data    原始像素数据
     * @param oldW    原始宽
     * @param oldH    原始高
     * @param isFront 是否是前置摄像头
     */
    final void processFrameWithRenderScript(byte[] data, int oldW, int oldH, boolean isFront) {
        try {
            processing = true;
            long start = System.currentTimeMillis();
            //从yuv 获取 rgba
            if (yuvAllocation == null) {
                // Created on the first frame, sized to that frame's byte length, and reused for
                // later frames.
                inputTypeBuilder = new Type.Builder(renderScript, Element.U8(renderScript)).setX(data.length);
                yuvAllocation = Allocation.createTyped(renderScript, inputTypeBuilder.create(), Allocation.USAGE_SCRIPT);
            }
            yuvAllocation.copyFrom(data);
            yuvToRgbScript.setInput(yuvAllocation);
            // Converts into rgbaAllocation, whose width × height was fixed in initRenderScript.
            yuvToRgbScript.forEach(rgbaAllocation);
            RVLogger.d(TAG, "YUV2RGBA : " + (System.currentTimeMillis() - start));
            //缩小
            resizeScript.setInput(rgbaAllocation);
            resizeScript.forEach_bicubic(scaledAllocation);
            RVLogger.d(TAG, "SCALE : " + (System.currentTimeMillis() - start));
            //旋转
            rotate(scaledAllocation, isFront);
            RVLogger.d(TAG, "ROTATE : " + (System.currentTimeMillis() - start));

            // 2 上传到内存中待用户使用
            if (cutBytes == null) {
                throw new IllegalArgumentException("mCutTarget is null");
            }
            // Passes scaledType's Y as width and X as height because rotation transposed the
            // scaled image.
            cropCopy(rotatedBytes, scaledType.getY(), scaledType.getX(), cutBytes, targetSize.getWidth(), targetSize.getHeight());
            RVLogger.d(TAG, "cutPictureWithARGB size : " + targetSize.getWidth() + " " + targetSize.getHeight() + " " + (System.currentTimeMillis() - start));
            frameBuffer.clear();
            frameBuffer.put(cutBytes);
            // Sets limit to the cropped length and position to 0 so the buffer is read from its
            // start.
            frameBuffer.flip();
            // Skips sending if the view or its page went away during processing.
            if (cameraView == null || cameraView.getOuterPage() == null) {
                return;
            }
            JSONObject json = new JSONObject();
            json.put("type", "camera");
            json.put("width", targetSize.getWidth());
            json.put("height", targetSize.getHeight());
            json.put("func", CAMERA_FRAME_FUNC);
            json.put("element", element);
            json.put("viewId", this.cameraView.getOuterPage().getPageId());
            json.put("NBPageUrl", pageUrl);
            json.put("data", frameBuffer);
            sendToWorker("cameraFrame", json, frameCallback);
            RVLogger.d(TAG, "Send To Worker : " + (System.currentTimeMillis() - start));
        } catch (Exception e) {
            RVLogger.e(TAG, "processFrameDataWithRenderScript exception:", e);
            processing = false;
        }
    }

    // Pushes a message to the worker of the page hosting the camera view.
    private void sendToWorker(String method, JSONObject args, IEmbedCallback callback) {
        // Method names other than onToWebViewMessage become nbcomponent.<view type>.<method>, e.g.
        // cameraFrame with view type T becomes nbcomponent.T.cameraFrame.
        if (cameraView.getOuterPage() == null) {
            throw new IllegalStateException("You should call super.onCreate first!!!");
        } else {
            JSONObject jsonObj = new JSONObject();
            if (!method.equals("onToWebViewMessage")) {
                method = cameraView.getType() + "." + method;
                method = "nbcomponent." + method;
            }

            if (args != null) {
                // Replaces the caller's element entry with the view id, then nests args under
                // data.
                args.put("element", cameraView.getViewId());
                jsonObj.put("data", args);
            }

            Render render = cameraView.getOuterPage().getRender();
            String workerId = EngineUtils.getWorkerId(render);
            Worker worker = render.getEngine().getEngineRouter().getWorkerById(workerId);
            // With no worker for this page, nothing is sent and no callback fires.
            if (worker != null) {
                EngineUtils.sendPushWorkMessage(render, worker, method, jsonObj, new WorkerCallback(this, callback));
            }
        }
    }

    /**
     * True only for mode 1; FrameTask and ReleaseTask then use the RenderScript methods.
     */
    final boolean useOpenGl() {
        return mode == 1;
    }

}
