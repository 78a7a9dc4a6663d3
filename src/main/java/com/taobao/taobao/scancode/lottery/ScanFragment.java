/*
 * Runs a camera preview screen that decodes codes frame by frame and opens an award page for a
 * single code or for a matched pair of codes. The camera starts only once the fragment is resumed
 * and the preview surface exists, whichever happens last, via resumed() or the surface callback.
 * Each preview frame is requested one at a time and handed to a LotteryDecodeTask on mTaskExec,
 * and isDecoding blocks further frames until handleResult runs. handleResult then opens a page,
 * keeps the code in preSimpleResult to wait for its partner, or asks for the next frame. Page and
 * image URLs come from ScanConfig in onCreate, and the touch listener drives the camera zoom.
 */
package com.taobao.taobao.scancode.lottery;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.lottery.SimpleMaDecoder;
import com.alibaba.android.lottery.SimpleResult;
import com.taobao.android.nav.Nav;
import com.taobao.tao.Globals;
import com.taobao.tao.util.DensityUtil;
import com.taobao.taobao.scancode.huoyan.views.CameraScanVerticalSeekBar;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;

import java.io.IOException;

import unnamed.CameraManager;
import unnamed.FlowTracker;
import unnamed.ImageLoader;
import unnamed.LotteryDecodeTask;
import unnamed.LotteryResultListener;
import unnamed.MaResult;
import unnamed.Resources;
import unnamed.ScanConfig;
import unnamed.ScanController;
import unnamed.TaskExecutor;
import unnamed.TaskExecutorBuilder;
import unnamed.ToastHelper;

/**
 * Acts as the camera preview callback, the ScanController the scanning flow calls back into, and
 * the listener that receives decode results.
 */
public class ScanFragment extends Fragment implements Camera.PreviewCallback, ScanController, LotteryResultListener {

    /**
     * Passed to every decode task as its double-decode flag; the config check in onCreate can only
     * set it to true.
     */
    private boolean enableDouble = true;
    private String TAG = "Lottery";
    private String pageName = "LOTTERY_ACTIVITY";

    /**
     * Fallback main page when the config has no entry; open() appends the code parameters to
     * whichever URL is in use.
     */
    private final String DEFAULT_MAIN_URL = "//market.m.shop.example/apps/market/lotteryscanaward/index.html?wh_weex=true&agComeFrom=agScan";

    private final String DEFAULT_HISTORY = "//market.m.shop.example/apps/market/lotteryscanaward/index.html?wh_weex=true&agComeFrom=agScan&agPageType=history";

    private String historyUrl = DEFAULT_HISTORY;

    private String mainAwardUrl = DEFAULT_MAIN_URL;

    /**
     * An empty manualUrl or helpUrl leaves the matching button hidden in initView.
     */
    private String manualUrl = "";
    private String manualText = "";

    private String helpUrl = "";

    /**
     * Image URLs for the two tip images, with defaults used when the config has no entry.
     */
    private String firstTipsUrl = "";
    private String secondTipsUrl = "";
    private String DEFAULT_FIRST = "//gw.cdn.example/tfs/TB1g01.XGagSKJjy0FbXXa.mVXa-1080-373.png";
    private String DEFAULT_SECOND = "//gw.cdn.example/tfs/TB1l03ydMMPMeJjy1XbXXcwxVXa-1080-373.png";

    private ImageView mFirstImg;
    private ImageView mSecondImg;

    private ViewGroup rootView;
    private SurfaceView previewView;
    private TaskExecutor mTaskExec;
    private CameraManager cameraManager;
    /**
     * Set and cleared by surfaceHolderCallback; resumed() uses it to choose between starting the
     * camera now and waiting for surfaceCreated.
     */
    private boolean hasSurface;
    /**
     * True between resumed() and paused(); the camera-opening methods return early while it is
     * false.
     */
    private boolean isResume;
    private boolean isResumedFunCalled;
    /**
     * Gates single-frame requests; stopCameraFrame clears it, restartPreviewMode sets it.
     */
    private boolean inScanning;
    /**
     * True while one decode task is in flight, so onPreviewFrame drops frames until handleResult
     * clears it.
     */
    private boolean isDecoding;

    /**
     * Crop rectangle computed once by setRectParams and handed with viewfinderHuoyanViewWidth to
     * every decode task.
     */
    private Rect dpToPx;
    private int viewfinderHuoyanViewWidth;

    /**
     * Code passed in the launching intent; resumed() moves it into preSimpleResult once and then
     * clears it.
     */
    private SimpleResult scanPageResult;
    /**
     * First code of a type 12/13 pair, held until the matching type arrives or until the next
     * resume resets it.
     */
    private SimpleResult preSimpleResult;

    /**
     * surfaceCreated starts the camera, and initCameraAndStartPreview itself returns early if the
     * fragment is not resumed.
     */
    private SurfaceHolder.Callback surfaceHolderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            hasSurface = true;
            initCameraAndStartPreview();
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            hasSurface = false;
        }
    };

    private ViewfinderTouchListener viewfinderTouchListener = new ViewfinderTouchListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each config read falls back to its default; any failure in this block is swallowed, so
        // the field defaults stay in effect.
        try {
            mTaskExec = new TaskExecutorBuilder().build();
            cameraManager = new CameraManager(getActivity().getApplicationContext());

            inScanning = true;
            ScanConfig config = ScanConfig.getInstance();
            mainAwardUrl = config.getString("android_scancode_lottery", "ag_main_award_url", DEFAULT_MAIN_URL);
            historyUrl = config.getString("android_scancode_lottery", "ag_history_url", DEFAULT_HISTORY);
            manualUrl = config.getString("android_scancode_lottery", "ag_manual_url", "");
            manualText = config.getString("android_scancode_lottery", "ag_manual_text", "");
            helpUrl = config.getString("android_scancode_lottery", "ag_help_url", "");
            firstTipsUrl = config.getString("android_scancode_lottery", "ag_need_award", DEFAULT_FIRST);
            secondTipsUrl = config.getString("android_scancode_lottery", "ag_need_logistics", DEFAULT_SECOND);
            String doubleDecode = config.getString("android_scancode_lottery", "ag_enable_double", "1");
            if (TextUtils.equals(doubleDecode, "1")) {
                enableDouble = true;
            }
        } catch (Throwable throwable) {

        }

        // A non-numeric agMaType makes parseInt throw, which is caught here and leaves
        // scanPageResult null.
        try {
            Uri data = getActivity().getIntent().getData();
            if (data != null) {
                String maType = data.getQueryParameter("agMaType");
                String maNo = data.getQueryParameter("agMaNo");
                if (!TextUtils.isEmpty(maType) && !TextUtils.isEmpty(maNo)) {
                    int dmType = Integer.parseInt(maType);
                    scanPageResult = new SimpleResult(1, maNo);
                    scanPageResult.setDmType(dmType);
                }
            }
        } catch (Throwable throwable) {

        }

        FlowTracker.getInstance().trackPage("Lottery_ui_fragment");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(Resources.layout.scanview_default_lottery, container, false);
        initView();
        initViewFinder();
        setRectParams();
        return rootView;
    }

    private void initViewFinder() {
        rootView.findViewById(Resources.id.viewfinder_main).setOnTouchListener(viewfinderTouchListener);
        // The swipe distance the listener scales against; it takes 1% of this as its movement
        // threshold.
        viewfinderTouchListener.scrollRange = DensityUtil.dip2px(getContext(), 266.0f);
        viewfinderTouchListener.seekBar = (CameraScanVerticalSeekBar) rootView.findViewById(Resources.id.kakalib_seekbar);
        viewfinderTouchListener.seekbarView = rootView.findViewById(Resources.id.seekbarComponent);
        viewfinderTouchListener.progressCallback = new ViewfinderTouchListener.ProgressCallback() {

            @Override
            public void onProgress(float progress) {
                try {
                    // The fraction from the seek bar is mapped onto the zoom range, e.g. max zoom
                    // 60 and progress 0.5 give (int)(1 + 30) = 31.
                    cameraManager.setZoom((int) (1 + cameraManager.getMaxZoom() * progress));
                } catch (Throwable e) {
                    TaoLog.Loge(TAG, e.getLocalizedMessage());
                }

            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns at once when the crop rectangle was already computed in onCreateView.
        setRectParams();
        resumed();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewfinderTouchListener.progressCallback = null;
        viewfinderTouchListener.seekBar = null;
        viewfinderTouchListener.seekbarView = null;
        viewfinderTouchListener = null;
        surfaceHolderCallback = null;
    }

    private void initView() {
        previewView = (SurfaceView) rootView.findViewById(Resources.id.surface_view);

        View title = rootView.findViewById(Resources.id.title);
        title.setVisibility(View.VISIBLE);
        title.setBackgroundResource(Resources.drawable.title_bar);

        View scanCodeViewLly = rootView.findViewById(Resources.id.scan_code_view_lly);
        scanCodeViewLly.setVisibility(View.VISIBLE);

        View leftNav = rootView.findViewById(Resources.id.kakalib_button_nav_left);
        leftNav.setVisibility(View.VISIBLE);
        leftNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }
        });

        final View historyBtn = rootView.findViewById(Resources.id.btn_history);
        historyBtn.setVisibility(View.VISIBLE);
        historyBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The same fixed spm parameter is appended here, on the manual link and in open().
                Nav.a(view.getContext()).b(historyUrl + "&spm=a2126.10182270.0.0");
            }
        });

        if (!TextUtils.isEmpty(helpUrl)) {
            View helpBtn = rootView.findViewById(Resources.id.btn_help);
            helpBtn.setVisibility(View.VISIBLE);
            helpBtn.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    Nav.a(view.getContext()).b(helpUrl);
                }
            });
        }

        if (!TextUtils.isEmpty(manualUrl) ) {
            View manualLly = rootView.findViewById(Resources.id.manual_lly);
            manualLly.setVisibility(View.VISIBLE);
            manualLly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Nav.a(view.getContext()).b(manualUrl + "&spm=a2126.10182270.0.0");
                }
            });
            TextView manualTips = (TextView) manualLly.findViewById(Resources.id.manual_tips);
            manualTips.setText(manualText);
        }

        mFirstImg = (ImageView) rootView.findViewById(Resources.id.first_tips_image);
        mSecondImg = (ImageView) rootView.findViewById(Resources.id.second_tips_image);

        try {
            // tip images are 1080x373, scaled to the screen width
            int width = getResources().getDisplayMetrics().widthPixels;
            // Keeps the 1080x373 ratio, e.g. a 1440 px wide screen gives (1440*373 + 0.1) / 1080 =
            // 497 px.
            int height = (int) ((width * 373 + 0.1) / 1080);

            ViewGroup.LayoutParams lp1 = mFirstImg.getLayoutParams();
            lp1.height = height;

            ViewGroup.LayoutParams lp2 = mSecondImg.getLayoutParams();
            lp2.height = height;
            ImageLoader.getInstance().with(getContext()).load(firstTipsUrl).into(mFirstImg);
            ImageLoader.getInstance().with(getContext()).load(secondTipsUrl).into(mSecondImg);

        } catch (Throwable e) {

        }
    }

    /**
     * Measures views with UNSPECIFIED specs, so it works before layout and uses each view's
     * natural size rather than its laid-out size.
     */
    private void setRectParams() {
        if (dpToPx != null) {
            return;
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        View title = rootView.findViewById(Resources.id.title);
        title.measure(widthSpec, heightSpec);
        int width1 = title.getMeasuredWidth();
        int height1 = title.getMeasuredHeight();
        // Takes the smaller measured side of the title bar, and below adds the smaller side of the
        // strip above the viewfinder, e.g. 1080x144 and 1080x60 give 144 + 60 = 204.
        int top1 = width1 > height1 ? height1 : width1;

        View viewfinderTop = rootView.findViewById(Resources.id.top_of_viewfinder);
        viewfinderTop.measure(widthSpec, heightSpec);
        int width2 = viewfinderTop.getMeasuredWidth();
        int height2 = viewfinderTop.getMeasuredHeight();
        top1 = top1 + (width2 > height2 ? height2 : width2);

        View viewfinderMain = rootView.findViewById(Resources.id.viewfinder_main);

        rootView.measure(widthSpec, heightSpec);
        int right = rootView.getMeasuredWidth();
        int bottom = rootView.getMeasuredHeight();

        viewfinderMain.measure(widthSpec, heightSpec);
        int mainViewfinderWidth = viewfinderMain.getMeasuredWidth();
        int mainViewfinderHeight = viewfinderMain.getMeasuredHeight();

        // The summed offset becomes the left edge, e.g. (204, 0, 1080, 1920) with a 1080x1920
        // root.
        dpToPx = new Rect(top1, 0, right, bottom);

        // Larger of the viewfinder's two measured sides.
        viewfinderHuoyanViewWidth =  mainViewfinderWidth > mainViewfinderHeight ? mainViewfinderWidth  : mainViewfinderHeight;
    }

    /**
     * Opens the driver, starts the preview and, while scanning is on, requests the first frame and
     * starts autofocus; an open or preview failure shows the error dialog instead.
     */
    private void initCameraAndStartPreview() {
        if (!isResume) {
            return;
        }

        rootView.setVisibility(View.VISIBLE);
        boolean invokeMethodSucc = false;

        try {
            // Failures here include the IllegalStateException that initCamera throws for a null
            // holder, which also ends in the error dialog.
            initCamera(previewView.getHolder(), false);
            invokeMethodSucc = true;
        } catch (Throwable e) {
            TaoLog.Loge(TAG, e.getLocalizedMessage());
        }

        if (!invokeMethodSucc) {
            showOpenCameraErrorDialog();
            return;
        }

        if (!invokeCameraPreviewMethod()) {
            showOpenCameraErrorDialog();
            return;
        }

        // When scanning was stopped the preview still runs, but no frame is requested until
        // restartPreviewModeAndRequestOneFrame is called.
        if (!inScanning) {
            return;
        }

        restartPreviewModeAndRequestOneFrame();
        cameraManager.startAutoFocus();
    }

    /**
     * Returns without error when the driver is already open or the fragment is paused, so
     * invokeCameraPreviewMethod decides afterwards whether the camera is really usable.
     */
    private void initCamera(SurfaceHolder holder, boolean host) throws OutOfMemoryError, RuntimeException, IOException {
        if (holder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager == null) {
            cameraManager = new CameraManager(getActivity());
        }
        if (cameraManager.isOpen()) {
            return;
        }
        if (!isResume) {
            return;
        }
        cameraManager.openDriver(holder, host, pageName);
    }

    /**
     * Stops the preview and autofocus before releasing the driver.
     */
    private void closeCameraDriver() {
        if (cameraManager != null) {
            cameraManager.stopPreview();
            cameraManager.cancelAutoFocus();
            cameraManager.closeDriver();
        }
    }

    /**
     * Asks the camera for a single frame to be delivered to onPreviewFrame; returns false when
     * scanning is stopped, the manager is missing or the request throws.
     */
    private boolean requestOneFramePreviewCallback() {
        if (cameraManager != null && inScanning) {
            try {
                cameraManager.setPreviewHolder(previewView.getHolder());
                cameraManager.requestPreviewFrame(this);
            } catch (Exception e) {
                TaoLog.Loge(TAG, e.getLocalizedMessage());
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * The dialog is not cancelable, so it closes only through its two buttons; if building it
     * throws, a toast with the error text is shown instead.
     */
    private void showOpenCameraErrorDialog() {
        try {
            LayoutInflater layoutInflater = getActivity().getLayoutInflater();
            View inflate = layoutInflater.inflate(Resources.layout.scancode_open_camera_fail_alert, null);
            View confirm = inflate.findViewById(Resources.id.btn_confirm);

            final TBMaterialDialog dialog = new TBMaterialDialog.a(getActivity()).a(inflate, false).f();
            dialog.setCancelable(false);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            inflate.findViewById(Resources.id.btn_url).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Nav.a(getActivity()).b(Globals.getApplication().getString(Resources.string.kakalib_msg_camera_framework_bug_url));
                }
            });
            dialog.show();
        } catch (Throwable e) {
            ToastHelper.show(LayoutInflater.from(getActivity().getApplicationContext()), getActivity().getApplicationContext(), Globals.getApplication().getString(Resources.string.kakalib_msg_camera_framework_bug));
        }
    }

    /**
     * No lock animation or sound is played here; both calls only return false.
     */
    @Override
    public boolean playLockAnim(MaResult maResult) {
        return false;
    }

    @Override
    public boolean playScanSuccessSound() {
        return false;
    }

    @Override
    public boolean invokeCameraPreviewMethod() {
        if (cameraManager == null || !cameraManager.isOpen()) {
            return false;
        }
        try {
            cameraManager.startPreview();
        } catch (Throwable e) {
            TaoLog.Loge(TAG, e.getLocalizedMessage());
            return false;
        }
        return true;
    }

    @Override
    public boolean restartPreviewMode() {
        inScanning = true;
        return true;
    }

    @Override
    public boolean restartPreviewModeAndRequestOneFrame() {
        if (!restartPreviewMode()) {
            return false;
        }

        if (cameraManager == null || !cameraManager.isOpen()) {
            return false;
        }

        return requestOneFramePreviewCallback();
    }

    /**
     * Returns false whether or not the frame request succeeded.
     */
    @Override
    public boolean requestCameraFrame() {
        requestOneFramePreviewCallback();
        return false;
    }

    /**
     * Stops further frame requests only; the preview and the camera stay open.
     */
    @Override
    public boolean stopCameraFrame() {
        inScanning = false;
        return false;
    }

    @Override
    public boolean isFrontCamera() {
        return false;
    }

    @Override
    public Point getPreviewSize() {
        if (cameraManager == null) {
            return null;
        } else {
            return cameraManager.getCameraResolution();
        }
    }

    /**
     * When the surface already exists the camera starts at once; otherwise the callback is
     * registered and surfaceCreated starts it.
     */
    private void resumed() {
        isResume = true;
        isResumedFunCalled = true;
        if (hasSurface) {
            initCameraAndStartPreview();
        } else {
            SurfaceHolder holder = previewView.getHolder();
            holder.addCallback(surfaceHolderCallback);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // A code from the intent becomes the pending first half of a pair, and the tip images
        // switch by its type.
        if (null != scanPageResult) {
            preSimpleResult = scanPageResult;
            if (preSimpleResult.getDmType() == 13) {
                mFirstImg.setVisibility(View.GONE);
                mSecondImg.setVisibility(View.VISIBLE);
            } else if (preSimpleResult.getDmType() == 12) {
                mFirstImg.setVisibility(View.VISIBLE);
                mSecondImg.setVisibility(View.GONE);
            }
            scanPageResult = null;
        } else {
            // With no intent code, any code pending from before the pause is dropped.
            preSimpleResult = null;
            mFirstImg.setVisibility(View.VISIBLE);
            mSecondImg.setVisibility(View.GONE);
        }
    }

    /**
     * Returns before touching the camera if resumed() never ran, since nothing was opened then.
     */
    private void paused() {
        isResume = false;
        // Clears a static buffer shared with the decoder.
        SimpleMaDecoder.sGreyData = null;

        if (!isResumedFunCalled) {
            return;
        }

        closeCameraDriver();
        if (!hasSurface) {
            SurfaceHolder holder = previewView.getHolder();
            if (holder != null) {
                holder.removeCallback(surfaceHolderCallback);
            }
            hasSurface = false;
        }
    }

    /**
     * Only one decode task runs at a time; frames arriving while one is in flight are ignored.
     */
    @Override
    public void onPreviewFrame(final byte[] bytes, final Camera camera) {
        if (isDecoding) {
            return;
        }
        isDecoding = true;
        try {
            LotteryDecodeTask task = new LotteryDecodeTask(this, bytes, camera);
            task.setCropRect(dpToPx, viewfinderHuoyanViewWidth);
            task.setDecodeOptions(true, false);
            task.setDoubleDecode(enableDouble);
            mTaskExec.execute(task);
        } catch (Throwable e) {
            // Clears the flag when submission fails, so the next requested frame can be decoded.
            isDecoding = false;
            TaoLog.Loge("scancode", e.getMessage());

        }
    }

    /**
     * Every path either opens a page or requests another frame, which keeps the
     * one-frame-at-a-time loop going; a null result counts as no code found.
     */
    @Override
    public boolean handleResult(SimpleResult result) {
        isDecoding = false;
        if (result == null) {
            requestCameraFrame();
            return false;
        }

        playScanSuccessSound();

        // codes of type 12 and 13 belong together: the first one is kept until its partner is scanned
        if (null != result.subResult) {
            // A result that already carries its partner opens both at once.
            open(result, result.subResult);
        } else if (result.getDmType() == 13) {
            // For example, a type 12 code is stored first and a type 13 code then opens with the
            // 13 as first and the 12 as second; a second code of the same type replaces the stored
            // one.
            if (null != preSimpleResult && preSimpleResult.getDmType() == 12) {
                open(result, preSimpleResult);
            } else {
                mFirstImg.setVisibility(View.GONE);
                mSecondImg.setVisibility(View.VISIBLE);
                preSimpleResult = result;
                requestCameraFrame();
            }
        } else if (result.getDmType() == 12) {
            if (null != preSimpleResult && preSimpleResult.getDmType() == 13) {
                open(result, preSimpleResult);
            } else {
                mFirstImg.setVisibility(View.VISIBLE);
                mSecondImg.setVisibility(View.GONE);
                preSimpleResult = result;
                requestCameraFrame();
            }
        } else if (result.getDmType() == 11) {
            // Type 11 needs no partner and opens alone.
            open(result, null);
        } else {
            // Any other type is ignored and scanning continues.
            requestCameraFrame();
        }

        return false;
    }

    /**
     * Parameters are joined with "&", which fits a base URL that already carries a query, as both
     * defaults do; agCodeType is taken from the first result only.
     */
    protected void open(SimpleResult first, SimpleResult second) {
        String url = mainAwardUrl;

        // A single code goes in agCodeNoA, a pair in agCodeNoB and agCodeNoC.
        if (second == null) {
            url += "&agCodeNoA=" + first.getText();
        } else {
            url += "&agCodeNoB=" + first.getText();
            url += "&agCodeNoC=" + second.getText();
        }

        url += "&agCodeType=" + first.getType();
        url += "&spm=a2126.10182270.0.0";

        // When the navigation call returns true the pairing state and tip images are reset;
        // otherwise scanning continues with a new frame.
        if (Nav.a(getActivity()).b(url)) {
            preSimpleResult = null;
            mFirstImg.setVisibility(View.VISIBLE);
            mSecondImg.setVisibility(View.GONE);
        } else {

            requestCameraFrame();
        }

    }
}
