/*
 * Runs a camera scan screen on behalf of a hosting fragment. It builds the header buttons, the
 * viewfinder child fragment, an optional banner filled from a remote request, and the anti-fake
 * overlay, and it passes camera preview frames to a ScancodeController. The boolean
 * handlePreviewFrame is the shared gate: startPreview opens it, while stopPreview and onPreResult
 * close it. onPreviewFrame forwards a frame only while the gate is open. The host must call the
 * setters first, because init reads scanMode and initLotteryConfig only pushes its switches when a
 * controller is already set. onStart and onStop create and tear down the intelligent detector, and
 * onResume and onPause reset the controller's task state.
 */
package com.taobao.taobao.scancode.gateway.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.taobao.util.NetWork;
import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.lottery.SimpleMaDecoder;
import com.alibaba.android.lottery.SimpleResult;
import com.alibaba.fastjson.JSONException;
import com.etao.feimagesearch.adapter.UTAdapter;
import com.etao.feimagesearch.intelli.IntelliDetectManger;
import com.etao.feimagesearch.ui.preview.PreviewManager2;
import com.etao.imagesearch.component.preview.AlbumImageVO;
import com.etao.imagesearch.component.preview.DefaultPreviewListener;
import com.etao.imagesearch.component.preview.PreviewManager;
import com.taobao.android.nav.Nav;
import com.taobao.android.scancode.common.object.ScancodeType;
import com.taobao.databoard.utils.DataBoardUtil;
import com.taobao.location.client.TBLocationClient;
import com.taobao.location.common.TBLocationDTO;
import com.taobao.location.common.TBLocationOption;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.tao.Globals;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.util.DataBoardConfig;
import com.taobao.taobao.scan.camera.CameraManager;
import com.taobao.taobao.scancode.antifake.object.BlueStarResponseDataNew;
import com.taobao.taobao.scancode.antifake.ui.BlueStarFlowerFragment;
import com.taobao.taobao.scancode.antifake.ui.BlueStarProgressBarFragment;
import com.taobao.taobao.scancode.gateway.object.ScanViewType;
import com.taobao.taobao.scancode.gateway.object.ScancodeBannerInfo;
import com.taobao.taobao.scancode.gateway.object.ScancodeBannerRequest;
import com.taobao.taobao.scancode.gateway.util.ScancodeController;
import com.taobao.taobao.scancode.history.activity.ScanHistoryActivity;
import com.taobao.taobao.scancode.history.object.ScanList;
import com.taobao.taobao.scancode.scanactivity.activity.ScanActivityDetailFragment;
import com.taobao.uikit.component.Banner;
import com.taobao.uikit.component.IndicatorView;
import com.taobao.uikit.component.LoopViewPager;
import com.ut.mini.UTAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.R;
import unnamed.ScanFragmentContract;
import unnamed.TipHelper;
import unnamed.ScreenHelper;
import unnamed.DebugLogger;
import unnamed.BackgroundExecutor;
import com.taobao.location.client.LocationCallback;
import unnamed.ConfigManager;
import unnamed.ImageLoader;
import unnamed.ImageResponseListener;
import unnamed.ImageResponse;
import com.taobao.runtimepermission.PermissionHelper;
import unnamed.ViewUtils;
import unnamed.DetectConfig;
import unnamed.WormholeRouter;
import unnamed.ScanModeConfig;
import unnamed.ScanSwitch;
import unnamed.PreviewController;
import unnamed.HistoryStore;
import unnamed.ToastHelper;
import unnamed.LotteryResultListener;
import unnamed.FlowTracker;
import unnamed.UikitR;

/**
 * Acts as the detector callback, the preview controller and the lottery result listener for the
 * scan page. Its overrides are startPreview, stopPreview and handleResult, and the remaining
 * detector hooks sit at the end of the class. Every view lookup, child fragment transaction and
 * activity access goes through the fragment passed to the constructor.
 */
@Keep
public class CaptureViewController implements IntelliDetectManger.IntelliDetectCallback,
        PreviewController, LotteryResultListener {

    /**
     * onActivityResult compares incoming request codes against this value. decodeQRFromAlbum uses
     * the same value when it launches the image picker, so a pick result comes back here.
     */
    protected static final int REQUEST_CODE_GET_ALBUM_4_DECODE = 1;
    private static final String TAG = "CaptureCodeFragmentV2";
    /**
     * setPageName picks this name when isScanActivity is false, and getPageName falls back to it
     * when pageName is empty.
     */
    public static final String PAGE_NAME_DEFAULT = "ScanHome";
    /**
     * setPageName picks this name when isScanActivity is true. The name is then used in click
     * tracking and for the analytics tracker's page name.
     */
    public static final String PAGE_NAME_ACTIVITY = "HuoyanPark";
    private String pageName = PAGE_NAME_DEFAULT;
    /**
     * initConfig fills this from the help config entry. While it stays empty, a click on the help
     * button only records tracking events.
     */
    private String helpUrl = "";

    /**
     * Chooses the path in handleResult. When it is empty, a lottery result builds the award URL.
     * When it is set, the result only stops frame handling.
     */
    private CharSequence callbackAction;
    private ScanModeConfig scanMode;

    private String activityId;
    private String desc;
    private boolean isScanActivity;
    private CameraManager mCameraManager;
    private View mRootView;
    private ScancodeController mScanController;
    /**
     * Stays null unless initScanViewType sees TAO_FRIEND mode. The value, null or not, is handed
     * to the viewfinder fragment as it stands.
     */
    private ScanViewType mCurrentScanViewType;
    private ScanFragmentContract.TabBarController mTabBarController;
    /**
     * Created in initScanViewFragment during onCreateView, so it is null before then.
     * setRectParams and the detector hooks check for null first.
     */
    private ScanViewFragmentV2 scanViewFragment;
    /**
     * Created lazily on the first click on the viewfinder top area. It is then reused so that
     * later clicks only show it again.
     */
    private ScanActivityDetailFragment scanActivityDetailFragment;
    private final Handler mHandler;
    private SoundPool mSoundPool;
    /**
     * Makes sure the network-restored tip in updateHisView appears at most once for each
     * controller instance.
     */
    private boolean showNetworkErrTip = false;
    private Fragment mFragment;
    /**
     * Assigned in updateHeadAlbumView. showAlbumPreview uses it as the anchor and does nothing
     * while it is null.
     */
    private View mAlbumView;
    /**
     * Only the exact string "false" hides the help button. A null value, which fastjson returns
     * when the key is missing, leaves the button visible.
     */
    private String isHelp = "true";
    private int countdown = 12;

    /**
     * The minimum number of milliseconds between two dark-image checks. initConfig can replace the
     * default of 1000 from config.
     */
    private long mDarkCheckInterval = 1000;
    /**
     * Starts at 0, so the first preview frame always passes the interval test in handleDarkImage.
     */
    private long lastCheckDarkPreviewImageTs;
    /**
     * Only the key "scan_view_finder_background_url" is read, and only in initScanViewFragment.
     * The map must therefore be set before onCreateView to take effect.
     */
    private HashMap<String, String> mFestivalArgs = null;

    private Banner mBanner;
    /**
     * Read from the camera on the first frame and cached after that. onPreviewFrame has no code
     * that clears it.
     */
    private Camera.Size mPreviewSize;
    /**
     * A value of 0 or less means the format has not been read yet, so onPreviewFrame queries the
     * camera on each frame until it gets a positive value.
     */
    private int mPreviewFormat;
    /**
     * The frame gate. It is true only between startPreview and the next stopPreview call or
     * successful onPreResult.
     */
    private boolean handlePreviewFrame;

    /**
     * initLotteryConfig sets this and the next four fields from config, and the switches are then
     * passed to the controller as one group.
     */
    private boolean openLottery;
    private boolean openITF;
    private boolean openDM;
    private final String DEFAULT_MAIN_URL = "//market.m.taobao.com/apps/market/lotteryscanaward/index.html?wh_weex=true&agComeFrom=scan";
    private String mainAwardUrl = DEFAULT_MAIN_URL;
    private boolean enableDmDouble = true;

    private IntelliDetectManger mDetectManger;
    /**
     * Counts calls to updateViewSize while a tab bar controller exists. The 11th and later calls
     * return early, so the retries cannot go on forever.
     */
    private int mMaxGetTabBarCount = 0;

    /**
     * Main-looper handler created here; the shown code posts through a separate local handler in
     * handleDarkImage.
     */
    public CaptureViewController(Fragment fragment) {
        mHandler = new Handler(Looper.getMainLooper());
        this.mFragment = fragment;
    }

    /**
     * Resolves the view type and page name from scanMode and isScanActivity, so setScanMode and
     * setIsScanActivity must run before this call.
     */
    public void init() {
        initScanViewType();
    }

    public void setIsScanActivity(boolean isScanActivity) {
        this.isScanActivity = isScanActivity;
    }

    public void setCallbackAction(String callbackAction) {
        this.callbackAction = callbackAction;
    }

    public void setTabBarController(ScanFragmentContract.TabBarController mTabBarController) {
        this.mTabBarController = mTabBarController;
    }

    public void setCameraManager(CameraManager mCameraManager) {
        this.mCameraManager = mCameraManager;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setScanController(ScancodeController mScanController) {
        // If onStart has already created the detector, it is handed to the new controller straight
        // away. Without this, a controller swapped in later would run without the detector.
        this.mScanController = mScanController;
        if (mDetectManger != null) {
            this.mScanController.setIntelliDetectManger(mDetectManger);
        }
    }

    public void setScanMode(ScanModeConfig scanMode) {
        this.scanMode = scanMode;
    }

    public void onCreate() {
        // The order is page name, lottery switches, sound, then opening the frame gate. The
        // lottery switches reach the controller only if setScanController was called earlier.
        Log.e(TAG, "onCreate");
        setPageName();
        initLotteryConfig();
        initSoundPool();

        startPreview();
    }

    /**
     * 为了实现，抽奖等节日时的背景变更
     */
    public void setFestivalArgs(HashMap<String, String> festivalArgs) {
        // Must be set before onCreateView, because the viewfinder background is read only when the
        // fragment is built there.
        mFestivalArgs = festivalArgs;
    }

    public HashMap<String, String> getFestivalArgs() {
        return mFestivalArgs;
    }

    /**
     * 成功创建View后的逻辑
     */
    public void onCreateView(final View rootView) {
        // The controller gets the root view before initViews runs. Banner setup is wrapped in its
        // own try block, so a banner failure does not stop the rest of the page from being built.
        mRootView = rootView;
        if (mScanController != null) {
            mScanController.setRootView(mRootView);
        }

        initViews();

        try {
            if (DetectConfig.isBannerEnabled()) {
                addBannerV2();
            } else {
                hideBannerV2();
                DebugLogger.log("Hide old bannerV2", new Object[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideBannerV2() {
        // Used when DetectConfig disables the banner. It only collapses the banner view and sends
        // no request.
        mBanner = (Banner) mRootView.findViewById(R.id.banner_scan_v2);
        mBanner.setVisibility(View.GONE);
    }

    private void addBannerV2() {
        // The banner is sized and made visible before the remote request is sent. onError and
        // onSystemError do nothing, so after a failure the banner stays visible but has no pages.
        mBanner = (Banner) mRootView.findViewById(R.id.banner_scan_v2);
        mBanner.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mBanner.getLayoutParams();
        // The width and height come from dimension resources scaled by ViewUtils. The inner view
        // pager gets the same pair later, so both have the same size.
        layoutParams.width = (int) ViewUtils.scaleDimension(mFragment.getContext(), mFragment.getResources().getDimension(R.dimen
                .ad_banner_w));
        layoutParams.height = (int) ViewUtils.scaleDimension(mFragment.getContext(), mFragment.getResources().getDimension(R.dimen
                .ad_banner_viewpager_h));
        mBanner.setLayoutParams(layoutParams);
        ScancodeBannerRequest scancodeBannerRequest = new ScancodeBannerRequest();
        scancodeBannerRequest.bizType = "scancodeBannerInfo";
        RemoteBusiness build = RemoteBusiness.build(scancodeBannerRequest);
        build.addListener(new IRemoteBaseListener() {

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                try {
                    // A response with no data object ends the callback without changing the
                    // banner.
                    if (mtopResponse.getDataJsonObject() == null) {
                        return;
                    }
                    JSONObject jsonObject = mtopResponse.getDataJsonObject();
                    JSONArray infos = null;
                    try {
                        // A missing or non-array "infos" leaves infos null, and the next check
                        // then returns quietly.
                        infos = (JSONArray) jsonObject.get("infos");
                    } catch (Throwable e) {
                    }

                    if (infos == null || infos.length() <= 0) {
                        return;
                    }

                    final ArrayList<ScancodeBannerInfo> scancodeBannerInfos = new ArrayList<>();
                    try {
                        // One try block covers the whole loop, so the first entry that lacks pic,
                        // link or id stops parsing at that point. For example, with three entries
                        // where the second has no "link", only the first is kept.
                        for (int j = 0; j < infos.length(); j++) {
                            JSONObject dataInfo = infos.getJSONObject(j);
                            ScancodeBannerInfo bannerInfo = new ScancodeBannerInfo();
                            bannerInfo.pic = dataInfo.getString("pic");
                            bannerInfo.link = dataInfo.getString("link");
                            bannerInfo.id = dataInfo.getString("id");
                            scancodeBannerInfos.add(bannerInfo);
                        }
                    } catch (Throwable e) {
                    }
                    if (scancodeBannerInfos.size() <= 0) {
                        return;
                    }
                    // Builds one ImageView per parsed entry. Each image is fetched asynchronously
                    // and set only when its final, non-intermediate result arrives.
                    final List<ImageView> datas = new ArrayList<>();
                    for (int j = 0; j < scancodeBannerInfos.size(); j++) {
                        final ScancodeBannerInfo bannerInfo = scancodeBannerInfos.get(j);
                        final ImageView imageView = new ImageView(mFragment.getContext());
                        imageView.setBackgroundColor(Color.TRANSPARENT);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup
                                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        ImageLoader.instance().with(Globals.getApplication()).load(bannerInfo.pic).successListener(
                                new ImageResponseListener<ImageResponse>() {
                                    @Override
                                    public boolean onResponse(ImageResponse result) {
                                        if (result.getDrawable() != null) {
                                            // Intermediate results are skipped, and a final result
                                            // without a bitmap returns false. Every other case
                                            // returns true.
                                            if (!result.isIntermediate()) {
                                                Bitmap bitmap = result.getDrawable().getBitmap();
                                                if (bitmap == null) {
                                                    return false;
                                                }
                                                imageView.setImageBitmap(bitmap);
                                            }
                                        }
                                        return true;
                                    }
                                }).fetch();
                        // The captured position is used for click tracking. For example, the third
                        // banner (j = 2) reports "bannerclick3" with spm suffix ".3" and its
                        // entry's id.
                        final int index = j;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TBS.Adv.ctrlClickedOnPage(PAGE_NAME_DEFAULT, CT.Button, "bannerclick" + (index + 1),
                                        "spm=a211br.9612298.2." + (index + 1) + ",activityId=" + bannerInfo.id);
                                Nav.a(mFragment.getActivity()).b(bannerInfo.link);
                            }
                        });
                        datas.add(imageView);
                    }
                    mBanner.setVisibility(View.VISIBLE);
                    mBanner.setRatio(0.263157894737f);
                    mBanner.setAutoScroll(true);
                    // Inflates a custom pager-and-indicator layout for the banner, and resizes its
                    // pager to the same scaled dimensions as the banner itself.
                    View customLayout = LayoutInflater.from(mFragment.getContext())
                            .inflate(R.layout.layout_scan_banner_v2, null);
                    LoopViewPager viewPager = (LoopViewPager) customLayout.findViewById(R.id.viewpager);
                    //set size
                    ViewGroup.LayoutParams customLayoutParam = viewPager.getLayoutParams();
                    customLayoutParam.width = (int) ViewUtils.scaleDimension(mFragment.getContext(),
                            mFragment.getResources().getDimension(R.dimen
                            .ad_banner_w));
                    customLayoutParam.height = (int) ViewUtils.scaleDimension(mFragment.getContext(),
                            mFragment.getResources().getDimension(R.dimen
                            .ad_banner_viewpager_h));
                    viewPager.setLayoutParams(customLayoutParam);

                    // The pager and indicator ids are replaced with the UikitR ids before the
                    // layout is handed to mBanner.setLayout.
                    viewPager.setId(UikitR.id.viewpager);
                    final IndicatorView indicator = (IndicatorView) customLayout.findViewById(R.id.indicator);
                    indicator.setId(UikitR.id.indicator);

                    indicator.setFocusColor(Color.WHITE);
                    indicator.setRadius(5);
                    mBanner.setLayout(customLayout);
                    // The first page's exposure is sent here with spm suffix ".1" and the first
                    // entry's id. Later pages are reported by the listener below.
                    HashMap<String, String> utargs = new HashMap<>();
                    utargs.put("spm", "a211br.9612298.2.1");
                    utargs.put("id", scancodeBannerInfos.get(0).id);
                    ScanMainFragment.showEventTrack("Page_ScanHome", "Show-Huodong1", utargs);

                    viewPager.setOnPageChangeListener(new LoopViewPager.e() {
                        @Override
                        public void a(int index) {
                            HashMap<String, String> utargs = new HashMap<>();
                            utargs.put("spm", "a211br.9612298.2." + (index + 1));
                            utargs.put("id", scancodeBannerInfos.get(index).id);
                            ScanMainFragment.showEventTrack("Page_ScanHome", "Show-Huodong" + (index + 1), utargs);

                            indicator.setIndex(index);
                        }

                        @Override
                        public void a(int position, float offset, int offsetPixels) {

                        }

                        @Override
                        public void b(int state) {

                        }
                    });
                    // Pages are the prebuilt ImageViews, which are reused rather than recreated.
                    // instantiateItem adds the view and returns the view itself as the key, so
                    // isViewFromObject can compare by identity.
                    mBanner.setAdapter(new PagerAdapter() {
                        @Override
                        public int getCount() {
                            return datas.size();
                        }

                        @Override
                        public void destroyItem(ViewGroup container, int position, Object object) {
                            container.removeView(datas.get(position));
                        }

                        @Override
                        public Object instantiateItem(ViewGroup container, int position) {
                            container.addView(datas.get(position));
                            return datas.get(position);
                        }

                        @Override
                        public boolean isViewFromObject(View view, Object object) {
                            return view == object;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {

            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {

            }
        });
        build.startRequest();
    }

    /**
     * 用于修改子视图容器
     *
     * @param childView 子视图view
     * @param type      0:恢复到原视图上 1：放置在Activity内容视图上
     */
    public void changeChildrenView(View childView, int type) {
        // A type of 1 adds the view over the whole activity content at MATCH_PARENT. Any other
        // type detaches the view from its current parent, if it has one.
        if (type == 1) {
            mFragment.getActivity().addContentView(childView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            if (childView != null && childView.getParent() != null) {
                ((ViewGroup) childView.getParent()).removeView(childView);
            }
        }
    }

    /**
     * 需要获取，Preview Fragment 中阅读器区域 和 全屏区域的大小，
     * 来评估阅读器的扫码区域 和 相机Preview区域
     */
    private void setRectParams() {
        // DetectConfig picks between measuring the views directly and the display-metrics path in
        // setRectParamsV2.
        if (!DetectConfig.useMeasuredRect()) {
            setRectParamsV2();
            return;
        }
        try {
            // UNSPECIFIED specs return each view's desired size rather than its laid-out size, so
            // the values can differ from what is on screen.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            if (scanViewFragment == null || mRootView == null)
                return;

            View viewfinderView = scanViewFragment.getViewfinderMain();
            if (viewfinderView == null)
                return;
            viewfinderView.measure(widthMeasureSpec, heightMeasureSpec);
            int viewFinderMeasuredWidth = viewfinderView.getMeasuredWidth();
            int viewFinderMeasuredHeight = viewfinderView.getMeasuredHeight();

            mRootView.measure(widthMeasureSpec, heightMeasureSpec);
            int mainViewMeasuredWidth = mRootView.getMeasuredWidth();
            int mainViewMeasuredHeight = mRootView.getMeasuredHeight();

            // The longer side is treated as the width whatever the orientation. For example, a
            // 1080x2340 portrait measurement gives a preview rect of 2340x1080.
            int screenWidth = Math.max(mainViewMeasuredWidth, mainViewMeasuredHeight);
            int screenHeight = Math.min(mainViewMeasuredWidth, mainViewMeasuredHeight);
            //预览时，相机区域，默认和屏幕大小一致，有PreView控制Decode逻辑
            //这个预览区域的大小，尽量和预览大小一致，用于判断边缘区域的条码质量
            mScanController.cameraPreviewRect = new Rect(0, 0, screenWidth, screenHeight);

            TaoLog.Logv(TAG, "rectLeft:" + 0 + ",rectTop:" + 0
                    + ",screenWidth:" + screenWidth + ",screenHeight:" + screenHeight);

            TaoLog.Logv(TAG, "viewfinderMeasuredWidth:" + viewFinderMeasuredWidth + ",viewfinderMeasuredHeight:" + viewFinderMeasuredHeight);

            // The controller gets the larger of the viewfinder's two measured sides.
            mScanController.viewfinderHuoyanViewWidth = (viewFinderMeasuredWidth >
                    viewFinderMeasuredHeight) ?
                    viewFinderMeasuredWidth : viewFinderMeasuredHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取屏幕大小和viewfinder rect
     */
    private void setRectParamsV2() {
        // Uses display metrics for the preview rect and the viewfinder's on-screen rect. This path
        // sets viewfinderRect, which the measuring path never sets.
        try {
            if (scanViewFragment == null || mRootView == null) {
                return;
            }

            final View viewfinderMain = scanViewFragment.getViewfinderMain();
            if (viewfinderMain == null) {
                return;
            }
            // The longer display side becomes the width, just as in setRectParams, so the rect is
            // the same in portrait and landscape.
            DisplayMetrics size = ScreenHelper.getDisplayMetrics(mRootView.getContext());
            int screenWidth = Math.max(size.heightPixels, size.widthPixels);
            int screenHeight = Math.min(size.heightPixels, size.widthPixels);

            DebugLogger.log("get window size: [%s,%s]", screenWidth, screenHeight);

            mScanController.cameraPreviewRect = new Rect(0, 0, screenWidth, screenHeight);

            // update viewfinder view bound
            if (!updateViewFinderRect(viewfinderMain)) {
                // A rect with a right or bottom of 0 means the viewfinder has not been laid out
                // yet. The update is retried once after the next layout pass through post.
                viewfinderMain.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            updateViewFinderRect(viewfinderMain);
                        } catch (Throwable e) {
                            DebugLogger.logError(e, "get viewfinder rect error");
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean updateViewFinderRect(View viewfinderMain) {
        // Stores the viewfinder's global visible rect and its longer side on the controller,
        // whether or not the rect is usable yet.
        Rect rect = new Rect();
        viewfinderMain.getGlobalVisibleRect(rect);
        mScanController.viewfinderRect = rect;
        DebugLogger.log("get viewfinder rect: " + rect.toString(), new Object[0]);

        int width = rect.right - rect.left;
        int height = rect.bottom - rect.top;
        mScanController.viewfinderHuoyanViewWidth = (width >
                height) ?
                width : height;
        DebugLogger.log("get viewfinder width: " + mScanController.viewfinderHuoyanViewWidth, new Object[0]);

        // Returns true only when both right and bottom are positive. For example, an unlaid view
        // gives (0,0,0,0) and returns false, which makes the caller post a retry.
        return rect.right > 0 && rect.bottom > 0;
    }


    /**
     * 页面焦点发生变化时，主动设置下相机当前区域大小
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        // Recomputes the rects whenever focus changes, because sizes can differ once the window is
        // laid out.
        setRectParams();
    }

    public void onResume() {
        // The order is reset and open the gate, recompute rects, show the album preview, then
        // refresh the detect config. All steps share one try block, so an exception skips the
        // steps after it.
        try {
            resumed();
            setRectParams();
            showAlbumPreview();
            DetectConfig.config.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStart() {
        try {
            // Nothing happens without a controller. Otherwise a new detector is built on every
            // start and handed to the controller, and its view fills the detect container, where
            // -1,-1 is MATCH_PARENT for both sides. onStop destroys that instance.
            if (mScanController != null) {
                mScanController.isFragmentStarted = true;
                mDetectManger = IntelliDetectManger.createForSys(mFragment.getContext(), this);
                mScanController.setIntelliDetectManger(mDetectManger);
                if (!ScanSwitch.isDetectViewDisabled() && mDetectManger != null) {
                    View detectView = mDetectManger.getRootView();
                    if (detectView != null) {
                        ((ViewGroup) mRootView.findViewById(R.id.detect_manger_container))
                                .addView(detectView, -1, -1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStop() {
        try {
            // Mirrors onStart. It detaches the detector view, destroys the detector and removes it
            // from the controller. Exceptions are ignored, so any step left undone at that point
            // is simply skipped.
            if (mScanController != null) {
                mScanController.isFragmentStarted = false;
            }
            if (mDetectManger != null) {
                View detectView = mDetectManger.getRootView();
                ViewGroup parent = (ViewGroup) mRootView.findViewById(R.id.detect_manger_container);
                if (parent != null) {
                    parent.removeView(detectView);
                }
                mDetectManger.onDestroy();
                mScanController.removeIntelliDetectManger();
            }
        } catch (Exception e) {

        }
    }

    private void showAlbumPreview() {
        // Needs both an attached activity and the album button from updateHeadAlbumView. The popup
        // is offset 36 dp to the left of the button and opens downward.
        if (mFragment == null || mFragment.getActivity() == null)
            return;

        if (mAlbumView == null)
            return;
        PreviewManager2.showPreview(mFragment.getActivity(), mAlbumView, -1 * ViewUtils.dip2px(mFragment.getContext(), 36.0F), 0,
                PreviewManager.Direction.down, new DefaultPreviewListener() {
                    @Keep
                    public void onClick(AlbumImageVO vo) {
                        UTAdapter.pageClickEvent(PAGE_NAME_DEFAULT, "PhotoClick");
                        Uri uri = vo.imgUri;
                        // A picked thumbnail without a URI is ignored. Otherwise its file path,
                        // orientation and URI string are decoded by the controller against the
                        // current activity.
                        if (uri == null) {
                            return;
                        }
                        String uriToDecode = uri.toString();
                        mScanController.performDecodeFromPath(vo.imgFilePath, vo.getOrientation(), uriToDecode
                                , mFragment.getActivity());
                    }

                    @Keep
                    @Override
                    public void onShow(AlbumImageVO vo) {
                        UTAdapter.pageClickEvent(PAGE_NAME_DEFAULT, "PhotoView");
                        super.onShow(vo);
                    }
                }
        );
    }

    public void onDestroy() {
        // Drops the tab bar reference and releases the sound pool. The field keeps pointing at the
        // released pool.
        try {
            mTabBarController = null;
            if (mSoundPool != null) {
                mSoundPool.release();
            }
        } catch (Throwable e) {

        }
    }

    private void resumed() {
        // Clears the controller's task count and success flag, then opens the frame gate, so a new
        // decode can start after a resume.
        mScanController.setTaskCount(0);
        mScanController.setDecodeSuccess(false);
        startPreview();
    }

    public void onPause() {
        try {
            paused();
            stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void paused() {
        //清除PreviewData
        SimpleMaDecoder.sGreyData = null;
        // Also clears the decoder's static grey frame data before the gate closes in onPause.
        mScanController.setTaskCount(0);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent, Context context) {
        // Only the album request code is handled. A cancelled pick reopens the gate that
        // decodeQRFromAlbum closed, while a successful pick is tracked and decoded.
        if (requestCode == REQUEST_CODE_GET_ALBUM_4_DECODE) {
            if (resultCode != Activity.RESULT_OK) {
                startPreview();
            } else {
                TBS.Adv.ctrlClickedOnPage(pageName, CT.Button, "choosepic");
                handleGetAlbum4Decode(intent, context);
            }
        }
    }

    public void showBlueStarBackgroundView() {
        // Hides the tab bar and shows the anti-fake container. The touch listener returns true
        // while the container is visible, so touches do not reach the views underneath.
        if (mTabBarController != null) {
            mTabBarController.hideTabBar();
        }
        final View antiFakeView = mRootView.findViewById(R.id.scancode_antifake_fragment);
        antiFakeView.setVisibility(View.VISIBLE);
        antiFakeView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return antiFakeView != null && antiFakeView.getVisibility() == View.VISIBLE;
            }
        });
    }

    private void hideAntiFakeContainer() {
        // Shows the tab bar again only if it is currently hidden, then collapses the anti-fake
        // container.
        if (mTabBarController != null && !mTabBarController.isTabBarShowing()) {
            mTabBarController.showTabBar();
        }
        mRootView.findViewById(R.id.scancode_antifake_fragment).setVisibility(View.GONE);
    }

    public void showFlowerBar(int type, String resultId, final String errorInfo) {
        if (mTabBarController != null) {
            mTabBarController.hideTabBar();
        }

        // Reuses the tagged fragment if one exists, and in that case the type, resultId and
        // errorInfo passed here are ignored. The replace is executed at once, so the fragment can
        // be found by tag right after this call.
        BlueStarFlowerFragment blueStarFlowerFragment = (BlueStarFlowerFragment) mFragment.getChildFragmentManager()
                .findFragmentByTag("blueStarFlowerFragment");
        if (null == blueStarFlowerFragment) {
            blueStarFlowerFragment = new BlueStarFlowerFragment(type, resultId, errorInfo, new BlueStarFlowerFragment.BackListener() {
                @Override
                public void onBack() {
                    closeBlueStarFlower();
                }
            });
        }
        mFragment.getChildFragmentManager().beginTransaction()
                .replace(R.id.scancode_antifake_fragment, blueStarFlowerFragment, "blueStarFlowerFragment").commitAllowingStateLoss();
        mFragment.getChildFragmentManager().executePendingTransactions();
        showBlueStarBackgroundView();
    }

    public void showBlueStarWebBar(BlueStarResponseDataNew blueStarResultData) {
        if (mTabBarController != null) {
            mTabBarController.hideTabBar();
        }
        // Does nothing unless showFlowerBar has already added the tagged flower fragment.
        BlueStarFlowerFragment blueStarFlowerFragment = (BlueStarFlowerFragment) mFragment.getChildFragmentManager()
                .findFragmentByTag("blueStarFlowerFragment");
        if (blueStarFlowerFragment != null) {
            blueStarFlowerFragment.showBlueStarWeb(blueStarResultData);
        }
    }

    public void showErrorBlueStarWebBar(String errorInfo) {
        if (mTabBarController != null) {
            mTabBarController.hideTabBar();
        }
        // Passes the error text to an existing flower fragment, and does nothing if there is none.
        BlueStarFlowerFragment blueStarFlowerFragment = (BlueStarFlowerFragment) mFragment.getChildFragmentManager()
                .findFragmentByTag("blueStarFlowerFragment");
        if (blueStarFlowerFragment != null) {
            blueStarFlowerFragment.drawResult(errorInfo);
        }
    }

    public boolean closeAntiOriginDecodeResult() {

        // Checks the progress fragment first, which is only hidden, and then the flower fragment,
        // which is removed. Returns true after closing either one and reopening the gate, and
        // false when neither is visible.
        if (mTabBarController != null) {
            mTabBarController.showTabBar();
        }

        BlueStarProgressBarFragment progressBarFragment = (BlueStarProgressBarFragment) mFragment.getChildFragmentManager()
                .findFragmentByTag("antiFakeProgressBarFragment");

        if (progressBarFragment != null && progressBarFragment.isVisible()) {
            mFragment.getChildFragmentManager().beginTransaction()
                    .hide(progressBarFragment).commitAllowingStateLoss();
            hideAntiFakeContainer();

            //开启预览解码
            startPreview();

            return true;
        }

        BlueStarFlowerFragment tempFlowerFragment = (BlueStarFlowerFragment) mFragment.getChildFragmentManager()
                .findFragmentByTag("blueStarFlowerFragment");

        if (tempFlowerFragment != null && tempFlowerFragment.isVisible()) {
            mFragment.getChildFragmentManager().beginTransaction().remove
                    (tempFlowerFragment).commitAllowingStateLoss();
            hideAntiFakeContainer();

            //开启预览解码
            startPreview();

            return true;
        }
        return false;
    }

    public boolean closeBlueStarFlower() {
        // The tab bar is shown even when nothing is closed. The method returns true only when a
        // visible flower fragment was removed and the gate reopened.
        if (mTabBarController != null) {
            mTabBarController.showTabBar();
        }
        BlueStarFlowerFragment tempFlowerFragment = (BlueStarFlowerFragment) mFragment.getChildFragmentManager()
                .findFragmentByTag("blueStarFlowerFragment");
        if (tempFlowerFragment != null && tempFlowerFragment.isVisible()) {
            mFragment.getChildFragmentManager().beginTransaction().remove
                    (tempFlowerFragment).commitAllowingStateLoss();
            hideAntiFakeContainer();

            //开启预览解码
            startPreview();

            return true;
        }
        return false;
    }

    private void handleGetAlbum4Decode(Intent intent, Context context) {
        //先获取文件path，然后将分发给不同的decode流程
        Pair<String, Integer> imgPair = getImagePathFromActivityResultIntent(intent);
        // An empty path returns early, so the gate that decodeQRFromAlbum closed stays closed.
        if (TextUtils.isEmpty(imgPair.first))
            return;

        // When image search is off for album picks, the file path is decoded directly. When it is
        // on and not skipped, Android P and later pass the content URI string and earlier versions
        // pass the file path. When it is skipped, nothing happens.
        if (!ScanSwitch.useImageSearchForAlbum()) {
            stopPreview();
            mScanController.performDecodeFromPath(imgPair.first, imgPair.second, intent.getDataString(), context);
        } else if (!ScanSwitch.skipAlbumDecode()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mScanController.imageSearchDecodeAlbum(intent.getDataString(), imgPair.second);
            } else {
                mScanController.imageSearchDecodeAlbum(imgPair.first, imgPair.second);
            }
        }

    }

    /**
     * Sizes the main container first, then the headers, which read config, then the viewfinder
     * fragment, and finally adjusts the title and bottom icons for notched screens.
     */
    private void initViews() {
        //初始化大小
        updateViewSize();
        //初始化页面标题
        initHeaders();
        //初始化ViewFinder
        initScanViewFragment();
        //初始化UI适配刘海屏
        uiAdapter();
    }

    /**
     * 新增的UI，不需要异形屏模式修改
     */
    private void uiAdapter() {
        try {
            //标题栏
            ViewGroup title = (ViewGroup) mRootView.findViewById(R.id.title);
            // Adapts the title bar and the bottom icon row to the screen shape. Any failure is
            // only logged.
            ScreenHelper.adaptView(mRootView.getContext(), title);

            //底部，主要是解决底部tab遮挡
            ViewGroup icons = (ViewGroup) mRootView.findViewById(R.id.bottom_icons);
            ScreenHelper.adaptView(mRootView.getContext(), icons);
        } catch (Throwable throwable) {
            DebugLogger.logError(throwable, "uiAdapter error");
        }
    }

    /**
     * 更新，异形屏幕状态下，
     * 正常情况下，需要等待{@link ScanFragmentContract.TabBarController}准备就绪
     */
    private void updateViewSize() {
        // Waits for the tab bar's rect. While it is null, the root is hidden and the call is
        // retried after layout, and each retry makes the root visible again. Once the counter
        // passes 10, calls return early.
        try {
            if (mTabBarController != null) {
                Rect tabBarRect = mTabBarController.getTabBarRect();
                mMaxGetTabBarCount++;
                if (mMaxGetTabBarCount > 10) {
                    return;
                }
                if (tabBarRect != null) {
                    ViewGroup mainContainer = (ViewGroup) mRootView.findViewById(R.id.main_container);
                    FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) mainContainer.getLayoutParams();
                    // Reserves the tab bar's height below the main container. For example, a rect
                    // with top 2200 and bottom 2340 gives a bottom margin of 140.
                    flp.bottomMargin = tabBarRect.bottom - tabBarRect.top;
                    mainContainer.setLayoutParams(flp);
                } else {
                    mRootView.setVisibility(View.INVISIBLE);
                    mRootView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                updateViewSize();
                                mRootView.setVisibility(View.VISIBLE);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch (Throwable throwable) {
            DebugLogger.logError(throwable, "update View size error.");
        }
    }

    private void initConfig() {
        // The help config is a JSON object with "url", "isHelp" and "countdown". A parse error
        // keeps the defaults, but a missing countdown key becomes 0 through getIntValue.
        String scanHelpFlag = ConfigManager.getInstance().getConfig("android_scancode_client", "scancodeHelp", "");
        if (!TextUtils.isEmpty(scanHelpFlag)) {
            try {
                com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(scanHelpFlag);
                if (object != null) {
                    helpUrl = object.getString("url");
                    isHelp = object.getString("isHelp");
                    countdown = object.getIntValue("countdown");
                }
            } catch (JSONException e) {
                TaoLog.Loge("scancodeHelp", e.getMessage());
            }
        }
        try {
            // A non-numeric dark_check_interval config value throws here, and the previous
            // interval is kept.
            mDarkCheckInterval = Long.valueOf(ConfigManager.getInstance().getConfig("scancode_top_tip", "dark_check_interval", "1000"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initScanViewType() {

        // Only TAO_FRIEND mode sets a view type. Any other mode leaves mCurrentScanViewType
        // unchanged.
        if (scanMode == ScanModeConfig.TAO_FRIEND) {
            mCurrentScanViewType = ScanViewType.FRIEND;
        }
        setPageName();
    }

    private void setPageName() {
        // Chooses the page name from isScanActivity and reports it to the analytics tracker for
        // the host activity.
        if (isScanActivity) {
            pageName = PAGE_NAME_ACTIVITY;
        } else {
            pageName = PAGE_NAME_DEFAULT;
        }
        //for user tracker
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(mFragment.getActivity(), pageName);
    }

    public String getPageName() {
        // Falls back to the default name when pageName is empty.
        if (TextUtils.isEmpty(pageName)) {
            return PAGE_NAME_DEFAULT;
        } else {
            return pageName;
        }
    }

    private void initScanViewFragment() {
        // The add is committed asynchronously with state loss allowed, so the viewfinder view may
        // not exist yet. This is why the rect methods check getViewfinderMain for null.
        scanViewFragment = new ScanViewFragmentV2();
        scanViewFragment.setScanActivity(isScanActivity);
        scanViewFragment.setScancodeMode(scanMode);
        scanViewFragment.setCurrentScanViewType(mCurrentScanViewType);
        scanViewFragment.setCameraManager(mCameraManager);
        mFragment.getChildFragmentManager().beginTransaction().add(R.id
                .viewfinder_fragment, scanViewFragment, "viewfinder_fragment").commitAllowingStateLoss();
        scanViewFragment.setDescription(desc);

        scanViewFragment.setViewfinderTopClickedListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click creates the detail fragment and adds it only if init succeeds.
                // Later clicks only show it again when it is hidden.
                if (scanActivityDetailFragment == null) {
                    scanActivityDetailFragment = new ScanActivityDetailFragment();
                    if (scanActivityDetailFragment.init(activityId, desc)) {
                        mFragment.getChildFragmentManager().beginTransaction().add(R.id
                                .scancode_activity_detail_container, scanActivityDetailFragment,
                                "scan_activity_fragment").commitAllowingStateLoss();
                    }
                } else if (scanActivityDetailFragment.isHidden()) {
                    mFragment.getChildFragmentManager().beginTransaction().show(scanActivityDetailFragment).commitAllowingStateLoss();
                }
            }
        });

        // Applies a festival viewfinder background only when the args map holds a non-empty URL.
        if (getFestivalArgs() != null) {
            String bgUrl = getFestivalArgs().get("scan_view_finder_background_url");
            if (!TextUtils.isEmpty(bgUrl)) {
                scanViewFragment.setViewFinderBackground(bgUrl);
            }
        }

    }

    /**
     * 初始化头部 Views
     */
    private void initHeaders() {
        // The back button finishes the host activity unless it is already finishing.
        View backBtn = mRootView.findViewById(R.id.kakalib_button_nav_left);
        DataBoardUtil.setSpmTag(backBtn, "a211br.9612298.1.1");
        backBtn.setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                TBS.Adv.ctrlClickedOnPage(pageName, CT.Button, "Back",
                        "spm=a211br.9612298.1.1");
                if (!mFragment.getActivity().isFinishing()) {
                    mFragment.getActivity().finish();
                }
            }
        });

        // initConfig must run before updateHeaders, because updateScanHelpView reads the isHelp
        // and helpUrl values it sets.
        initConfig();
        updateHeaders();
    }

    /**
     * 更新页面 view时，会调用
     */
    private void updateHeaders() {
        //初始化 header 相册View
        updateHeadAlbumView();
        // 初始化Header 历史记录 View
        updateHisView();
        // 初始化Header Question View
        updateScanHelpView();
    }

    /**
     * 更新头部 相册View
     */
    private void updateHeadAlbumView() {
        //扫描结果左侧按钮，相册
        mAlbumView = mRootView.findViewById(R.id.btn_album);
        if (DataBoardConfig.isDataBoardActive()) {
            DataBoardUtil.setSpmTag(mAlbumView, "a211br.9612298.1.4");
        }

        // A click first asks for storage read permission and opens the album only after it is
        // granted. A denial does nothing.
        mAlbumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionHelper.with(mFragment.getActivity().getApplicationContext(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                        .setRationale("当您使用相册时需要用到读取权限")
                        .onGranted(new Runnable() {
                            @Override
                            public void run() {
                                decodeQRFromAlbum();
                            }
                        }).onDenied(new Runnable() {
                    @Override
                    public void run() {

                    }
                }).execute();
            }
        });

        // 活动页场景下，隐藏此处按钮
        if (isScanActivity) {
            // The album button is hidden on the activity page and shown otherwise.
            mAlbumView.setVisibility(View.GONE);
        } else {
            mAlbumView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新头部 历史记录View
     */
    private void updateHisView() {
        View hisView = mRootView.findViewById(R.id.btn_history);
        if (DataBoardConfig.isDataBoardActive()) {
            DataBoardUtil.setSpmTag(hisView, "a211br.9612298.1.5");
        }
        hisView.setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                TBS.Adv.ctrlClickedOnPage(pageName, CT.Button, "History",
                        "spm=a211br.9612298.1.5");
                Intent intent = new Intent(mFragment.getActivity().getApplicationContext(), ScanHistoryActivity.class);
                mFragment.startActivity(intent);
            }
        });
        //check network
        ScanList scanList = HistoryStore.load(mFragment.getActivity().getApplication());
        // The network-restored tip appears when the stored history says the network was
        // unavailable and it is available now. The stored flag is then set to true and saved, so
        // the tip is not shown again.
        boolean isNetworkAvailable = NetWork.isNetworkAvailable(mFragment.getActivity().getApplicationContext());
        if (!scanList.isNetworkAvailable() && isNetworkAvailable == true) {
            if (showNetworkErrTip) {
                return;
            }
            showNetworkErrTip = true;
            TipHelper.showTip(mFragment.getActivity().getLayoutInflater(), mFragment.getActivity()
                    .getApplicationContext(), mFragment.getResources().getString(R.string.scancode_resume_network));
            scanList.setNetworkAvailable(true);
            HistoryStore.save(mFragment.getActivity().getApplication(), scanList);
        }

        // History is hidden in friend mode and on the activity page.
        if (ScanModeConfig.TAO_FRIEND.matches(scanMode) || isScanActivity) {
            hisView.setVisibility(View.GONE);
        } else {
            hisView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 更新头部 Help Views
     */
    private void updateScanHelpView() {
        View questionView = mRootView.findViewById(R.id.btn_scan_help);
        if (DataBoardConfig.isDataBoardActive()) {
            DataBoardUtil.setSpmTag(questionView, "a211br.9612298.1.2");
        }
        // A value of "false" hides the button without attaching a click listener.
        if ("false".equals(isHelp)) {
            questionView.setVisibility(View.GONE);
        } else {
            questionView.setOnClickListener(new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    TBS.Adv.ctrlClickedOnPage(pageName, CT.Button, "Help",
                            "spma211br.9612298.1.2");
                    FlowTracker.getInstance().track("Click_Help");
                    // Navigation happens only with a configured help URL, and "comeFromType=scan"
                    // is passed in the bundle.
                    if (!TextUtils.isEmpty(helpUrl)) {
                        Bundle data = new Bundle();
                        data.putString("comeFromType", "scan");
                        Nav.a(mFragment.getActivity()).b(data).b(helpUrl);
                    }

                }
            });
            if (ScanModeConfig.TAO_FRIEND.matches(scanMode) || isScanActivity) {
                questionView.setVisibility(View.GONE);
            } else {
                questionView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 从相册获取条码图片
     */
    public void decodeQRFromAlbum() {
        //停止预览，预览在EntryView中被启动，此时在解码前，肯定要停止预览
        stopPreview();

        // The gate is closed before the picker opens. If launching the picker fails, the gate is
        // reopened and an error toast is shown, and any failure while doing that is ignored.
        try {
            TBS.Adv.ctrlClickedOnPage(pageName, CT.Button, "Album",
                    "spm=a211br.9612298.1.4");
            Intent albumIntent = new Intent(Intent
                    .ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            mFragment.startActivityForResult(albumIntent,
                    REQUEST_CODE_GET_ALBUM_4_DECODE);
        } catch (Exception e) {
            try {
                startPreview();
                ToastHelper.show(mFragment.getActivity(), mFragment.getResources().getString(R.string.fail_to_get_image));
            } catch (Throwable throwable) {
            }
        }
    }

    /**
     * 初始化 扫码 ·声音
     */
    private void initSoundPool() {

        // The pool allows up to 10 streams on the system stream. A failure leaves mSoundPool null,
        // which makes playSound do nothing.
        try {
            mSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
            mSoundPool.load(mFragment.getActivity(), R.raw.kakalib_scan, 1);
        } catch (Exception e) {
            mSoundPool = null;
        }
    }

    public void playSound() {
        if (null != mSoundPool) {
            // Plays sound id 1, which SoundPool gives to the first loaded sample, the only one
            // loaded in initSoundPool. It plays at full volume, without looping and at normal
            // rate.
            mSoundPool.play(1, 1, 1, 0, 0, 1);
        }
    }

    /**
     * 从返回结果中获取图片url
     *
     * @param intent 总是通过相册获取到的URI
     */
    private Pair<String, Integer> getImagePathFromActivityResultIntent(Intent intent) {
        // A file URI gives its path directly, while other URIs are resolved through the media DATA
        // and orientation columns. The result is ("", 0) for a null intent, a path that does not
        // exist or any exception, and the degree stays 0 for file URIs.
        String imagePath = "";
        int degree = 0;
        try {
            if (intent != null && intent.getData() != null) {
                Uri imageFileUri = intent.getData();
                if ("file".equals(imageFileUri.getScheme())) {
                    imagePath = imageFileUri.getPath();
                } else {
                    String[] filePathColumn = {
                            MediaStore.Images.Media.DATA
                    };
                    Cursor cursor = mFragment.getActivity().managedQuery(imageFileUri,
                            filePathColumn, null, null, null);
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    imagePath = cursor.getString(columnIndex);
                    degree = cursor.getInt(cursor.getColumnIndex("orientation"));
                }
                // Replaces the path with its absolute form when the file exists, and clears it
                // otherwise. The caller then stops on the empty path.
                File imgFile = new File(imagePath);
                if (imgFile != null && imgFile.exists()) {
                    imagePath = imgFile.getAbsolutePath();
                } else {
                    imagePath = "";
                }
            }

        } catch (Exception e) {
            TaoLog.Loge(TAG, "get image error:" + e.getLocalizedMessage());
        }
        return new Pair<String, Integer>(imagePath, degree);
    }

    @Override
    public void startPreview() {
        // Only opens the gate. Camera frames keep arriving either way, and the dark check runs on
        // every frame whatever the gate state.
        handlePreviewFrame = true;
    }

    @Override
    public void stopPreview() {
        handlePreviewFrame = false;
    }

    /**
     * 初始化抽奖配置
     * 1. 默认开关
     * 2. 默认过渡页面URL
     * 3. DM场景下，是否进行2次解码处理
     */
    private void initLotteryConfig() {
        // Each switch is true only when its config value is exactly "1", and all default to "1".
        // An exception partway leaves the fields set before it unchanged.
        try {
            ConfigManager configManager = ConfigManager.getInstance();
            openLottery = TextUtils.equals(configManager.getConfig("android_scancode_lottery", "enable_decode", "1"), "1");
            openITF = TextUtils.equals(configManager.getConfig("android_scancode_lottery", "enable_itf", "1"), "1");
            openDM = TextUtils.equals(configManager.getConfig("android_scancode_lottery", "enable_dm", "1"), "1");
            mainAwardUrl = configManager.getConfig("android_scancode_lottery", "main_award_url", DEFAULT_MAIN_URL);
            enableDmDouble = TextUtils.equals(configManager.getConfig("android_scancode_lottery", "enable_double", "1"), "1");
        } catch (Throwable throwable) {
        }
        //设置开关
        if (mScanController != null) {
            mScanController.setEnableLottery(openLottery, openDM, openITF, enableDmDouble);
        }
    }

    /**
     * 上报HM场景埋点，在各自场景内部进行
     *
     * @param content 结果内容
     * @param pageName 当前页面
     * @param context  上下文
     */
    private void ReportHMProductTrack(String content, final String pageName, final Activity context) {
        // Tracks a product code with the type name PRODUCT, in lower case as the type. longitude
        // and latitude are reset to empty strings in the background step before the location
        // request.
        final ScancodeType localType = ScancodeType.PRODUCT;

        new AsyncTask<Void, Void, Void>() {
            private String longitude;
            private String latitude;

            @Override
            protected Void doInBackground(Void... params) {
                longitude = "";
                latitude = "";
                TBLocationClient.a(context).a(new TBLocationOption(), new LocationCallback() {

                    @Override
                    public void onLocation(TBLocationDTO tbLocationDTO) {
                        if ((tbLocationDTO != null) && tbLocationDTO.isNavSuccess()) {
                            try {
                                longitude = tbLocationDTO.getLongitude();
                                latitude = tbLocationDTO.getLatitude();
                            } catch (Exception e) {
                                // Do nothing
                            }
                        }
                    }
                }, Looper.getMainLooper());
                return null;
            }

            @Override
            protected void onPostExecute(Void avoid) {
                try {
                    String tmpLocalType = localType.name().toLowerCase(Locale.getDefault());
                    TBS.Adv.ctrlClickedOnPage(pageName, CT.Button, "Button-CodeRecognize-" + localType.name(),
                            "content=" + content, "type=" + tmpLocalType, "longitude=" + longitude,
                            "latitude=" + latitude);
                } catch (Throwable tr) {
                }
            }

        }.execute();
    }


    /**
     * 处理抽奖返回结果
     */
    @Override
    public boolean handleResult(final SimpleResult result) {
        boolean doDir = false;
        try {
            if (mFragment.getActivity().isFinishing())
                return false;

            if (result == null || (result.getType() != 1

                    && result.getType() != 2)) {
                return false;
            }

            if (ScanMainFragment.mHMCompatible) {
                String lotteryS = result.getText();
                if (!TextUtils.isEmpty(lotteryS)) {
                    // The patterns accept one leading character, "010" and 13 digits, then "10"
                    // with 6 digits, "240" with 6 digits and "21" with 12 digits, with single
                    // separators between parts. The first pattern also has a separator after the
                    // 13 digits.
                    if (lotteryS.matches("^.010[0-9]{13}.10[0-9]{6}.240[0-9]{6}.21[0-9]{12}$")
                            || lotteryS.matches("^.010[0-9]{13}10[0-9]{6}.240[0-9]{6}.21[0-9]{12}$")) {
                        // Characters 4 to 16 are the 13 digits after the leading character and
                        // "010". For example, "X0101234567890123..." yields "1234567890123". The
                        // result of the wormhole router's handle call is returned for it.
                        String pureCode = lotteryS.substring(4, 17);
                        if (mFragment instanceof ScanMainFragment) {
                            WormholeRouter decoder = new WormholeRouter(Globals.getApplication(),
                                    ((ScanMainFragment) mFragment).getUrlWormhole());
                            ReportHMProductTrack(pureCode, getPageName(), mFragment.getActivity());
                            return decoder.handle(pureCode, 1, null);
                        } else {
                            return doDir;
                        }
                    }
                }
            }

            if (TextUtils.isEmpty(callbackAction)) {
                //消息跳转
                String tp = result.getType() == 1 ? "DM" : "PDF417";
                // Builds the award URL from the decoded text after removing every character
                // outside printable ASCII. For example, a leading control character in the text is
                // dropped.
                String lotteryS = mainAwardUrl + "&agCode=" + result.getText().replaceAll("[^\\p{Print}]", "")
                        + "&agType=" + tp
                        + "&spm=a211br.9612298.0.0";
                doDir = Nav.a(mFragment.getActivity()).b(lotteryS);
            } else {
                // When a callback action is set, the result only closes the gate, and doDir stays
                // false.
                stopPreview();
            }

            // Tracking runs for both the navigation and the callback branches. It starts with
            // empty longitude and latitude values that the location callback may fill.
            new AsyncTask<Void, Void, Void>() {
                private String longitude;
                private String latitude;

                @Override
                protected Void doInBackground(Void... params) {
                    longitude = "";
                    latitude = "";
                    TBLocationClient.a(mFragment.getActivity()).a(new TBLocationOption(), new LocationCallback() {

                        @Override
                        public void onLocation(TBLocationDTO tbLocationDTO) {
                            if ((tbLocationDTO != null) && tbLocationDTO.isNavSuccess()) {
                                try {
                                    longitude = tbLocationDTO.getLongitude();
                                    latitude = tbLocationDTO.getLatitude();
                                } catch (Exception e) {
                                    // Do nothing
                                }
                            }
                        }
                    }, Looper.getMainLooper());
                    return null;
                }

                @Override
                protected void onPostExecute(Void avoid) {
                    String content = result.getText();
                    TBS.Adv.ctrlClickedOnPage(pageName, CT.Button, "Button-CodeRecognize-Lottery" + result.getType(),
                            "content=" + content, "type=" + result.getType() + "DmType=" + result.getDmType(), "longitude=" + longitude, "latitude=" + latitude);

                }

            }.execute();
        } catch (Throwable throwable) {
        }
        return doDir;
    }

    /**
     * Preview 数据
     */
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Caches the preview size and format on the first frame, then runs the rate-limited dark
        // check on every frame. The frame goes to the controller only while the gate is open.
        try {
            if (null == mPreviewSize) {
                mPreviewSize = camera.getParameters().getPreviewSize();
            }

            if (mPreviewFormat <= 0) {
                mPreviewFormat = camera.getParameters().getPreviewFormat();
            }

            //Handler Dark
            handleDarkImage(data, mPreviewSize.width, mPreviewSize.height);
            if (handlePreviewFrame) {
                mScanController.onPreviewFrame(data, mPreviewSize.width, mPreviewSize.height, mPreviewFormat);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理阴暗环境判断
     *
     * @param data   预览数据
     * @param width  预览数据的宽度
     * @param height 预览数据的高度
     */
    private void handleDarkImage(final byte[] data, final int width, final int height) {
        // Skips frames inside the interval. For example, with an interval of 1000 and a last check
        // at 5000, a frame at 5600 is skipped and a frame at 6000 is checked.
        if (System.currentTimeMillis() - lastCheckDarkPreviewImageTs < mDarkCheckInterval)
            return;

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The timestamp is updated on the background thread when the check runs, not when
                // it is submitted.
                lastCheckDarkPreviewImageTs = System.currentTimeMillis();
                final boolean isDark = ViewUtils.isDarkImage(data, width, height);
                Handler mHandler = new Handler(Looper.getMainLooper());

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The torch button stays visible while the torch is on even in bright
                            // scenes, so it can still be switched off. It is hidden only when the
                            // frame is not dark and the torch is off.
                            if (isDark || scanViewFragment.getTorchStatus()) {
                                scanViewFragment.changeTorchVisible(true);
                            } else {
                                scanViewFragment.changeTorchVisible(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    public void onPrepared() {
        // Tells the controller the detector is ready, and does nothing without a controller.
        if (mScanController != null)
            mScanController.setDetectMangerPrepared();
    }

    public boolean onPreResult() {
        // Sends an object-recognition tracking event in the background, but only after a
        // successful location fix.
        BackgroundExecutor.execute(new Runnable() {

            private String longitude;
            private String latitude;

            @Override
            public void run() {
                longitude = "";
                latitude = "";
                TBLocationClient.a(mFragment.getActivity()).a(new TBLocationOption(), new LocationCallback() {

                    @Override
                    public void onLocation(TBLocationDTO tbLocationDTO) {
                        if ((tbLocationDTO != null) && tbLocationDTO.isNavSuccess()) {
                            try {
                                longitude = tbLocationDTO.getLongitude();
                                latitude = tbLocationDTO.getLatitude();

                                TBS.Adv.ctrlClickedOnPage(pageName, CT.Button, "Button-CodeRecognize-Object",
                                        "content=", "type=", "longitude=" + longitude, "latitude=" + latitude);
                            } catch (Exception e) {
                                // Do nothing
                            }
                        }
                    }
                }, Looper.getMainLooper());
            }
        });

        if (handlePreviewFrame) {
            // Returns true at most once for each open gate, which also stops later frames. For
            // example, startPreview followed by two calls gives true and then false until the gate
            // is reopened.
            handlePreviewFrame = false;//重置，一次一解
            TaoLog.Loge(TAG, "onPreResult return true");
            return true;
        } else {
            TaoLog.Loge(TAG, "onPreResult return false");
            return false;
        }
    }

    public void onDetectAppear() {
        // While the detector shows its own view, the viewfinder fragment is hidden.
        if (scanViewFragment != null) {
            scanViewFragment.hide();
        }
    }

    public void onDetectDisappear() {
        // The viewfinder fragment is shown again once the detector's view goes away.
        if (scanViewFragment != null) {
            scanViewFragment.show();
        }
    }
}
