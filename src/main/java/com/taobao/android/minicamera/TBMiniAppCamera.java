/*
 * A FrameLayout that hosts the camera preview and owns the scan state it shares with
 * FrameListener, ScanTask and PreviewHandler. startCamera builds a CameraController on the
 * inflated preview container, registers the frame and picture listeners, then opens the camera and
 * starts the preview. Frames then pass through FrameListener to ScanTask, whose outcomes return as
 * handler messages. destroyCamera releases the controller and drops pending messages.
 */
package com.taobao.android.minicamera;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CameraController;
import unnamed.LogUtil;

public class TBMiniAppCamera extends FrameLayout {

    /**
     * Message codes read by PreviewHandler and sent by startCamera, FrameListener and ScanTask.
     */
    public final static int WHAT_ERROR = 1;
    public final static int WHAT_SCAN_RESULT = 17;

    CameraController cameraManager;

    FrameLayout previewLayout;  // 手机中显示Frame的FramLayout对象

    Camera camera;
    /**
     * Filled from the camera parameters on the first processed frame; ScanTask uses it to size the
     * YuvImage.
     */
    Camera.Size previewSize;
    CameraCallback cameraCallback;
    /**
     * Bound to the looper of the thread that constructs the view; null after destroyCamera.
     */
    Handler handler = new PreviewHandler(this);
    AtomicBoolean frameIdle = new AtomicBoolean(true);
    public final int frameIntervalMs = 500;
    /**
     * Starts at 0 so the first frame always passes the interval check.
     */
    long lastFrameTime = 0L;
    Rect viewBounds;                    // previewLayout coordinates
    private Rect screenBounds;                  // previewLayout coordinates
    private Context context;

    public TBMiniAppCamera(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TBMiniAppCamera(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TBMiniAppCamera(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LogUtil.log("TBMiniAppCamera","initView");
        View view = View.inflate(context, com.taobao.android.minivideo.R.layout.layout_mini_camera_embed, this);
        previewLayout = (FrameLayout) view.findViewById(com.taobao.android.minivideo.R.id.mini_app_camera);
    }

    //添加回调事件
    public void setCameraCallback(CameraCallback cameraCallback) {
        this.cameraCallback = cameraCallback;
    }

    /**
     * Copies the view's edges relative to its parent; a null view leaves the bounds as they were.
     */
    public void updateViewBounds(View v) {
        if (v != null) {
            if (viewBounds == null) {
                viewBounds = new Rect();
            }
            viewBounds.left = v.getLeft();
            viewBounds.top = v.getTop();
            viewBounds.right = v.getRight();
            viewBounds.bottom = v.getBottom();
        }
    }

    public void updateScreenBounds(View v) {
        if (v != null) {
            if (screenBounds == null) {
                screenBounds = new Rect();
            }
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            screenBounds.left = v.getLeft();
            screenBounds.top = v.getTop();
            screenBounds.right = v.getRight();
            screenBounds.bottom = v.getBottom();
        }
    }

    Rect computeCropRect(YuvImage bitmap) {
        if (screenBounds == null || viewBounds == null) {
            return null;
        }
        // Both sizes are taken as long side by short side, so a portrait view can be compared with
        // a landscape frame.
        int bWidth = bitmap.getWidth() > bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight();
        int bHeight = bitmap.getWidth() > bitmap.getHeight() ? bitmap.getHeight() : bitmap.getWidth();
        int vWidth = viewBounds.right > viewBounds.bottom ? viewBounds.right : viewBounds.bottom;
        int vHeight = viewBounds.right > viewBounds.bottom ? viewBounds.bottom : viewBounds.right;

        float k1 = (float) bWidth / (float) vWidth;
        float k2 = (float) bHeight / (float) vHeight;
        Rect srcRect = screenBounds;
        // Axes are swapped: the view's top and bottom give the frame's x range, and its right and
        // left, mirrored against vHeight, give the y range. Example: frame 1280x720 and view
        // 1080x1920 at 0,0 give k1 = k2 = 2/3, so left = 0, top = round((1080-1080)*2/3) = 0,
        // right = round(1920*2/3) = 1280 and bottom = 720, which is the whole frame.
        int left = Math.round(srcRect.top * k1);
        int top = Math.round((vHeight - srcRect.right) * k2);
        int right = Math.round(srcRect.bottom * k1);
        int bottom = Math.round((vHeight - srcRect.left) * k2);
        Rect dstRect = new Rect(left, top, right, bottom);
        return dstRect;
    }

    public void startCamera() {
        LogUtil.log("TBMiniAppCamera","init");
        cameraManager = new CameraController(context);
        cameraManager.setPreviewContainer(previewLayout);

        //获取Camera
        try {
            // If getCamera throws, the frame listener is not registered, but opening the camera
            // and starting the preview are still tried.
            camera = cameraManager.getCamera();
            cameraManager.setFrameCallback(new FrameListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log("TBMiniAppCamera","init error");
            // Each failing step sends WHAT_ERROR, which PreviewHandler reports as a stop with
            // "OPEN_CAMERA_FAILURE"; the later steps still run.
            Message message = new Message();
            message.what = WHAT_ERROR;
            handler.sendMessage(message);
        }

        cameraManager.setPictureCallback(new PictureListener(this));

        try {
            cameraManager.openCamera();//打开相机
            LogUtil.log("TBMiniAppCamera","openCamera");
        } catch (Exception e) {
            LogUtil.log("TBMiniAppCamera","openCamera failure");
            Message message = new Message();
            message.what = WHAT_ERROR;
            handler.sendMessage(message);
        }

        try {
            cameraManager.startPreview();//开启预览
            LogUtil.log("TBMiniAppCamera","startPreview");
        } catch (Exception e) {
            LogUtil.log("TBMiniAppCamera","startPreview failure");
            Message message = new Message();
            message.what = WHAT_ERROR;
            handler.sendMessage(message);
        }
    }

    public void toggleFlash() {
        if (cameraManager != null) {
            cameraManager.setFlashOn(!cameraManager.isFlashOn());
        }
    }

    public void pauseCamera() {
        LogUtil.log("TBMiniAppCamera","pause");
        // Before startCamera or after destroyCamera the controller is null, and pause, like resume
        // and toggleFlash, does nothing.
        if (cameraManager != null) {
            cameraManager.pause();
        }
    }

    public void resumeCamera() {
        LogUtil.log("TBMiniAppCamera","resume");
        if (cameraManager != null) {
            cameraManager.resume();
        }
    }

    public void destroyCamera() {
        LogUtil.log("TBMiniAppCamera","destroy");
        if (cameraManager != null) {
            cameraManager.destroy();
            cameraManager = null;
        }
        if (handler != null) {
            // Drops pending scan and error messages so that none reach the callback after destroy.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
