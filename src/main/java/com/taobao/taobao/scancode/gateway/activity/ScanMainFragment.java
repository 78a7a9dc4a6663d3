/*
 * Runs the camera scan screen. It reads the launch intent's extras and URI into the allowed code
 * types and options, then builds a capture view controller and a ScanSetup. ScanSetup wires a
 * ScancodeController to a preview decode flow and an album decode flow. Each decoded code goes
 * through ScanResultHandler, which filters it by type, may sample the frame for upload and records
 * statistics. It then broadcasts the code to a caller, lets the controller take it, or dispatches
 * by type to navigation, remote lookups or overlays. setCameraManager and setTabBarController must
 * run before onCreate, which hands both to the view controller.
 */
package com.taobao.taobao.scancode.gateway.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.taobao.util.Globals;
import android.taobao.util.NetWork;
import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.lottery.SimpleResult;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.android.nav.Nav;
import com.taobao.android.scancode.common.object.ScancodeResult;
import com.taobao.android.scancode.common.object.ScancodeType;
import com.taobao.android.scancode.common.util.Scancode;
import com.taobao.location.client.TBLocationClient;
import com.taobao.location.common.TBLocationDTO;
import com.taobao.location.common.TBLocationOption;
import com.taobao.login4android.api.Login;
import com.taobao.login4android.constants.LoginUrlConstants;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.update.Updater;
import com.taobao.tao.util.DensityUtil;
import com.taobao.tao.util.MyUrlEncoder;
import com.taobao.taobao.scan.camera.CameraManager;
import com.taobao.taobao.scan.camera.CameraThread;
import com.taobao.taobao.scancode.antifake.business.BlueStarBusinessNew;
import com.taobao.taobao.scancode.antifake.business.Gen3BlueStarBusinessNew;
import com.taobao.taobao.scancode.antifake.object.AntiFakeCheckData;
import com.taobao.taobao.scancode.antifake.object.AntifakeCheckCompatibleResponse;
import com.taobao.taobao.scancode.antifake.object.BlueStarResponseDataNew;
import com.taobao.taobao.scancode.barcode.business.GetMedicineUrlBussiness;
import com.taobao.taobao.scancode.barcode.business.GetQRMedicineUrlBussiness;
import com.taobao.taobao.scancode.barcode.object.recommend.GetQRMedicineUrlRequest;
import com.taobao.taobao.scancode.gateway.util.ScancodeController;
import com.taobao.taobao.scancode.gateway.util.UrlModifyAdapter;
import com.taobao.taobao.scancode.tb4g.data.Taobao4gGetmsgResponse;
import com.taobao.taobao.scancode.tb4g.data.Taobao4gGetmsgResponseData;
import com.taobao.taobao.scancode.v2.result.MaType;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.upload.DefaultFileUploadListener;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.FileStreamInfo;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

import unnamed.AlbumDecodeFlow;
import unnamed.AntiFakeResult;
import unnamed.CameraSetter;
import unnamed.DebugConfig;
import unnamed.DecodeFlow;
import unnamed.DecodeFlowFactory;
import unnamed.DecodeInput;
import unnamed.DecodeResult;
import unnamed.DecodeResultHandler;
import unnamed.DecodeScanHandler;
import unnamed.DialogHelper;
import unnamed.HistoryStore;
import com.taobao.location.client.LocationCallback;
import unnamed.LoginRedirect;
import unnamed.MaResult;
import unnamed.OpenRequest;
import unnamed.QrResultPage;
import unnamed.RemoteConfig;
import unnamed.Resources;
import unnamed.ScanFragmentContract;
import unnamed.ScanModeConfig;
import unnamed.ScanStats;
import unnamed.ScanSwitch;
import unnamed.ShortLinkUtil;
import unnamed.ThreadUtil;
import unnamed.ToastHelper;
import unnamed.TbOpenResult;
import unnamed.UrlParamAppender;
import unnamed.UrlPolicy;
import unnamed.UrlWormhole;
import unnamed.WormholeRouter;
import unnamed.AutoFocusHelper;
import unnamed.AntiFakeRequest;

public class ScanMainFragment extends Fragment implements ScanFragmentContract {
    private static final String TAG = "ScanMainFragment";
    private static final String SCAN_TYPE_KEY = "scanType";
    private static final String SCAN_DESC_KEY = "description";
    /**
     * Static, so it is shared by every instance and outlives the fragment. getAllParamsFromUri
     * sets it to true when the enable_dm_goodsbarcode switch, which defaults to "true", adds DM
     * scanning. Nothing in this class sets it back to false.
     */
    public static boolean mHMCompatible;
    private static final String KEY_ACTIVITY_ID = "activityId";
    private static final String KEY_ACTIVITY_URL = "activityUrl";
    private static final String KEY_IS_ACTIVITY = "isActivity";
    private static final String KEY_TIPS = "tips";
    private static final String VALUE_IS_ACTIVITY = "1";
    /**
     * navigate checks whether a URL starts with either of these prefixes, with or without the
     * scheme, and sends a match through the scan login URL instead.
     */
    private static final String LOGIN_CODE = "http://scan.shop.example/rl";
    private static final String LOGIN_CODE_WITHNOT_HEAD = "scan.shop.example/rl";
    View rootView;
    /**
     * Created in onCreate by createCaptureViewController. Every lifecycle method checks it for
     * null before forwarding, so calls that arrive before onCreate do nothing.
     */
    private CaptureViewController mCaptureViewController;
    /**
     * Created lazily on the first preview frame after onCreate, and paused when the camera reports
     * that it has been released.
     */
    private AutoFocusHelper mAutoFocusManagerZ;
    private ScanFragmentContract.TabBarController mTabBarController;
    private CameraManager mCameraManager;
    /**
     * Registered on the activity in onCreateView for connectivity changes and unregistered in
     * onDestroy.
     */
    private NetConnectionReceiver mReceiver;
    /**
     * Replaced in getAllParamsFromUri. It decides both which decoders ScanSetup enables and which
     * decoded results buildResult accepts.
     */
    private ScanModeConfig scanMode;
    /**
     * Scan results expected intent
     */
    private Intent targetIntent;
    /**
     * Intent extra holding the target intent for the scan result
     */
    private static final String CONFIG_KEY_RESULT_TARGET_INTENT = "TARGET_INTENT";
    /**
     * Intent extra telling whether to close the scan page on exit
     */
    private static final String CONFIG_KEY_FINISH_SCAN_PAGE_WHILE_EXIT = "NeedFinish";
    /**
     * Read from the NeedFinish extra, defaulting to true, and passed to both the preview result
     * handler and the album decode flow.
     */
    private boolean finishWhileExit = true;

    /**
     * False while a TB_4G request is in flight
     */
    private boolean isOpenRequest = true;
    /**
     * Set when a result falls through to handleOtherType. A TB_4G response that arrives while it
     * is set is discarded, and the flag is cleared by that response.
     */
    private boolean isStopFrame = false;
    /**
     * Reset at the start of every handleAntiFake call and set once the code's host matches the
     * anti-fake whitelist. While it stays false, the code is opened as a plain URL.
     */
    private boolean isAntiFakeWhietList = false;
    /**
     * Set on each accepted result and reset in onResume, so the value onStop reports covers only
     * the current visit.
     */
    private boolean isSuccess = false;


    private long mOnCreateTs = 0l;
    /**
     * Held for the view controller, which receives it in onCreateView. setFestivalArgs ignores
     * null, so an earlier map is kept.
     */
    private HashMap<String, String> mFestivalArgs = null;

    /**
     * Rewrites URLs on openUrl's default path; onStop calls clear on it.
     */
    private UrlModifyAdapter urlModifyAdapter = new UrlModifyAdapter();

    /**
     * True until the first preview frame after onCreate, which is the frame that starts autofocus.
     */
    private boolean isFirstPreviewFrame = true;

    /**
     * Copies the parsed launch options into a new view controller, so it must run after
     * getAllParamsFromUri; values changed later are not seen by the controller. The ScanSetup's
     * init must come before startPreview, because init creates the controller and the preview flow
     * that startPreview installs.
     */
    private void createCaptureViewController() {
        mCaptureViewController = new CaptureViewController(this);
        mCaptureViewController.setActivityId(activityId);
        mCaptureViewController.setDesc(desc);
        mCaptureViewController.setScanMode(scanMode);
        mCaptureViewController.setIsScanActivity(isScanActivity);
        mCaptureViewController.setCallbackAction(callbackAction);
        mCaptureViewController.setTabBarController(mTabBarController);
        mCaptureViewController.setCameraManager(mCameraManager);

        mCaptureViewController.init();

        ScanSetup scanSetup = new ScanSetup();
        scanSetup.init();
        scanSetup.startPreview();
    }

    /**
     * Wires the scancode controller to the view controller and to the preview and album decode
     * flows, then starts preview with the enabled code types.
     */
    class ScanSetup {
        private ScancodeController controller;
        private DecodeFlow previewFlow;
        private DecodeResultHandler resultHandler;

        /**
         * createHandlers runs before setScanController, so the controller already holds both
         * decode flows when the view controller receives it. Lottery results from the controller
         * are reported back to the view controller.
         */
        public void init() {
            controller = new ScancodeController(mCaptureViewController);
            controller.setLotteryResultListener(mCaptureViewController);
            createHandlers();
            mCaptureViewController.setScanController(controller);
        }

        /**
         * Preview frames are decoded through ScanResultHandler, and album images go through a
         * separate AlbumDecodeFlow that is also given the view controller. Both receive the target
         * intent and the finish flag read from the launch intent.
         */
        private void createHandlers() {
            resultHandler = new ScanResultHandler(controller, getActivity(), targetIntent, finishWhileExit);
            previewFlow = DecodeFlowFactory.createPreviewFlow(controller, resultHandler);
            controller.registerDecodeResultProcesser(previewFlow);
            AlbumDecodeFlow albumFlow = new AlbumDecodeFlow(controller, getActivity(), targetIntent, finishWhileExit);
            albumFlow.viewController = mCaptureViewController;
            controller.setmAlbumDecodeFlow(DecodeFlowFactory.createAlbumFlow(controller, albumFlow));
        }

        /**
         * Turns each configured type into a decoder type unless that type's remote switch disables
         * it. Configured types with no case here, such as PDF417 or ERROR, add nothing. For
         * example, a mode of QR and PRODUCT with products switched off yields only QR.
         */
        public void startPreview() {
            List<MaType> maTypes = new ArrayList<MaType>();
            for (ScancodeType scancodeType : scanMode.getTypes()) {
                switch (scancodeType) {
                    case PRODUCT:
                        if (!ScanSwitch.isProductDisabled()) {
                            maTypes.add(MaType.PRODUCT);
                        }
                        break;
                    case MEDICINE:
                        if (!ScanSwitch.isMedicineDisabled()) {
                            maTypes.add(MaType.MEDICINE);
                        }
                        break;
                    case ANTI_FAKE:
                        if (!ScanSwitch.isAntiFakeDisabled()) {
                            maTypes.add(MaType.TB_ANTI_FAKE);
                        }
                        break;
                    case TB_4G:
                        if (!ScanSwitch.isTb4gDisabled()) {
                            maTypes.add(MaType.TB_4G);
                        }
                        break;
                    case DM:
                        if (!ScanSwitch.isDmDisabled()) {
                            maTypes.add(MaType.DM);
                        }
                        break;
                    case GEN3:
                        if (!ScanSwitch.isGen3Disabled()) {
                            maTypes.add(MaType.GEN3);
                        }
                        break;
                    case QR:
                        if (!ScanSwitch.isQrDisabled()) {
                            maTypes.add(MaType.QR);
                        }
                        break;
                    case EXPRESS:
                        if (!ScanSwitch.isExpressDisabled()) {
                            maTypes.add(MaType.EXPRESS);
                        }
                        break;
                }
            }
            // Copies the list into the array form that setMaTypes takes, keeping the order of
            // scanMode.getTypes().
            MaType[] maTypeList = new MaType[maTypes.size()];
            for (int i = 0; i < maTypes.size(); i++) {
                maTypeList[i] = maTypes.get(i);
            }
            controller.setMaTypes(maTypeList);
            controller.setDefault(true);
            // The preview flow is installed as the current flow before preview starts, so the
            // first decoded frame already reaches ScanResultHandler.
            controller.setCurrentPreviewDecodeFlow(previewFlow);
            controller.startPreview();
        }
    }

    /**
     * Decides what happens to each decoded code. handleResult is the entry point, and SimpleResult
     * values take a different path from MaResult values.
     */
    class ScanResultHandler extends DecodeScanHandler {

        public ScanResultHandler(ScancodeController controller, FragmentActivity activity, Intent targetIntent, boolean finishWhileExit) {
            super(controller, activity, targetIntent, finishWhileExit);
        }

        /**
         * Returns null when the mapped type is not in scanMode. handleDecodeResult treats that as
         * a rejected code and goes back to preview.
         */
        private ScancodeResult buildResult(MaResult result) {
            ScancodeResult scancodeResult = new ScancodeResult();
            scancodeResult.code = result.getCode();
            scancodeResult.type = toScancodeType(result);
            //To determine whether the type is included in the configured types
            if (!scanMode.contains(scancodeResult.type)) {
                return null;
            }
            return scancodeResult;
        }

        /**
         * Maps each decoder type to its ScancodeType, with TB_ANTI_FAKE becoming ANTI_FAKE. A null
         * result or an unmapped type gives null.
         */
        private ScancodeType toScancodeType(MaResult result) {
            if (result == null) {
                return null;
            }
            if (MaType.PRODUCT == result.getType()) {
                return ScancodeType.PRODUCT;
            } else if (MaType.MEDICINE == result.getType()) {
                return ScancodeType.MEDICINE;
            } else if (MaType.EXPRESS == result.getType()) {
                return ScancodeType.EXPRESS;
            } else if (MaType.TB_ANTI_FAKE == result.getType()) {
                return ScancodeType.ANTI_FAKE;
            } else if (MaType.GEN3 == result.getType()) {
                return ScancodeType.GEN3;
            } else if (MaType.QR == result.getType()) {
                return ScancodeType.QR;
            } else if (MaType.TB_4G == result.getType()) {
                return ScancodeType.TB_4G;
            } else if (MaType.DM == result.getType()) {
                return ScancodeType.DM;
            } else {
                return null;
            }
        }

        /**
         * Sends a recognition event without blocking the caller. doInBackground asks for a
         * location, and onPostExecute reports on the main thread. Results with no ScancodeType
         * send nothing.
         */
        private void reportCodeRecognize(final MaResult result) {
            final ScancodeType scancodeType = toScancodeType(result);
            if (scancodeType == null) {
                return;
            }
            final String pageName = mCaptureViewController.getPageName();
            new AsyncTask() {
                private String longitude;
                private String latitude;

                @Override
                protected Object doInBackground(Object[] params) {
                    return locate((Void[]) params);
                }

                @Override
                protected void onPostExecute(Object o) {
                    report((Void) o);
                }

                // Starts a location request whose callback is delivered on the main looper, then
                // returns at once. The fields start empty and change only if the callback receives
                // a successful fix; report sends whatever they hold when it runs.
                protected Void locate(Void... params) {
                    longitude = "";
                    latitude = "";
                    TBLocationClient.a(getActivity()).a(new TBLocationOption(), new LocationCallback() {
                        @Override
                        public void onLocation(TBLocationDTO tbLocationDTO) {
                            if (tbLocationDTO == null || !tbLocationDTO.isNavSuccess()) {
                                return;
                            }
                            try {
                                longitude = tbLocationDTO.getLongitude();
                                latitude = tbLocationDTO.getLatitude();
                            } catch (Exception e) {
                            }
                        }
                    }, Looper.getMainLooper());
                    return null;
                }

                // Anti-fake results append their extra to the reported content. A failing report
                // is swallowed, so it never reaches the scan flow.
                protected void report(Void unused) {
                    try {
                        String content = result.getCode();
                        if (MaType.TB_ANTI_FAKE == result.getType() && result instanceof AntiFakeResult) {
                            AntiFakeResult tbAntiResult = (AntiFakeResult) result;
                            if (tbAntiResult.hasExtra()) {
                                String extra = tbAntiResult.getExtra();
                                if (extra != null) {
                                    content += extra;
                                }
                            }
                        }
                        // Types other than GEN3 are reported under their lower-case enum name, for
                        // example product.
                        String type = scancodeType.name().toLowerCase(Locale.getDefault());
                        // GEN3 content of two characters or fewer is not reported. Content
                        // starting with 0_ is reported as anti_fake and anything else as qr, so
                        // 0_ABC gives anti_fake.
                        if (result.getType() == MaType.GEN3) {
                            if (TextUtils.isEmpty(content) || content.length() < 3) {
                                return;
                            }
                            if (TextUtils.equals(content.substring(0, 2), "0_")) {
                                type = "anti_fake";
                            } else {
                                type = "qr";
                            }
                        }
                        TBS.Adv.ctrlClickedOnPage(pageName, CT.Button, "Button-CodeRecognize-" + scancodeType.name(), "content=" + content, "type=" + type, "longitude=" + longitude, "latitude=" + latitude);
                    } catch (Throwable tr) {
                    }
                }
            }.execute(new Void[0]);
        }

        /**
         * Centers a square along the longer side of the frame. The side of the square is the
         * shorter frame side rounded down to a multiple of 8. For a 1280x720 frame, left is 280
         * and the side is 720, giving Rect(280, 0, 1000, 720).
         */
        private Rect computeRect(int previewWidth, int previewHeight) {
            int left = Math.abs((previewWidth - previewHeight) / 2);
            int cropSize = Math.min(previewWidth, previewHeight) / 8 * 8;
            return new Rect(left, 0, left + cropSize, 0 + cropSize);
        }

        /**
         * Handles JSON codes whose text begins exactly with a dynamicdeploy or dynamicInstall key.
         * The first passes targetversion and url to the updater; the second passes url as a bundle
         * download. Either one posts finishActivity to the main looper and returns true, so no
         * other handling runs. A malformed body throws, and handleResult catches the exception.
         */
        private boolean handleDynamicDeploy(ScancodeResult result) {
            //{"dynamicdeploy":{"url":"*.patch","targetversion":"1.0.7"}}
            if (result != null && result.code != null && result.code.startsWith("{\"dynamicdeploy\":")) {
                JSONObject jsonObject = null;
                jsonObject = JSON.parseObject(result.code).getJSONObject("dynamicdeploy");

                String targetVersion = jsonObject.getString("targetversion");
                String url = jsonObject.getString("url");

                Updater updater = Updater.getInstance(Globals.getApplication());
                updater.triggerDynamicDeployment(targetVersion, url);

                new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        finishActivity();
                    }
                });

                return true;
            }

            //{"dynamicInstall":{"url":"..."}}
            if (result != null && result.code != null && result.code.startsWith("{\"dynamicInstall\":")) {
                JSONObject jsonObject = null;
                jsonObject = JSON.parseObject(result.code).getJSONObject("dynamicInstall");

                String url = jsonObject.getString("url");

                Updater updater = Updater.getInstance(Globals.getApplication());
                updater.triggerBundleDownload(url);

                new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        finishActivity();
                    }
                });
                return true;
            }

            return false;
        }

        /**
         * SimpleResult values go to handleSimpleResult, and everything else is treated as an
         * MaResult. Any Throwable from either path is printed, and true is returned.
         */
        @Override
        public <TResult> boolean handleResult(TResult decodeResult, DecodeInput input) {
            try {
                if (!(decodeResult instanceof SimpleResult)) {
                    return handleDecodeResult(decodeResult, input);
                } else {
                    handleSimpleResult((SimpleResult) decodeResult);
                    return true;
                }
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
            return true;
        }

        /**
         * Returns whether the host address is in the whitelist
         */
        private boolean containsHost(String[] safeHosts, String url) {
            // Compares the URL's host with each entry exactly, case included. A string that cannot
            // be parsed as a URL is logged and yields false.
            boolean retHost = false;
            try {
                String host = new URL(url).getHost();
                for (String str : safeHosts) {
                    if (host.equals(str)) {
                        retHost = true;
                        break;
                    }
                }
            } catch (Exception ex) {
                TaoLog.Loge("AccessMtopProcesser", " unsafe strCode :" + url);
            }
            return retHost;
        }

        /**
         * The steps run in a fixed order: type filter, dynamic deploy, sound, sampled frame upload
         * and statistics. Then the first of these that claims the code handles it: callback
         * broadcast, controller, offline history, activity page, or per-type dispatch. Statistics
         * therefore come before every branch that can finish the screen.
         */
        private <TResult> boolean handleDecodeResult(TResult decodeResult, final DecodeInput input) {
            MaResult result = (MaResult) decodeResult;
            ScancodeResult sResult = buildResult(result);

            // A rejected type is dropped and scanning resumes.
            if (sResult == null) {
                mCaptureViewController.startPreview();
                return true;
            }

            if (handleDynamicDeploy(sResult)) {
                return true;
            }
            // TB_4G skips the sound here because handleTb4g plays it only when it actually sends a
            // request.
            if (sResult.type != ScancodeType.TB_4G) {
                mCaptureViewController.playSound();
            }

            // uploadMa is JSON with open and rate keys. An empty or unparseable value leaves
            // uploads off.
            String remoteUploadMa = RemoteConfig.instance().getValue("android_scancode_client", "uploadMa", "");

            String isOpen = "false";
            int rate = 0;
            if (!TextUtils.isEmpty(remoteUploadMa)) {
                try {
                    JSONObject uploadMaJson = JSONObject.parseObject(remoteUploadMa);
                    if (uploadMaJson != null) {
                        isOpen = uploadMaJson.getString("open");
                        rate = uploadMaJson.getIntValue("rate");
                    }
                } catch (JSONException e) {
                    TaoLog.Loge("uploadMa", e.getMessage());
                }
            }

            // An upload needs network, a valid login session, open equal to "true" and a non-zero
            // rate. nextInt(rate + 1) draws a number from 0 to rate, and only a draw of 1 uploads.
            // So about one scan in rate + 1 is sampled; a rate of 99 gives 1 in 100.
            if (NetWork.isNetworkAvailable(getApplicationContext()) && Login.checkSessionValid()&&isOpen.equals("true")&&rate!=0) {
                Random rand = new Random();
                int i = rand.nextInt(rate+1);
                Log.d("uploadMa", "i:" + i);
                if (1 == i) {
                    // Runs on a background thread. If the input, its image or its region is
                    // missing, the task ends without uploading.
                    ThreadUtil.runAsync(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Rect mRect=new Rect();
                                if (input == null) {
                                    return;
                                }
                                YuvImage yuvImage = input.getImage();
                                if (yuvImage == null) {
                                    return;
                                }
                                if (input.region == null) {
                                    return;
                                }
                                // With a region set, the view-space region is scaled into image
                                // space by matching long side to long side and short side to short
                                // side, so orientation does not matter. Example: a 1280x720 frame
                                // with region right 1080 and bottom 1920 gives both scales as 2/3.
                                // A cropSize of 600 then becomes 400, and a region left of 240
                                // gives left = 1280 - 160 - 400 = 720. Here right and bottom hold
                                // the crop size.
                                if (input.region.right != 0 && input.region.bottom != 0) {
                                    int srcWidth = yuvImage.getWidth() > yuvImage.getHeight() ? yuvImage.getWidth() : yuvImage.getHeight();
                                    int srcHeight = yuvImage.getWidth() > yuvImage.getHeight() ? yuvImage.getHeight() : yuvImage.getWidth();
                                    int dstWidth = input.region.right > input.region.bottom ? input.region.right : input.region.bottom;
                                    int dstHeight = input.region.right > input.region.bottom ? input.region.bottom : input.region.right;
                                    float scaleWidth = srcWidth / (float) dstWidth;
                                    float scaleHeight = srcHeight / (float) dstHeight;

                                    int cropSize = Math.round(input.cropSize * scaleHeight) / 8 * 8;
                                    int left = srcWidth - Math.round(input.region.left * scaleWidth) - cropSize;
                                    int top = 0;

                                    mRect.left=left;
                                    mRect.top=top;
                                    mRect.right=cropSize;
                                    mRect.bottom=cropSize;
                                } else {
                                    Rect cropRect;
                                    if ((cropRect = computeRect(yuvImage.getWidth(), yuvImage.getHeight())) == null) {
                                        return;
                                    }
                                    mRect.left=cropRect.left;
                                    mRect.top=cropRect.top;
                                    mRect.right=cropRect.right;
                                    mRect.bottom=cropRect.bottom;
                                }

                                // The whole frame is compressed to JPEG at quality 80. mRect is
                                // sent only as properties of the tracking event and is not applied
                                // to the image.
                                ByteArrayOutputStream ops = new ByteArrayOutputStream();
                                yuvImage.compressToJpeg(new Rect(0, 0, yuvImage.getWidth(), yuvImage.getHeight()), 80, ops);
                                ByteArrayInputStream newInput = new ByteArrayInputStream(ops.toByteArray());
                                FileStreamInfo fileStreamInfo = new FileStreamInfo(newInput, "test.jpg");
                                UploadFileInfo uploadFileInfo = new UploadFileInfo();
                                uploadFileInfo.setFileStreamInfo(fileStreamInfo);
                                uploadFileInfo.setBizCode("qrauto");
                                // Product and express codes are tagged barcode, medicine codes
                                // medicine, and every other type QR.
                                String type = "QR";
                                if (result.getType().equals(MaType.PRODUCT) || result.getType().equals(MaType.EXPRESS)) {
                                    type = "barcode";
                                } else if (result.getType().equals(MaType.MEDICINE)) {
                                    type = "medicine";
                                }
                                Log.d("uploadMa", "uploadurl start");
                                final String finalType = type;
                                DefaultFileUploadListener uploadListener = new DefaultFileUploadListener() {
                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                    }

                                    @Override
                                    public void onProgress(int i) {
                                        super.onProgress(i);
                                    }

                                    @Override
                                    public void onFinish(UploadFileInfo uploadFileInfo, String s) {
                                        super.onFinish(uploadFileInfo, s);
                                        if (s != null) {
                                            UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder("Page_huoyan", "Button-Postcode");
                                            builder.setProperty("type", finalType);
                                            builder.setProperty("content", s);
                                            if(mRect!=null) {
                                                builder.setProperty("x", "" + mRect.left);
                                                builder.setProperty("y", "" + mRect.top);
                                                builder.setProperty("width", "" + mRect.right);
                                                builder.setProperty("hight", "" + mRect.bottom);
                                            }
                                            UTAnalytics.getInstance().getDefaultTracker().send(
                                                    builder.build());
                                            Log.d("uploadMa", "uploadurl is success" + s);
                                        } else {
                                            Log.d("uploadMa", "uploadurl is null~~~~~~~~~");
                                        }
                                    }

                                    @Override
                                    public void onError(String taskId, String errCode, String errMsg) {
                                        super.onError(taskId, errCode, errMsg);
                                        Log.d("uploadMa", "uploadonFinish~~~~~~~~~" + "errCode:" + errCode + "errMsg:" + errMsg);
                                    }
                                };
                                FileUploadMgr.getInstance().addTask(uploadFileInfo, uploadListener);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    });
                }
            }

            //success
            isSuccess = true;
            // Timing uses beginScanTime from onResume, so the elapsed time covers the current
            // visit only.
            ScanStats.recordResult(sResult.type.toString(), System.currentTimeMillis() - beginScanTime);
            handleScanTimeUserTracker();
            reportCodeRecognize(result);

            //处理回调的逻辑
            if (!TextUtils.isEmpty(callbackAction)) {
                // When the screen was launched with a callback action, the result is broadcast and
                // the screen closed, skipping all navigation and history.
                sendCallbackBroadcast(sResult);
                finishActivity();
                return false;
            }

            if (controller != null) {
                // A controller that claims the result ends processing, and finishOnExit decides
                // whether the screen also closes.
                if (handleWithController(result)) {
                    if (finishOnExit) {
                        finishActivity();
                    }
                    return false;
                }
            }

            // Offline QR, product and medicine codes stop here after the no-network dialog; online
            // ones are saved and handling continues.
            if (checkSaveHistory(sResult)) {
                return true;
            }

            // In activity mode, a configured activityUrl takes every result that reaches this
            // point.
            if (isScanActivity && handleActivity(sResult)) {
                return true;
            }
            // PRODUCT and MEDICINE share handleWithUrl with modes 1 and 2. QR, EXPRESS and any
            // type without its own case fall to default, which sets isStopFrame before calling
            // handleOtherType.
            switch (sResult.type) {
                case PRODUCT:
                    handleWithUrl(result, 1);
                    break;
                case MEDICINE:
                    handleWithUrl(result, 2);
                    break;
                case ANTI_FAKE:
                    handleBlueStar(result, input);
                    break;
                case DM:
                    openDm(result);
                    break;
                case GEN3:
                    handleGen3(result, input);
                    break;
                case TB_4G:
                    handleTb4g(result);
                    break;
                default:
                    isStopFrame = true;
                    return handleOtherType(result, input);
            }
            return true;
        }

        /**
         * QR, TB_ANTI_FAKE and TB_4G codes go through handleAntiFake. Express codes get an overlay
         * with three buttons: buy routes the code like a product, express calls openExpress, and
         * close resumes scanning. The panel is shown with changeChildrenView(view, 1), and each
         * button first calls it with 2. Other types simply resume preview.
         */
        private boolean handleOtherType(final MaResult result, DecodeInput input) {
            if (MaType.QR == result.getType() || MaType.TB_ANTI_FAKE == result.getType() || MaType.TB_4G == result.getType()) {
                return handleAntiFake(result);
            } else if (MaType.EXPRESS == result.getType()) {
                final View view = getActivity().getLayoutInflater().inflate(Resources.layout.along_buy, null);
                mCaptureViewController.changeChildrenView(view, 1);
                ImageView along_buy = (ImageView) view.findViewById(Resources.id.along_buy_bar);
                along_buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCaptureViewController.changeChildrenView(view, 2);
                        handleWithUrl(result, 1);
                    }
                });
                ImageView along_buy_express = (ImageView) view.findViewById(Resources.id.along_buy_express);
                along_buy_express.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCaptureViewController.changeChildrenView(view, 2);
                        openExpress(result);
                    }
                });
                ImageView along_buy_close = (ImageView) view.findViewById(Resources.id.along_buy_close);
                along_buy_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCaptureViewController.changeChildrenView(view, 2);
                        mCaptureViewController.startPreview();
                    }
                });
                return false;
            }
            mCaptureViewController.startPreview();
            return true;
        }

        /**
         * For codes that UrlPolicy allows, three checks run in order. First the host whitelist,
         * which sends an anti-fake query. Then the code-to-URL mapping, which navigates on an
         * exact match. Last, only when the host was not whitelisted, the code is opened as a URL.
         * Codes that UrlPolicy rejects go to the QR medicine lookup when they match its pattern,
         * and otherwise to medicineHandler.
         */
        private boolean handleAntiFake(final MaResult result) {
            String strCode = result.getCode();
            isAntiFakeWhietList = false;
            if (UrlPolicy.isAllowed(strCode)) {
                // The remote af_white_list value is a pipe-separated list of hosts; an empty value
                // falls back to the built-in list.
                String safeDomainNames = RemoteConfig.instance().getValue("android_scancode_client", "af_white_list", "");
                if (TextUtils.isEmpty(safeDomainNames)) {//if remote site is empty,use local site
                    safeDomainNames = "cjm.so|www.efuton.com|ebn.caiq.org.cn";
                }
                if (!TextUtils.isEmpty(safeDomainNames)) {
                    String[] safeDomainNamesList = safeDomainNames.split("\\|");
                    if (containsHost(safeDomainNamesList, strCode)) {
                        isAntiFakeWhietList = true;
                        AntiFakeRequest request = new AntiFakeRequest();
                        request.query(strCode, new IRemoteBaseListener() {
                            @Override
                            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                                if (baseOutDo == null) {
                                    ToastHelper.show(getActivity().getLayoutInflater(), getApplicationContext(), getResources().getString(Resources.string.scancode_server_error));
                                    return;
                                }
                                AntiFakeCheckData data = ((AntifakeCheckCompatibleResponse) baseOutDo).getData();
                                if (data == null) {
                                    ToastHelper.show(getActivity().getLayoutInflater(), getApplicationContext(), getResources().getString(Resources.string.scancode_server_error));
                                    return;
                                }
                                if (!TextUtils.isEmpty(data.compatibleLink)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("comeFromType", "scan");
                                    Nav.a(getApplicationContext()).b(bundle).b(data.compatibleLink);
                                    return;
                                }
                            }

                            @Override
                            public void onError(int i, MtopResponse mtopResponse, Object o) {
                                ToastHelper.show(getActivity().getLayoutInflater(), getApplicationContext(), getResources().getString(Resources.string.scancode_server_error));
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        mCaptureViewController.startPreview();
                                    }

                                }, 2500);
                            }

                            @Override
                            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                                ToastHelper.show(getActivity().getLayoutInflater(), getApplicationContext(), getResources().getString(Resources.string.scancode_server_error));
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        mCaptureViewController.startPreview();
                                    }

                                }, 2500);
                            }
                        });
                    }
                }

                // af_url_mapping holds code,url pairs separated by |. Pairs that do not split into
                // exactly two parts are skipped, and a later duplicate code overwrites an earlier
                // one. For a|u1|b,u2, only b maps to u2.
                String afUrlMapping = RemoteConfig.instance().getValue("android_scancode_client", "af_url_mapping", "");
                if (!TextUtils.isEmpty(afUrlMapping)) {
                    //format: code,url|code,url
                    String[] souceList = afUrlMapping.split("\\|");
                    Map<String, String> urlMapping = new HashMap<String, String>();
                    for (String pairString : souceList) {
                        String[] pairs = pairString.split(",");
                        if (pairs.length == 2) {
                            urlMapping.put(pairs[0], pairs[1]);
                        }
                    }
                    String targetUrl = urlMapping.get(strCode);
                    if (!TextUtils.isEmpty(targetUrl)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("comeFromType", "scan");
                        Nav.a(getActivity()).b(bundle).b(targetUrl);
                        return false;
                    }
                }

                //白名单失败，才走集团
                if (!isAntiFakeWhietList) {
                    // Whitelisted codes without a mapping skip this block and return true, leaving
                    // the anti-fake query's callbacks to act.
                    openUrl(strCode, (result instanceof DecodeResult));
                    previewController.stopPreview();
                    return false;
                }
            } else {
                // Rejected codes that match the QR medicine pattern fetch a target URL. A failed
                // fetch shows the toast and resumes preview after 2500 ms.
                if (GetQRMedicineUrlRequest.isQRMedicneCode(strCode)) {
                    GetQRMedicineUrlBussiness business = new GetQRMedicineUrlBussiness(new GetQRMedicineUrlBussiness.Listener() {
                        @Override
                        public void onSuccess(String mtopUrl) {
                            Nav.a(getApplicationContext()).b(mtopUrl);
                        }

                        @Override
                        public void onFailure() {
                            ToastHelper.show(getActivity().getLayoutInflater(), getApplicationContext(), getResources().getString(Resources.string.scancode_server_error));
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mCaptureViewController.startPreview();
                                }

                            }, 2500);
                        }
                    }, strCode);
                    business.handleMedicine();
                    return true;
                } else {
                    medicineHandler.handle(activity, result);
                    return false;
                }
            }
            return true;
        }

        /**
         * Upper-case schemes are lower-cased first. HTTPS is tested before HTTP because an HTTPS
         * code also starts with HTTP and would otherwise become httpS.
         */
        private void openUrl(String strCode, boolean isPhoto) {
            String strUrl = strCode;
            if (null!=strUrl&&strUrl.startsWith("HTTPS")) {
                strUrl = strUrl.replaceFirst("HTTPS", "https");
            } else if (null!=strUrl&&strUrl.startsWith("HTTP")) {
                strUrl = strUrl.replaceFirst("HTTP", "http");
            }

            // host_switch_list is pipe-separated. The first entry equal to the URL's host,
            // ignoring case, has that host replaced by a fixed short-link host. A URL that cannot
            // be parsed is logged and kept unchanged.
            String hostSwitch = RemoteConfig.instance().getValue("android_scancode_client", "host_switch_list", "");
            if (!TextUtils.isEmpty(hostSwitch)) {
                try {
                    String host = new URL(strUrl).getHost();
                    String[] hostList = hostSwitch.split("\\|");
                    for (String aHostList : hostList) {
                        if (aHostList.equalsIgnoreCase(host)) {
                            strUrl = UrlPolicy.replaceHost(strUrl, host, "b.short.example");
                            break;
                        }
                    }
                } catch (Exception ex) {
                    TaoLog.Loge("AccessMtopProcesser", " unsafe strCode :" + strUrl);
                }
            }

            // The bundle is shared by every path below and marks the navigation as coming from a
            // scan.
            Bundle bundle = new Bundle();
            bundle.putString("comeFromType", "scan");

            // The QR result page receives the raw code in the bundle and skips navigate, so it
            // gets neither the login wrapping nor the approach parameter. Short links navigate to
            // the resolved link, or to the original link if resolving fails. Other URLs go through
            // urlModifyAdapter, and navigation errors there are printed and dropped.
            if (QrResultPage.isEnabled()) {
                bundle.putString("code", strUrl);
                Nav.a(activity).b(bundle).b("http://short.example/n/scancode/qr_result");
            } else if (ShortLinkUtil.isShortLink(strUrl)) {
                ShortLinkUtil.resolve(strUrl, new ShortLinkUtil.ShortLinkCallback() {
                    @Override
                    public void onResolved(String resolvedLink) {
                        navigate(resolvedLink, bundle, isPhoto);
                    }

                    @Override
                    public void onResolveFailed(String shortLink) {
                        navigate(shortLink, bundle, isPhoto);
                    }
                });
            } else {
                urlModifyAdapter.modify(strUrl, new UrlModifyAdapter.Callback() {
                    @Override
                    public void onModified(String finalUrl) {
                        try {
                            navigate(finalUrl, bundle, isPhoto);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                });
            }
        }

        /**
         * A URL that starts with the login code prefix, with or without the scheme, is replaced by
         * the scan login URL followed by the UTF-8 encoded original. The result then gets
         * _tbScancodeApproach_ set to photo when isPhoto is true, or to scan otherwise.
         */
        private void navigate(String url, Bundle bundle, boolean isPhoto) {
            final String strUrl = UrlParamAppender.append((0 == TextUtils.indexOf(url, LOGIN_CODE) || 0 == TextUtils.indexOf(url, LOGIN_CODE_WITHNOT_HEAD)) ? LoginUrlConstants.getScanLoginUrl() + MyUrlEncoder.encod(url, "UTF-8") : url,
                    isPhoto ? "_tbScancodeApproach_=photo" : "_tbScancodeApproach_=scan");
            // If LoginRedirect takes the URL, there is no navigation here; preview restarts after
            // 10 seconds. The delayed restart skips a null view controller and logs any failure
            // instead of throwing.
            if (LoginRedirect.tryHandle(getApplicationContext(), strUrl)) {
                new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mCaptureViewController == null) {
                            return;
                        }
                        try {
                            mCaptureViewController.startPreview();
                        } catch (Throwable t) {
                            Log.e("AccessMtopProcesser", "some exceptions happened after invoking login url check.", t);
                        }
                    }
                }, 10000);
                return;
            }

            TaoLog.Loge("ScanMainFragment", "nav:" + strUrl);
            Nav.a(activity).b(bundle).b(strUrl);
        }

        /**
         * Without a dm_target_url nothing happens; otherwise the code is appended after #code=.
         * dmUrl is loaded only when no scanType parameter was given.
         */
        private void openDm(MaResult result) {
            if (!TextUtils.isEmpty(dmUrl)) {
                Bundle bundle = new Bundle();
                bundle.putString("comeFromType", "scan");
                Nav.a(getApplicationContext()).b(bundle).b(dmUrl + "#code=" + result.getCode());
            }
        }

        /**
         * Only one request is in flight at a time. isOpenRequest is cleared after sending and set
         * again by each callback, and a code decoded in between is dropped before the sound plays.
         * Preview restarts after 1500 ms whether or not the response has arrived.
         */
        private void handleTb4g(final MaResult result) {
            final TbOpenResult tbOpenResult = (TbOpenResult) result;
            OpenRequest openRequest = new OpenRequest();
            if (!isOpenRequest) {
                return;
            }
            mCaptureViewController.playSound();
            openRequest.send(tbOpenResult.getRequestUrl(), new IRemoteBaseListener() {
                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                    isOpenRequest = true;
                    // If another result reached handleOtherType in the meantime, this response is
                    // discarded and isStopFrame is consumed.
                    if (isStopFrame) {
                        isStopFrame = false;
                        return;
                    }

                    if (baseOutDo == null) {
                        return;
                    }
                    Taobao4gGetmsgResponseData data = ((Taobao4gGetmsgResponse) baseOutDo).getData();

                    // The response's result is opened only when the fragment is still resumed and
                    // UrlPolicy allows it; error callbacks open nothing.
                    if (data != null && isResumed && !TextUtils.isEmpty(data.result) && UrlPolicy.isAllowed(data.result)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("comeFromType", "scan");
                        Nav.a(getApplicationContext()).b(bundle).b(data.result);
                    }
                }

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object o) {
                    isOpenRequest = true;
                    if (isStopFrame) {
                        isStopFrame = false;
                        return;
                    }
                }

                @Override
                public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                    isOpenRequest = true;
                    if (isStopFrame) {
                        isStopFrame = false;
                        return;
                    }
                }
            });
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mCaptureViewController.startPreview();
                }

            }, 1500);
            isOpenRequest = false;
        }

        /**
         * Reads the code as a URI and inspects its path. The first segment picks the display: 4 or
         * 5 sets type 1, and o opens the URI directly after logging. The third segment is taken as
         * the product id. For the path /4/a/123, the type is 1 and the tips are 123 followed by
         * any extra.
         */
        private void handleBlueStar(MaResult result, DecodeInput input) {
            final AntiFakeResult tbResult = (AntiFakeResult) result;
            String extra = "";
            String code = tbResult.getCode();
            if (MaType.TB_ANTI_FAKE == tbResult.getType() && tbResult.hasExtra()) {
                extra = tbResult.getExtra();
            }

            String productId = "";
            int type = 0;
            Uri uri = Uri.parse(code);
            if (uri != null) {
                String path = uri.getPath();
                if (!TextUtils.isEmpty(path)) {
                    Pattern pattern = Pattern.compile("^/([^/]*)/");
                    Matcher matcher = pattern.matcher(path);
                    boolean matched = matcher.find();
                    if (matched && matcher.groupCount() >= 1) {
                        String mod = matcher.group(1);
                        if (mod.equals("4") || mod.equals("5")) {
                            type = 1;
                        }
                        if (!TextUtils.isEmpty(mod)) {
                            if (mod.equals("o")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("comeFromType", "scan");
                                TBS.Adv.ctrlClickedOnPage("huoyan", CT.Button, "h5_page");
                                Nav.a(getActivity()).b(bundle).a(uri);
                                return;
                            }
                        }
                    }

                    pattern = Pattern.compile("^/[^/]*/[^/]*/([^/]*)");
                    matcher = pattern.matcher(path);
                    matched = matcher.find();
                    if (matched && matcher.groupCount() >= 1) {
                        productId = matcher.group(1);
                    }
                }
            }

            String tips = productId + extra;
            // The flower bar is shown before the remote lookup starts. The listener then shows the
            // web bar, shows an error bar for invalid links, or closes the result and resumes
            // preview on failure. For server errors that happens after 2500 ms; for navigation
            // errors it happens at once.
            mCaptureViewController.showFlowerBar(type, tips, tbResult.getCode());

            BlueStarBusinessNew blueStarBusiness = new BlueStarBusinessNew();
            blueStarBusiness.setHandleBlueStarListener(new BlueStarBusinessNew.BlueStarListener() {
                @Override
                public void onSuccess2(BlueStarResponseDataNew data) {
                    mCaptureViewController.showBlueStarWebBar(data);
                }

                @Override
                public void onFailure() {
                    ToastHelper.show(getActivity().getLayoutInflater(), getApplicationContext(), getResources().getString(Resources.string.scancode_server_error));
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mCaptureViewController.closeAntiOriginDecodeResult();
                            mCaptureViewController.startPreview();
                        }

                    }, 2500);
                }

                @Override
                public void onNavigationFailure() {
                    ToastHelper.show(getActivity().getLayoutInflater(), getApplicationContext(), getResources().getString(Resources.string.scancode_nav_error));
                    mCaptureViewController.closeAntiOriginDecodeResult();
                    mCaptureViewController.startPreview();
                }

                @Override
                public void onInvalidLink() {
                    mCaptureViewController.showErrorBlueStarWebBar("3");
                    return;
                }
            });
            blueStarBusiness.handleBlueStar(tbResult);
        }

        /**
         * Dispatches on the code's prefix. 0_ and 1_ start a blue-star lookup with that digit as
         * type. 2_ or a leading = opens a fixed path with the code appended. Anything else opens
         * gen3_domain from remote config, or a built-in default, followed by the code. Null or
         * empty codes are ignored.
         */
        private void handleGen3(MaResult result, DecodeInput input) {
            if (result == null || TextUtils.isEmpty(result.getCode())) {
                return;
            }
            String code = result.getCode();
            if (TextUtils.equals(code.substring(0, 2), "0_")) {
                handleGen3BlueStar(0, result, input);
            } else if (TextUtils.equals(code.substring(0, 2), "1_")) {
                handleGen3BlueStar(1, result, input);
            } else if (TextUtils.equals(code.substring(0, 2), "2_") || TextUtils.equals(code.substring(0, 1), "=")) {
                Bundle bundle = new Bundle();
                bundle.putString("comeFromType", "scan");
                Nav.a(getApplicationContext()).b(bundle).b("//s.short.example/o/0/" + code);
            } else {
                String gen3CodeUrl = "//m.short.example/";
                String remoteGen3Domain = RemoteConfig.instance().getValue("android_scancode_client", "gen3_domain", "");
                if (!TextUtils.isEmpty(remoteGen3Domain)) {
                    gen3CodeUrl = remoteGen3Domain;
                }
                Bundle bundle = new Bundle();
                bundle.putString("comeFromType", "scan");
                Nav.a(getApplicationContext()).b(bundle).b(gen3CodeUrl + code);
            }
        }

        /**
         * Works like handleBlueStar, with three differences. The flower bar shows the raw code,
         * and success also shows the background view. A server failure leaves the flower bar open
         * while preview restarts after 2500 ms.
         */
        private void handleGen3BlueStar(int type, MaResult result, DecodeInput input) {
            mCaptureViewController.showFlowerBar(type, result.getCode(), result.getCode());

            Gen3BlueStarBusinessNew business = new Gen3BlueStarBusinessNew();
            business.setType(type);
            business.setHandleGen3BlueStarListener(new Gen3BlueStarBusinessNew.Gen3BlueStarListener() {
                @Override
                public void onSuccess3(BlueStarResponseDataNew data) {
                    mCaptureViewController.showBlueStarWebBar(data);
                    mCaptureViewController.showBlueStarBackgroundView();

                }

                @Override
                public void onFailure() {
                    ToastHelper.show(getActivity().getLayoutInflater(), getApplicationContext(), getResources().getString(Resources.string.scancode_server_error));
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mCaptureViewController.startPreview();
                        }

                    }, 2500);

                }

                @Override
                public void onNavigationFailure() {
                    ToastHelper.show(getActivity().getLayoutInflater(), getApplicationContext(), getResources().getString(Resources.string.scancode_nav_error));
                    mCaptureViewController.startPreview();

                }

                @Override
                public void onInvalidLink() {
                    mCaptureViewController.showErrorBlueStarWebBar("3");

                }
            });
            business.handleGen3BlueStarNew(result, getActivity());
        }

        /**
         * Adds activityId, the raw scanType string and the code as query parameters. It uses ? or
         * & depending on whether activityUrl already has a query. An activityUrl ending in
         * /page?x=1 gives /page?x=1&activityId=...&type=...&content=CODE.
         */
        private boolean handleActivity(ScancodeResult sResult) {
            if (TextUtils.isEmpty(activityUrl)) {
                return false;
            }
            String url = activityUrl;
            if (activityUrl.contains("?")) {
                url += "&";
            } else {
                url += "?";
            }
            url += "activityId=" + activityId + "&type=" + types + "&content=" + sResult.code;
            QrResultPage.open(Nav.a(getApplicationContext()), url);
            return true;
        }


        /**
         * Does nothing once the activity is finishing. The dialog cannot be cancelled, so back and
         * outside taps do not close it; confirm dismisses it and restarts preview. Its window is
         * set to 298 by 210 dp after inflation.
         */
        private void showNoNetworkDialog() {
            if (getActivity().isFinishing()) {
                return;
            }
            TBS.Adv.ctrlClickedOnPage("ScanHome", CT.Button, "neterror");
            View view = getActivity().getLayoutInflater().inflate(Resources.layout.scancode_gateway_no_network_history_alert, null);
            final View confirmView = view.findViewById(Resources.id.btn_confirm);
            TBMaterialDialog dialog = new TBMaterialDialog.a(getActivity()).a(view, false).f();
            dialog.setCancelable(false);

            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    previewController.startPreview();
                }
            });

            TextView tipsView = ((TextView) view.findViewById(Resources.id.tips));
            String time = getResources().getString(Resources.string.uik_icon_time);
            tipsView.setText(getResources().getString(Resources.string.scancode_gateway_no_network_history_tips, time));

            int width = DensityUtil.dip2px(getApplicationContext(), 298);
            int height = DensityUtil.dip2px(getApplicationContext(), 210);
            dialog.getWindow().setLayout(width, height);
            dialog.show();
        }


        /**
         * Only QR, product and medicine codes are stored. Offline, they are saved as unsynced, the
         * dialog is shown, and true stops handleDecodeResult. Online, they are saved as synced,
         * and false lets handling continue.
         */
        private boolean checkSaveHistory(ScancodeResult result) {
            if ((result.type == ScancodeType.QR) || (result.type == ScancodeType.PRODUCT) || (result.type == ScancodeType.MEDICINE)) {
                if (!NetWork.isNetworkAvailable(getActivity())) {
                    showNoNetworkDialog();
                    saveToHistory(result, false);
                    return true;
                } else {
                    saveToHistory(result, true);
                    return false;
                }
            }
            return false;
        }

        /**
         * Used only for callback launches. Type 1 maps to DM and any other type to PDF417, and the
         * result is broadcast before the screen closes. Without a callback action, the result is
         * ignored.
         */
        private void handleSimpleResult(SimpleResult result) {
            if (!TextUtils.isEmpty(callbackAction)) {
                ScancodeResult sResult = new ScancodeResult();
                sResult.code = result.getText();
                sResult.type = result.getType() == 1 ? ScancodeType.DM : ScancodeType.PDF417;
                sendCallbackBroadcast(sResult);
                finishActivity();
            }
        }


        /**
         * Mode 1 routes the code directly through WormholeRouter with the launch parameters. Any
         * other mode first fetches a medicine URL, then routes with 3 and that URL. A failed fetch
         * shows the toast and resumes preview after 2500 ms.
         */
        private void handleWithUrl(final MaResult result, int type) {
            final WormholeRouter wormholeRouter = new WormholeRouter(getApplicationContext(), urlWormhole);
            if (type == 1) {
                wormholeRouter.handle(result.getCode(), 1, null);
            } else {
                GetMedicineUrlBussiness medicineUrlBussiness = new GetMedicineUrlBussiness(new GetMedicineUrlBussiness.Listener() {
                    @Override
                    public void onFailure() {
                        ToastHelper.show(getActivity().getLayoutInflater(), getApplicationContext(), getResources().getString(Resources.string.scancode_server_error));
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mCaptureViewController.startPreview();
                            }
                        }, 2500);

                    }

                    @Override
                    public void onSuccess(String mtopUrl) {
                        wormholeRouter.handle(result.getCode(), 3, mtopUrl);
                    }
                }, result.getCode());
                medicineUrlBussiness.handleMedicine();
            }

        }
    }

    /**
     * The raw scanType query value; in activity mode it is also sent as the type parameter.
     */
    private String types;
    /**
     * Remote DM target URL; it is read only when no scanType was given.
     */
    private String dmUrl;
    private String desc;
    /**
     * Unregistered and cleared in onPause when it is set.
     */
    private BroadcastReceiver urlReceiver;
    /**
     * Launch URI parameters parsed in getAllParamsFromUri; also passed to WormholeRouter for
     * product and medicine routing.
     */
    private UrlWormhole urlWormhole;
    private boolean isScanActivity;
    /**
     * True between onResume and onPause. Preview frames, the no-network toast and TB_4G navigation
     * are ignored outside that window.
     */
    private boolean isResumed;
    private String activityUrl;
    private String activityId;
    /**
     * Broadcast action from the callback_action extra. When it is set, results that pass the type
     * filter are broadcast instead of handled.
     */
    private String callbackAction;
    /**
     * Set once a callback broadcast is attempted, so onDestroy does not add an ERROR result.
     */
    private boolean hasSendCallback;
    /**
     * Set in onResume; scan time statistics are measured from this point.
     */
    private long beginScanTime;

    /**
     * Replaced in getAllParamsFromUri when the launch intent has a URI.
     */
    public UrlWormhole getUrlWormhole() {
        return urlWormhole;
    }

    /**
     * The network receiver is registered on the activity here and unregistered in onDestroy.
     * Festival arguments must be set before this runs, because they are copied to the view
     * controller before it binds the root view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Log.e(TAG, "ScanMainFragment.onCreateView");
        rootView = inflater.inflate(Resources.layout.scancode_gateway_v2, container, false);
        //网络状态监听
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mReceiver = new NetConnectionReceiver(this);
        getActivity().registerReceiver(mReceiver, filter);
        if (mCaptureViewController != null) {
            mCaptureViewController.setFestivalArgs(getFestivalArgs());
            mCaptureViewController.onCreateView(rootView);
        }
        return rootView;
    }

    /**
     * The creation timestamp is taken first so that recordTabOpenTs can measure from it. Defaults
     * for urlWormhole and scanMode are created before getAllParamsFromUri, which may replace them.
     * The view controller is built only after parsing because it copies the parsed values. Camera
     * callbacks are installed only if setCameraManager was called before this.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.e(TAG, "ScanMainFragment.onCreate");
        this.mOnCreateTs = System.currentTimeMillis();
        this.isFirstPreviewFrame = true;
        ScanStats.init();
        AppMonitor.enableLog(false);

        recordTabOpenTs();

        super.onCreate(savedInstanceState);
        this.urlWormhole = new UrlWormhole();
        this.scanMode = new ScanModeConfig();
        getAllParamsFromUri();

        createCaptureViewController();

        if (mCaptureViewController != null) {
            mCaptureViewController.onCreate();
        }

        if (mCameraManager != null) {
            mCameraManager.setCameraCallback(new CameraThread.CameraCallback() {
                // Applies CameraSetter's settings once the camera opens. A missing camera or any
                // exception is ignored.
                public void onCameraOpened(int previewWidth, int previewHeight) {
                    if (mCameraManager != null) {
                        try {
                            Camera camera = mCameraManager.getCamera();
                            if (camera == null) {
                                return;
                            }
                            CameraSetter cameraSetter = new CameraSetter(getContext());
                            cameraSetter.apply(camera);
                        } catch (Exception e) {
                        }
                    }
                }

                // Shows the camera error dialog and immediately tries to open the camera again.
                public void onCameraError() {
                    DialogHelper.showCameraError(getContext(), getResources().getString(Resources.string.kakalib_msg_camera_framework_bug_title));
                    if (mCameraManager != null) {
                        mCameraManager.openCamera();
                    }
                }

                // Autofocus is paused together with the camera release.
                public void onCameraReleased() {
                    if (mAutoFocusManagerZ != null) {
                        mAutoFocusManagerZ.pause();
                    }
                }
            });
        }
    }


    /**
     * Fragments get no window focus callback of their own, so the host must call this for the view
     * controller to see focus changes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (mCaptureViewController != null) {
            mCaptureViewController.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * Measures tab-open latency from the click_time argument to mOnCreateTs. Missing arguments, a
     * zero click time or a non-positive difference record nothing. A click at 1000 and creation at
     * 1350 record 350 ms.
     */
    private void recordTabOpenTs() {
        if (this.getArguments() == null) {
            return;
        }
        long tabClickTs = this.getArguments().getLong("click_time", 0L);
        if (tabClickTs > 0) {
            long openTime = this.mOnCreateTs - tabClickTs;
            if (openTime > 0) {
                ScanStats.recordOpenTime(openTime);
            }
        }
    }

    /**
     * Must be called before onCreate, because the view controller copies the tab bar controller
     * when it is built.
     */
    @Override
    public void setTabBarController(ScanFragmentContract.TabBarController controller) {
        mTabBarController = controller;
    }

    /**
     * Must be called before onCreate, because onCreate passes the manager to the view controller
     * and attaches the camera callbacks to it.
     */
    @Override
    public void setCameraManager(CameraManager manager) {
        this.mCameraManager = manager;
    }

    /**
     * synced records whether the network was available when the result was saved.
     */
    private void saveToHistory(ScancodeResult result, boolean synced) {
        HistoryStore.save(getActivity().getApplication(), result, synced);
    }

    /**
     * Holds the fragment weakly, so the registered receiver does not keep it reachable, and events
     * after it is collected are dropped. Only broadcasts whose noConnectivity extra is true
     * trigger the toast.
     */
    public static class NetConnectionReceiver extends BroadcastReceiver {
        private WeakReference<ScanMainFragment> fragmentRef;

        public NetConnectionReceiver(ScanMainFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }

        public void onReceive(Context context, Intent intent) {
            if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && intent.getBooleanExtra("noConnectivity", false)) {
                ScanMainFragment fragment = this.fragmentRef.get();
                if (fragment == null) {
                    return;
                }
                fragment.drawNoConnectToast();
            }
        }
    }

    /**
     * Shows nothing unless the fragment is resumed.
     */
    private void drawNoConnectToast() {
        if (!isResumed) {
            return;
        }
        ToastHelper.show(getActivity().getLayoutInflater(), getApplicationContext(), getResources().getString(Resources.string.scancode_no_network));
    }

    /**
     * Sends a custom event named eventId with arg1 set to eventId_action and the param map as
     * properties. Any failure is swallowed.
     */
    public static final void showEventTrack(String eventId, String action, Map<String, String> param) {
        try {
            String arg1 = eventId + "_" + action;
            UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(eventId, 2201, arg1, null, null, param);

            String paramStr = "";
            if (param != null) {
                for (String key : param.keySet()) {
                    paramStr += "[" + key + ":" + param.get(key) + "]";
                }
            }

            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Throwable t) {
        }
    }

    /**
     * On the first press of back, not on repeats, closing an open anti-origin result consumes the
     * key. In every other case false is returned, so the host handles the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                if (mCaptureViewController != null) {
                    if (mCaptureViewController.closeAntiOriginDecodeResult()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Called from onDestroy. A caller that asked for a callback but never got one receives an
     * ERROR result with the code ERROR_CODE.
     */
    public void checkCallBackAction() {
        if (!TextUtils.isEmpty(callbackAction) && !hasSendCallback) {
            ScancodeResult sResult = new ScancodeResult();
            sResult.code = "ERROR_CODE";
            sResult.type = ScancodeType.ERROR;
            sendCallbackBroadcast(sResult);
        }
    }

    /**
     * Reads launch options from the activity intent. Extras give the target intent, the finish
     * flag and the callback action. The data URI gives the scan types, the description and the
     * wormhole parameters. Without a URI, the default mode is used and the URI fields stay unset.
     */
    private void getAllParamsFromUri() {
        Intent intent = getActivity().getIntent();
        if (intent == null) {
            return;
        }
        try {
            targetIntent = (Intent) intent.getParcelableExtra(CONFIG_KEY_RESULT_TARGET_INTENT);
            finishWhileExit = intent.getBooleanExtra(CONFIG_KEY_FINISH_SCAN_PAGE_WHILE_EXIT, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            callbackAction = intent.getStringExtra("callback_action");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        android.net.Uri uri = intent.getData();
        if (uri == null) {
            scanMode = ScanModeConfig.DEFAULT;
            return;
        }
        try {
            // With no scanType, the default mode is used plus remotely switched types. DM is added
            // when dm_target_url is set and not "false"; TB_4G and GEN3 are added when their
            // switches are exactly "true". DM is also added when enable_dm_goodsbarcode is "true",
            // its default. taoFriend selects a preset. Any other value is parsed as a type list,
            // falling back to the default mode when no valid type is found.
            types = uri.getQueryParameter(SCAN_TYPE_KEY);
            if (TextUtils.isEmpty(types)) {
                scanMode = ScanModeConfig.DEFAULT;
                dmUrl = RemoteConfig.instance().getValue("android_scancode_client", "dm_target_url", "");
                if (!TextUtils.isEmpty(dmUrl) && !"false".equals(dmUrl)) {
                    scanMode.addType(ScancodeType.DM);
                }
                String fourGScan = RemoteConfig.instance().getValue("android_scancode_client", "ma_4g_switch", "");
                if (!TextUtils.isEmpty(fourGScan) && TextUtils.equals("true", fourGScan)) {
                    scanMode.addAll(new ScancodeType[]{ScancodeType.TB_4G});
                }

                String gen3Scan = RemoteConfig.instance().getValue("android_scancode_client", "enable_gen3", "");
                if (!TextUtils.isEmpty(gen3Scan) && TextUtils.equals("true", gen3Scan)) {
                    scanMode.addAll(new ScancodeType[]{ScancodeType.GEN3});
                }

                String dmGoodsScan = RemoteConfig.instance().getValue("android_scancode_client", "enable_dm_goodsbarcode", "true");
                if (!TextUtils.isEmpty(dmGoodsScan) && "true".equals(dmGoodsScan)) {
                    scanMode.addType(ScancodeType.DM);
                    mHMCompatible = true;
                }
            } else if (types != null && "taoFriend".equals(types)) {
                scanMode = ScanModeConfig.TAO_FRIEND;
            } else {
                scanMode.addAll(Scancode.getScancodeTypeStrArray(types));
                if (scanMode.getTypes().isEmpty()) {
                    scanMode = ScanModeConfig.DEFAULT;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These URI parameters are read even if type parsing threw. Activity mode turns on only
        // when isActivity is exactly "1".
        desc = uri.getQueryParameter(SCAN_DESC_KEY);
        urlWormhole = new UrlWormhole();
        urlWormhole.parse(uri);
        if (VALUE_IS_ACTIVITY.equals(urlWormhole.getParams().get(KEY_IS_ACTIVITY))) {
            isScanActivity = true;
        }
        activityId = urlWormhole.getParams().get(KEY_ACTIVITY_ID);
        activityUrl = urlWormhole.getParams().get(KEY_ACTIVITY_URL);
    }

    /**
     * Marks the callback as sent before broadcasting, even when no activity is attached. The
     * result travels as the callback_result extra.
     */
    private void sendCallbackBroadcast(ScancodeResult sResult) {
        if (sResult == null || TextUtils.isEmpty(callbackAction)) {
            return;
        }
        hasSendCallback = true;
        Intent callbackIntent = new Intent(callbackAction);
        callbackIntent.putExtra("callback_result", sResult);
        if (getActivity() != null) {
            getActivity().sendBroadcast(callbackIntent);
        }
    }

    @Override
    public void onSelectedTabClick() {
        try {
            // Logs a tap on the scan tab while it is already selected.
            TBS.Adv.ctrlClickedOnPage("ScanHome", CT.Button, "ScanIconClick_" + "Button");
        } catch (Throwable t) {
        }
    }

    public void setFestivalArgs(HashMap<String, String> extras) {
        if (extras == null) {
            return;
        }
        this.mFestivalArgs = extras;
    }

    public HashMap<String, String> getFestivalArgs() {
        return this.mFestivalArgs;
    }

    /**
     * Frames are ignored while the fragment is not resumed. The first accepted frame after
     * onCreate creates the autofocus helper for this camera and resumes it. Every accepted frame
     * is then passed to the view controller.
     */
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!isResumed) {
            return;
        }

        if (isFirstPreviewFrame) {
            isFirstPreviewFrame = false;
            if (mAutoFocusManagerZ == null) {
                mAutoFocusManagerZ = new AutoFocusHelper(getContext(), camera);
            }
            mAutoFocusManagerZ.resume();
        }

        if (mCaptureViewController != null) {
            mCaptureViewController.onPreviewFrame(data, camera);
        }
    }

    /**
     * costTime is measured from the last onResume: resuming at 5000 and decoding at 6200 gives
     * 1200 ms.
     */
    private void handleScanTimeUserTracker() {

        long costTime = System.currentTimeMillis() - beginScanTime;

        TBS.Adv.ctrlClicked(CT.Button, "HuoyanCatch", "costTime=" + costTime);
        if (DebugConfig.isDebug()) {
            Log.d("wtf", "costTime=" + costTime);
        }
    }

    /**
     * isResumed and isSuccess are reset before anything else. beginScanTime is set inside the
     * tracking block, so if tracking throws it keeps its previous value. Preview starts before the
     * view controller's own onResume.
     */
    @Override
    public void onResume() {
        isResumed = true;
        isSuccess = false;
        super.onResume();
        Log.e(TAG, "ScanMainFragment.onResume");
        try {
            HashMap<String, String> utParam = new HashMap<String, String>();
            utParam.put("spm", "a211br.9612298");
            utParam.put("spm-cnt", "a211br.9612298");

            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(getActivity());
            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(getActivity());
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(getActivity(), utParam);
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(getActivity(), "Page_ScanHome");

            beginScanTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mCaptureViewController != null) {
            mCaptureViewController.startPreview();
            mCaptureViewController.onResume();
        }
    }

    /**
     * isResumed is cleared first, so frames and TB_4G responses that arrive during the pause are
     * ignored.
     */
    @Override
    public void onPause() {
        isResumed = false;
        super.onPause();
        Log.e(TAG, "ScanMainFragment.onPause");

        if (urlReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(urlReceiver);
            urlReceiver = null;
        }

        if (mCaptureViewController != null) {
            mCaptureViewController.stopPreview();
            mCaptureViewController.onPause();
        }
    }

    public void onStart() {
        super.onStart();
        if (mCaptureViewController != null) {
            mCaptureViewController.onStart();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCaptureViewController != null) {
            mCaptureViewController.onActivityResult(requestCode, resultCode, data, getActivity());
        }
    }

    /**
     * Reports whether a result was accepted since the last onResume, then calls clear on
     * urlModifyAdapter.
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.e(TAG, "ScanMainFragment.onStop");
        ScanStats.recordScanEnd(isSuccess);
        if (mCaptureViewController != null) {
            mCaptureViewController.onStop();
        }
        urlModifyAdapter.clear();
    }

    /**
     * The ERROR callback check runs before the receiver and the view controller are torn down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        checkCallBackAction();
        Log.e(TAG, "ScanMainFragment.onDestroy");
        if (mReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
        if (mCaptureViewController != null) {
            mCaptureViewController.onDestroy();
        }
        mTabBarController = null;
    }

    /**
     * Does nothing when the fragment is detached.
     */
    private void finishActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Returns null when detached; callers here pass the result on without checking it.
     */
    private Context getApplicationContext() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            return activity.getApplicationContext();
        }
        return null;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}
