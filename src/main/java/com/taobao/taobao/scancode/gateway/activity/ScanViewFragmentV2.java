/*
 * Builds the viewfinder overlay for the scan screen. It has a header tip area, a viewfinder body
 * where taps and vertical drags drive a zoom seek bar and the camera zoom, a torch toggle, an
 * optional one-time promotional bubble and an optional downloaded nine-patch frame background. The
 * host calls the setters (scan mode, view type, description, header click listener, camera
 * manager, background URI) before the view is created, because onCreateView reads remote config
 * and initView then uses those fields once. Gestures flow from ViewfinderTouchListener into
 * zoomSeekBar, which moves the bar and passes a 0–1 zoom fraction to the CameraManager. Torch
 * state lives in the torch button's tag, and show/hide fade the whole root view.
 */
package com.taobao.taobao.scancode.gateway.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.taobao.windvane.util.TaoLog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.tao.Globals;
import com.taobao.tao.util.DensityUtil;
import com.taobao.taobao.scan.camera.CameraManager;
import com.taobao.taobao.scancode.gateway.object.ScanViewType;
import com.taobao.taobao.scancode.huoyan.ui.ViewfinderHuoyanViewV2;
import com.taobao.taobao.scancode.huoyan.views.CameraScanVerticalSeekBar;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;

import unnamed.R;
import unnamed.UiTreeTransformer;
import unnamed.DebugLogger;
import unnamed.RemoteConfig;
import unnamed.ImageLoader;
import unnamed.FailureEvent;
import unnamed.ImageResponseListener;
import unnamed.ImageResponse;
import unnamed.NinePatchBuilder;
import unnamed.ScanModeConfig;

/**
 * 二维码，闪光灯Fragment
 *
 */
public class ScanViewFragmentV2 extends Fragment {
    private static final String TAG = "ScanViewFragmentV2";
    /**
     * Must be set before onCreateView; if it is null, no layout is inflated and every view field
     * stays null.
     */
    private ScanModeConfig scancodeMode;
    private ViewfinderHuoyanViewV2 viewfinderHuoyanView;

    private TIconFontTextView torchBtn;
    private View rootView;
    /**
     * Picks the clickable activity header in updateViewfinderTop; it is read only while the view
     * is being created.
     */
    private boolean isScanActivity;

    private String description ;
    private ScanViewType currentScanViewType;
    private View.OnClickListener viewfinderTopClickedListener;

    /**
     * Viewfinder height in pixels. It starts at 266dp and is replaced by the measured height after
     * layout; one percent of it is the touch listener's movement threshold.
     */
    private int heightOfViewfinder;
    private ViewfinderTouchListener viewfinderTouchListener = new ViewfinderTouchListener();
    private CameraManager mCameraManager;
    private ViewGroup scanContentLayout;

    private View seekBarComponent;
    private CameraScanVerticalSeekBar cameraScanVerticalSeekBar;

    /**
     * Bounds of the special activity window, parsed as epoch milliseconds by isActvityInvalid.
     */
    private String startTime = "";
    private String endTime = "";
    private String boxText = "";
    private String defaultTip = "";

    //是否是特殊活动（比如春运）
    private boolean isSpeActivity = false;
    //是否是第一次展示
    private boolean isFrist = false;

    /**
     * Nine-patch image URI saved by setViewFinderBackground; it is read only in initView, so a
     * later change needs updateViewFinderBackground.
     */
    private String mDynamicViewFinderNineBackground = null;

    public ScanViewFragmentV2() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Config is read before the mode check, so isFrist is reset to true each time a view is
        // created.
        initConfig();
        if (scancodeMode == null) {
            // Without a mode, the base Fragment supplies no view, so initView and all view lookups
            // are skipped.
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        rootView = inflater.inflate(R.layout.scanview_default_huoyan_v2, container, false);

        initView(rootView);

        return rootView;
    }

    public View getViewfinderMain() {
        return rootView.findViewById(R.id.viewfinder_main);
    }

    /**
     * Looked up once and cached; rootView must already be inflated.
     */
    public ViewGroup getViewfinderTop() {
        if (scanContentLayout == null) {
            scanContentLayout = (ViewGroup) rootView.findViewById(R.id.scan_content_layout);
        }
        return scanContentLayout;
    }

    @Override
    public void onResume() {
        super.onResume();

        //每次resume都设置为隐藏
        changeTorchVisible(false);
    }

    /**
     * Turns gestures on the viewfinder body into zoom changes. A short tap reveals the zoom bar,
     * and a one-finger drag that is mostly vertical changes zoom in steps of one percent of the
     * viewfinder height.
     */
    class ViewfinderTouchListener implements View.OnTouchListener {

        private static final int MAX_ZOOM_STEP = 100;
        /**
         * Once set to VERTICAL it stays that way until ACTION_UP. A mostly horizontal move leaves
         * it NONE, so later moves are judged again.
         */
        private volatile TouchMode touchMode = TouchMode.NONE;
        private int pointerCount = 0;
        private float lastY;
        private float lastX;
        private float downX;
        private float downY;
        /**
         * Lets the zoomdrag event be sent at most once per gesture.
         */
        private boolean firstZoomMove = false;
        private AsyncTask<Void, Void, Void> seekBarHideTask;

        private ViewfinderTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Threshold for tap detection and for each zoom step; for example, a 798px viewfinder
            // gives 7.98px.
            float zoomMaxMove = (float) (heightOfViewfinder * 0.01);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                {
                    // A new gesture resets the pointer count and anchors both the tap origin and
                    // the last drag position.
                    pointerCount = 1;
                    lastY = event.getY();
                    downY = event.getY();
                    lastX = event.getX();
                    downX = event.getX();

                    firstZoomMove = true;
                    break;
                }
                // Extra fingers raise the count, so ACTION_MOVE is ignored until they lift.
                case MotionEvent.ACTION_POINTER_DOWN:
                    pointerCount++;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    pointerCount--;
                    break;
                case MotionEvent.ACTION_UP:
                {
                    pointerCount = 0;
                    touchMode = TouchMode.NONE;

                    // Sum of the X and Y distance from the down point; below the threshold the
                    // gesture counts as a tap and reveals the zoom bar.
                    float movedY = Math.abs(event.getX() - downX) + Math.abs(event.getY() - downY);
                    if (movedY < zoomMaxMove) {
                        seekBarComponent.setVisibility(View.VISIBLE);
                        seekBarComponent.bringToFront();
                        TBS.Adv.ctrlClicked(CT.Button, "click");
                    }

                    // Any earlier hide timer is cancelled so the bar stays a full two seconds
                    // after this lift; a cancelled AsyncTask never reaches onPostExecute.
                    if (seekBarComponent.isShown()) {
                        if (seekBarHideTask != null) {
                            seekBarHideTask.cancel(true);
                        }
                        seekBarHideTask = new SeekBarHideTask();
                        seekBarHideTask.execute(new Void[] { null, null, null });
                    }

                    break;
                }
                case MotionEvent.ACTION_MOVE:
                {
                    if (pointerCount == 1) {
                        float currentY = event.getY();
                        float currentX = event.getX();

                        if (touchMode == TouchMode.NONE) {
                            // Moves that stay inside the threshold on both axes are treated as
                            // jitter and ignored.
                            if (Math.abs(currentY - downY) < zoomMaxMove && Math.abs(currentX - downX) < zoomMaxMove) {
                                break;
                            } else {
                                // Only a move that is more vertical than horizontal starts
                                // zooming; a tie leaves the mode NONE.
                                if (Math.abs(currentY - downY) > Math.abs(currentX - downX)) {
                                    touchMode = TouchMode.VERTICAL;
                                }
                            }
                        }

                        if (touchMode == TouchMode.VERTICAL) {
                            //垂直方向缩放
                            seekBarComponent.setVisibility(View.VISIBLE);
                            seekBarComponent.bringToFront();

                            // The pending hide is cancelled during the drag so the bar cannot
                            // vanish mid-gesture; a new timer starts on ACTION_UP.
                            if (seekBarHideTask != null) {
                                seekBarHideTask.cancel(true);
                            }

                            // Measured from the last applied position, not the down point, so each
                            // step is relative.
                            float movedY = Math.abs(currentY - lastY);
                            if (movedY > zoomMaxMove) {
                                if (firstZoomMove) {
                                    if (ScanViewType.DEFAULT == currentScanViewType) {
                                        TBS.Adv.ctrlClickedOnPage("ScanHome",CT.Button, "zoomdrag");
                                    }
                                    firstZoomMove = false;
                                }

                                // Upward movement gives a positive step. For example, a threshold
                                // of 7.98px and a 20px upward move give a step of about 2.5.
                                zoomSeekBar((lastY - currentY) / zoomMaxMove);
                                // lastY advances only when a step is applied, so small moves add
                                // up until they pass the threshold.
                                lastY = currentY;
                            }
                        }
                    }
                    break;
                }
            }
            // The event is always consumed so this listener keeps getting the rest of the gesture.
            return true;
        }

        /**
         * 两秒后隐藏缩放条
         */
        class SeekBarHideTask extends AsyncTask<Void, Void, Void> {
            private SeekBarHideTask() {
            }

            @Override
            protected Void doInBackground(Void... params) {
                return sleepInBackground(params);
            }

            @Override
            protected void onPostExecute(Void result) {
                hideSeekBar(result);
            }

            protected Void sleepInBackground(Void... params) {
                try {
                    // Runs off the UI thread; cancel(true) interrupts this sleep, and the
                    // interrupt is only printed.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            protected void hideSeekBar(Void result) {
                // Runs on the UI thread once the two-second wait ends without being cancelled.
                seekBarComponent.setVisibility(View.GONE);
                super.onPostExecute(result);
            }
        }

    }

    /**
     * 模式
     */
    enum TouchMode {
        //竖方向上操作
        VERTICAL,
        //默认状态
        NONE,
    }

    /**
     * Reads remote switches: an optional JSON object with activity start and end times plus bubble
     * text, and the header tip, which falls back to a string resource. Bad JSON or a non-numeric
     * time is caught and logged, leaving isSpeActivity false and boxText empty.
     */
    private void initConfig() {
        //特殊活动配置
        String speActivityConfig = RemoteConfig.getInstance().getConfig("android_scancode_client", "speActivity",
                "");
        if (!TextUtils.isEmpty(speActivityConfig)) {
            try {
                JSONObject js = JSONObject.parseObject(speActivityConfig);
                if (js != null) {
                    startTime = js.getString("activityStartTime");
                    endTime = js.getString("activityEndTime");
                    // True only while the current time is inside the configured window.
                    isSpeActivity = isActvityInvalid(startTime, endTime);
                    boxText = js.getString("scancodeBoxText");
                }
            } catch (Exception e) {
                TaoLog.e("ScanViewFragment", e.getMessage());
            }
        }

        //二维码框顶部文案
        defaultTip = RemoteConfig.getInstance().getConfig("scancode_top_tip", "default_tip",
                getResources().getString(R.string.scancode_top_tip_default_v2));

        // Arms the one-time bubble animation for this view.
        isFrist = true;

    }

    private void initView(View rootView) {

        try {
            // Failures in this transform are only logged, so view setup goes on.
            UiTreeTransformer.transform(getContext(), rootView);
        } catch (Throwable throwable) {
            DebugLogger.logThrowable(throwable,"uiTreeTransform error");
        }

        // Fallback height until the posted runnable can read the laid-out size; a measured height
        // of zero is ignored.
        heightOfViewfinder = DensityUtil.dip2px(getContext(), 266);
        viewfinderHuoyanView = (ViewfinderHuoyanViewV2) rootView.findViewById(R.id
                .viewfinder_main);
        viewfinderHuoyanView
                .post(new Runnable() {
                    @Override
                    public void run() {
                        int newHeightOfViewfinder = viewfinderHuoyanView.getHeight();

                        if (newHeightOfViewfinder > 0) {
                            heightOfViewfinder = newHeightOfViewfinder;
                        }
                    }
                });

        // Both read fields the host set before creation; they are not rerun when those setters are
        // called later.
        updateViewfinder(getActivity(), rootView, currentScanViewType);
        updateViewfinderTop();

        cameraScanVerticalSeekBar = (CameraScanVerticalSeekBar) rootView.findViewById(R.id.kakalib_seekbar);
        seekBarComponent = rootView.findViewById(R.id.seekbarComponent);

        viewfinderHuoyanView.getViewfinderBody().setOnTouchListener(viewfinderTouchListener);

        torchBtn = (TIconFontTextView) rootView.findViewById(R.id.btn_torch);

        // Seeds the tag with false before any click reads it, since getTorchStatus unboxes the
        // tag.
        setTorchStatus(false);
        changeTorchVisible(false);
        torchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips the camera torch and the icon together. Turning it off also hides the
                // button, and without a camera manager nothing changes.
                Boolean torchStatus = getTorchStatus();

                if (mCameraManager != null) {
                    mCameraManager.setTorch(!torchStatus);
                    setTorchStatus(!torchStatus);

                    if (torchStatus) {
                        changeTorchVisible(false);
                    }
                }
            }
        });

        // Applies a background URI that was set before the view existed.
        if (!TextUtils.isEmpty(mDynamicViewFinderNineBackground)){
            updateViewFinderBackground(mDynamicViewFinderNineBackground);
        }
    }

    public void setViewFinderBackground(String nineImgUri){
        mDynamicViewFinderNineBackground = nineImgUri;
    }

    /**
     * Downloads the image and installs it as a stretchable frame on the viewfinder body. Does
     * nothing for an empty URI or before the view exists.
     */
    public void updateViewFinderBackground(final String uri){
        if (TextUtils.isEmpty(uri)){
            return;
        }

        if (viewfinderHuoyanView != null && viewfinderHuoyanView.getViewfinderBody() != null){

            DebugLogger.logDebug("[festivalSkin]updateViewFinderBackground begin update:" + uri);

            final View viewfinder = viewfinderHuoyanView.getViewfinderBody();

            ImageLoader.instance().with(Globals.getApplication())
                    .load(uri)
                    .successListener(new ImageResponseListener<ImageResponse>() {
                        @Override
                        public boolean onResponse(ImageResponse succPhenixEvent) {
                            try{
                                long t1 = System.currentTimeMillis();

                                BitmapDrawable drawable = succPhenixEvent.getDrawable();
                                if (drawable != null && drawable.getBitmap() != null){
                                    // Passes the same narrow 0.5–0.51 stretch range for both axes.
                                    Drawable nineDrawable = new NinePatchBuilder().horizontalStretch(0.5f, 0.51F)
                                            .verticalStretch(0.5f, 0.51F).build(getResources(),drawable.getBitmap());


                                    // setBackground exists from API 16; older releases use
                                    // setBackgroundDrawable.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                                        viewfinder.setBackground(nineDrawable);
                                    } else {
                                        viewfinder.setBackgroundDrawable(nineDrawable);
                                    }
                                    long t2 = System.currentTimeMillis();

                                    DebugLogger.logDebug("[festivalSkin]updateViewFinderBackground success:" + succPhenixEvent.getUrl() + ",cost time:" + (t2 - t1));

                                }

                            }catch (Throwable throwable){
                                DebugLogger.logThrowable(throwable,"[festivalSkin]updateViewFinderBackground load image error");
                                // Any failure while building or setting the drawable is logged and
                                // reported as false.
                                return false;
                            }

                            return true;
                        }
                    })
                    .failureListener(new ImageResponseListener<FailureEvent>() {
                        @Override
                        public boolean onResponse(FailureEvent failPhenixEvent) {
                            DebugLogger.logError("[festivalSkin]updateViewFinderBackground load viewfinder background image error:" + uri);
                            return false;
                        }
                    }).fetch();


        }


    }
    /**
     * 按步长调整缩放条进度，并同步到相机缩放
     */
    private void zoomSeekBar(float zoomStep) {
        // The float step is added, truncated toward zero and clamped to the range 0 to max. For
        // example, progress 50 with step 2.5 gives 52, with step -2.5 gives 47, and with step -60
        // gives 0.
        int maxStep = cameraScanVerticalSeekBar.getMax();
        int currentStep = cameraScanVerticalSeekBar.getProgress();
        int unzoomStep = (int) (currentStep + zoomStep);
        if (unzoomStep < 0) {
            unzoomStep = 0;
        }
        if (unzoomStep > maxStep) {
            unzoomStep = maxStep;
        }
        cameraScanVerticalSeekBar.setProgress(unzoomStep);

        try {
            // The camera gets progress as a fraction of max; for example, 52 of 100 gives 0.52.
            float value = (float) cameraScanVerticalSeekBar
                    .getProgress() / cameraScanVerticalSeekBar.getMax();

            if (mCameraManager != null) {
                mCameraManager.setZoom(value);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置闪光灯状态
     * @param isOn 开或者关
     */
    public void setTorchStatus(boolean isOn) {
        // The state is stored in the button tag and shown by the icon-font glyph.
        torchBtn.setTag(isOn);
        torchBtn.setText(isOn ? R.string.uik_icon_flash_light_open : R.string
                .uik_icon_flash_light_close);
    }

    /**
     * 获取闪光灯状态
     * @return 闪光灯状态
     */
    public boolean getTorchStatus() {
        // Valid only after initView has seeded the tag.
        return (Boolean) torchBtn.getTag();
    }

    public void setScanActivity(boolean scanActivity) {
        isScanActivity = scanActivity;
    }

    public void setScancodeMode(ScanModeConfig scancodeMode) {
        this.scancodeMode = scancodeMode;
    }

    public void setViewfinderTopClickedListener(View.OnClickListener viewfinderTopClickedListener) {
        this.viewfinderTopClickedListener = viewfinderTopClickedListener;
    }

    public void setCameraManager(CameraManager mCameraManager) {
        this.mCameraManager = mCameraManager;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCurrentScanViewType(ScanViewType currentScanViewType) {
        this.currentScanViewType = currentScanViewType;
    }

    /**
     * 更新扫码框界面
     * @param context 设备的Context
     * @param rootView 扫码框所在布局文件
     * @param currentScanViewType 当前扫码类型
     */
    private void updateViewfinder(final Context context , final View rootView , ScanViewType currentScanViewType) {
        if (rootView == null) {
            return;
        }

        // The laser line is always made visible.
        ImageView viewfinderLaser = (ImageView)rootView.findViewById(R.id.viewfinder_laser);
        if (viewfinderLaser != null) {
            viewfinderLaser.setVisibility(View.VISIBLE);
        }

        final TextView box = (TextView)rootView.findViewById(R.id.viewfinder_box_text);

        // The bubble needs text, the default view type and a live activity window; this checks the
        // field, which initView also passes in.
        if (!TextUtils.isEmpty(boxText) && ScanViewType.DEFAULT == this.currentScanViewType && isSpeActivity){
            if (isFrist){
                box.setText(boxText);
                box.setVisibility(View.VISIBLE);
                // The push-in animation runs first. Its end listener swaps in the push-out
                // animation, and when that ends the bubble is hidden and isFrist is cleared.
                final  Animation animation = AnimationUtils.loadAnimation(context,R.anim.scancode_push_up_in);
                final  Animation animation1 = AnimationUtils.loadAnimation(context,R.anim.scancode_push_up_out);
                box.setAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        box.setAnimation(animation1);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        box.setVisibility(View.INVISIBLE);
                        isFrist = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


            } else {
                //保证第2次打开二维码不显示吐泡
                box.setVisibility(View.INVISIBLE);
            }

        }
    }

    private void updateViewfinderTop() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Clears the previous header so repeated calls do not stack layouts.
        getViewfinderTop().removeAllViews();
        // Header choice: scan activity first, then the FRIEND type, otherwise the default tip.
        if (this.isScanActivity) {
            View v = inflater.inflate(R.layout.scancode_gateway_desc_scan_activity, getViewfinderTop(), true);
            // With attachToRoot true, inflate returns the container itself, so the click listener
            // and the tip lookup apply to the whole header area.
            v.setOnClickListener(viewfinderTopClickedListener);

            if(!TextUtils.isEmpty(description)) {
                TextView tipView = (TextView) v.findViewById(R.id.top_tip);
                tipView.setText(description);
            }

            try {
                UiTreeTransformer.transform(v.getContext(), v);
            } catch (Throwable e) {
            }

        } else if(currentScanViewType == ScanViewType.FRIEND){
            View v = inflater.inflate(R.layout.scancode_gateway_desc_friend, getViewfinderTop(), true);
            try {
                UiTreeTransformer.transform(v.getContext(), v);
            } catch (Throwable throwable) {
            }
        } else {
            inflater.inflate(R.layout.scancode_gateway_desc_default_v2, getViewfinderTop(), true);
            TextView tipView = (TextView) getViewfinderTop().findViewById(R.id.scan_content_tip_default_tv);
            // Shows the remote tip or its resource fallback.
            tipView.setText(defaultTip);

            try {
                UiTreeTransformer.transform(tipView.getContext(), tipView);
            } catch (Throwable e) {
            }
        }
    }

    public void changeTorchVisible(boolean visible){
        // Null before the view exists or when no mode was set, so calls such as the one in
        // onResume do nothing then.
        if (torchBtn == null)
            return;

        if (visible){
            torchBtn.setVisibility(View.VISIBLE);
        } else {
            torchBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when both times are present and the current time lies between them,
     * inclusive; for example, start 1000, end 2000 and now 1500 give true. A non-numeric value
     * throws NumberFormatException, which initConfig catches.
     */
    private boolean isActvityInvalid(String startTime,String endtime){
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endtime)){
            return false;
        }

        long startTimeL = Long.valueOf(startTime);
        long endTimeL = Long.valueOf(endtime);

        long curTime = System.currentTimeMillis();

        if (curTime >= startTimeL && curTime <= endTimeL){
            return true;
        }

        return false;
    }

    /**
     * 显示
     */
    public void show(){
        if (rootView != null) {
            // Fades from transparent to opaque over 300ms. fillAfter keeps the final alpha, and
            // the view is marked VISIBLE when the fade ends.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(300);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rootView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            rootView.startAnimation(alphaAnimation);
        }
    }

    /**
     * 隐藏
     */
    public void hide(){
        if (rootView != null) {
            // Mirror of show: after the 300ms fade the root becomes GONE, so it no longer takes up
            // space or receives touches.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(300);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rootView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            rootView.startAnimation(alphaAnimation);
        }
    }
}
