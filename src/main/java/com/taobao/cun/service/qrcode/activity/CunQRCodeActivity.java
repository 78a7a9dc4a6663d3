/*
 * Runs a camera scanning screen that reads QR codes, bar codes or both, and sends each decoded
 * string to a QrCodeController. Intent extras pick the page type, whether QR and bar-code tabs are
 * shown, the orientation, the starting zoom and the hint text; onCreate turns these into a
 * DecodeCodeType and lays out the views to match. The decode type is then held in step across the
 * text colours, the scan helper, the finder height and the scan-line animation, and tab clicks
 * change all of them together. Bus messages toggle the scanning view, and results come in from the
 * camera, a picked image, manual input or a key-event scan gun.
 */
package com.taobao.cun.service.qrcode.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.annotation.Keep;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.cun.bundle.foundation.trace.NullableTraceValue;
import com.taobao.cun.bundle.foundation.trace.TraceMeta;
import com.taobao.cun.bundle.framework.MessageListener;
import com.taobao.cun.service.qrcode.DecodeCodeType;
import com.taobao.cun.service.qrcode.QrCodeConfig;
import com.taobao.cun.service.qrcode.R;
import com.taobao.cun.service.qrcode.internal.QrCodeController;
import com.taobao.cun.service.qrcode.internal.ScanStateController;
import com.taobao.cun.service.qrcode.internal.ScanHelper.ScanDecoderListener;
import com.taobao.cun.service.qrcode.internal.ScanStateListener;
import com.taobao.cun.service.qrcode.internal.StorageListener;
import com.taobao.cun.service.qrcode.message.ChangeQrcodeStatusMessage;
import com.taobao.cun.service.qrcode.model.ScanBannerController;
import com.taobao.cun.service.qrcode.view.CunFinderView;
import com.taobao.cun.ui.guideview.Guide;
import com.taobao.cun.ui.guideview.GuideSequence;
import com.taobao.cun.ui.statusbar.StatusBarUtil;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.StringUtils;
import com.taobao.cun.util.CunScanGunHelper;
import com.taobao.cun.util.CunScanGunHelper.ScanGunListener;
import com.taobao.cun.util.CunLogger;
import com.taobao.ma.common.result.MaType;

import unnamed.ApiDescriptor;
import unnamed.BundlePlatform;
import unnamed.TraceLogger;
import unnamed.ClickAction;

/**
 * Acts as listener for the decoder, the scan-state storage info, the scan state and the scan gun,
 * and as trace value provider, so each of those callbacks lands on this one activity.
 */
@ApiDescriptor(key = "home/scancode")
@TraceMeta(path = "#NULLVALUE#", name = "#NULLVALUE#")
public class CunQRCodeActivity extends BaseQrCodeActivity implements View.OnClickListener, ScanDecoderListener, StorageListener
        , ScanStateListener, NullableTraceValue, ScanGunListener {

    private final String TAG = "QRCodeActivity";
    // 相机变焦级别
    private static int zoomLevel;
    /**
     * Page kind chosen from the intent "type" extra; initFromIntent compares that extra with each
     * constant's string, and any other or missing value leaves NORMAL_TYPE.
     */
    public enum PageScanType {
        NORMAL_TYPE("767")
        , BAR_CODE_TYPE("255")
        , QR_CODE_TYPE("512");

        public String type;

        PageScanType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    private TextView expressText;// 快递文字区域
    private ImageView expressImg;// 快递图标区域
    private TextView qrCodeText;// 二维码文字区域
    private ImageView qrCodeImg;// 二维码图标区域
    private CunFinderView finderView;
    private View inputLayout; // 输入框
    private View scanLineView;
    private View darkBgView;
    private ImageView lightButton;
    private boolean torchOn = false;
    private ObjectAnimator scanAnimator;// 扫描线动画
    private TextView manualInputText;// 手动输入文字标题
    private DecodeCodeType decodeType = DecodeCodeType.DECODE_BAR__CODE; // 解码类型
    private PageScanType pageScanType = PageScanType.NORMAL_TYPE;
    /**
     * True once landscape scanning has been requested from the intent or the orientation button;
     * onDestroy reads it to skip stopping the scan-state controller, then resets it.
     */
    private boolean landScape = false; //横扫标志
    /**
     * Compared only against the literal "false"; any other non-empty extra value counts as having
     * tabs.
     */
    private String hasTab = "false"; //是否有tab qrcode和barcode

    private View qrCodeLayout;
    private View expressLayout;
    private View qrcodeBtnLayout;

    private QrCodeController scanController;
    private ImageView screenOrientationBtn;
    /**
     * Bar-code finder height, fixed in onCreate (100dp portrait, 120dp landscape) and reused by
     * updateFinderHeight each time bar-code mode is entered.
     */
    private int barHeight;

    @Override
    public int getLayoutId() {
        return R.layout.home_activity_qrcode_cunpartner;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the branches below, because they read pageScanType, hasTab and landScape
        // as set from the intent.
        initFromIntent();
        scanHelper.addDecoderListener(this);
        StatusBarUtil.setTransparent(this);

        finderView = (CunFinderView) findViewById(R.id.viewfinder_view);
        qrCodeLayout = findViewById(R.id.qr_code_layout);
        expressLayout = findViewById(R.id.express_layout);
        qrcodeBtnLayout = findViewById(R.id.qrcode_btn_layout);
        darkBgView = findViewById(R.id.dark_bg_view);
        scanLineView = findViewById(R.id.qrcode_test_view);
        inputLayout = findViewById(R.id.qrcode_input_layout);

        qrCodeImg = (ImageView) findViewById(R.id.qr_code_img);
        qrCodeText = (TextView) findViewById(R.id.qr_code_text);
        expressImg = (ImageView) findViewById(R.id.express_img);
        expressText = (TextView) findViewById(R.id.express_text);
        screenOrientationBtn = (ImageView) findViewById(R.id.qrcode_screen_orientation);
        manualInputText = (TextView) findViewById(R.id.activity_scancode_manualinput);
        lightButton = (ImageView) findViewById(R.id.qrcode_scan_light);
        ViewGroup.LayoutParams layoutParams = finderView.getLayoutParams();
        ViewGroup.LayoutParams scanLayoutParams = scanLineView.getLayoutParams();
        if (!isLandscape()){//竖排
            layoutParams.height = ScreenUtil.dpToPx(this, 100);
            barHeight = layoutParams.height;
            layoutParams.width = ScreenUtil.getScreenWidth(this) - ScreenUtil.dpToPx(this, 32);
            finderView.setLayoutParams(layoutParams);
            scanLayoutParams.width = ScreenUtil.getScreenWidth(this) - ScreenUtil.dpToPx(this, 40);
            scanLineView.setLayoutParams(scanLayoutParams);
        }else {
            barHeight = ScreenUtil.dpToPx(this, 120);
        }
        findViewById(R.id.qrcode_scan_img).setOnClickListener(this);
        lightButton.setOnClickListener(this);
        qrCodeLayout.setOnClickListener(this);
        expressLayout.setOnClickListener(this);
        screenOrientationBtn.setOnClickListener(this);
        findViewById(R.id.qrcode_scan_back).setOnClickListener(this);
        findViewById(R.id.qrcode_scan_history).setOnClickListener(this);
        // 进来统计定位到条形码
        TraceLogger.logEventWithParams("TabBarCode", null);
        // Decode type comes out as: bar-code page gives bar code, QR page gives QR, normal page
        // without tabs gives all codes, and normal page with tabs starts on bar code.
        if (pageScanType == PageScanType.BAR_CODE_TYPE) {
            decodeType = DecodeCodeType.DECODE_BAR__CODE;
            // The ScanStateController listeners and startScan() run only for BAR_CODE_TYPE and for
            // NORMAL_TYPE without tabs; onDestroy stops it for both of these outside
            // landscape.
            BundlePlatform.getService(ScanStateController.class).setScanStateListener((ScanStateListener)this); // 监听事件
            BundlePlatform.getService(ScanStateController.class).setStorageListener((StorageListener)this);
            BundlePlatform.getService(ScanStateController.class).startScan();
            if(isLandscape()){//横排
                if(qrCodeLayout != null){
                    qrCodeLayout.setVisibility(View.GONE);
                }
                if(expressLayout != null){
                    expressLayout.setVisibility(View.GONE);
                }
                if(findViewById(R.id.barCodeHintText) != null){
                    findViewById(R.id.barCodeHintText).setVisibility(View.VISIBLE);
                }
                if(findViewById(R.id.bar_express_img) != null){
                    findViewById(R.id.bar_express_img).setVisibility(View.VISIBLE);
                }
                // A non-empty "barCodeHintText" extra replaces the default label in every branch
                // below.
                if(StringUtils.isNotEmpty(getIntent().getStringExtra("barCodeHintText"))){
                    ((TextView)findViewById(R.id.barCodeHintText)).setText(getIntent().getStringExtra("barCodeHintText"));
                }else {
                    ((TextView)findViewById(R.id.barCodeHintText)).setText("条形码");
                }

            }else {
                qrCodeLayout.setVisibility(View.GONE);
                if(StringUtils.isNotEmpty(getIntent().getStringExtra("barCodeHintText"))){
                    expressText.setText(getIntent().getStringExtra("barCodeHintText"));
                    expressText.setTextColor(ContextCompat.getColor(this, R.color.white));
                }

            }
        } else if (pageScanType == PageScanType.QR_CODE_TYPE) {
            decodeType = DecodeCodeType.DECODE_QR_CODE;
            expressLayout.setVisibility(View.GONE);
            findViewById(R.id.qrcode_scan_img).setVisibility(View.VISIBLE);
            if(isLandscape()){//横排
                qrCodeLayout.setVisibility(View.GONE);
                expressLayout.setVisibility(View.GONE);
                findViewById(R.id.barCodeHintText).setVisibility(View.VISIBLE);
                findViewById(R.id.bar_express_img).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.bar_express_img)).setImageResource(R.drawable.qrcode_er_wei_ma);
                if(StringUtils.isNotEmpty(getIntent().getStringExtra("barCodeHintText"))){
                    ((TextView)findViewById(R.id.barCodeHintText)).setText(getIntent().getStringExtra("barCodeHintText"));
                }else {
                    ((TextView)findViewById(R.id.barCodeHintText)).setText("二维码");
                }
            }else {
                if(StringUtils.isNotEmpty(getIntent().getStringExtra("barCodeHintText"))){
                    qrCodeText.setText(getIntent().getStringExtra("barCodeHintText"));
                    qrCodeText.setTextColor(ContextCompat.getColor(this, R.color.white));
                }
            }
        } else if (pageScanType == PageScanType.NORMAL_TYPE) {
            if ("false".equals(hasTab)){//不显示条码，显示qrcode
                decodeType = DecodeCodeType.DECODE_ALL__CODE;
                scanLineView.setVisibility(View.GONE);
                findViewById(R.id.qrcode_scan_img).setVisibility(View.VISIBLE);
                BundlePlatform.getService(ScanStateController.class).setScanStateListener((ScanStateListener)this); // 监听事件
                BundlePlatform.getService(ScanStateController.class).setStorageListener((StorageListener)this);
                BundlePlatform.getService(ScanStateController.class).startScan();
                if(isLandscape()){//横排
                    qrCodeLayout.setVisibility(View.GONE);
                    expressLayout.setVisibility(View.GONE);
                    findViewById(R.id.barCodeHintText).setVisibility(View.VISIBLE);
                    findViewById(R.id.bar_express_img).setVisibility(View.VISIBLE);

                    if(StringUtils.isNotEmpty(getIntent().getStringExtra("barCodeHintText"))){
                        ((TextView)findViewById(R.id.barCodeHintText)).setText(getIntent().getStringExtra("barCodeHintText"));
                    }else {
                        ((TextView)findViewById(R.id.barCodeHintText)).setText("请扫描二维码/条形码");
                    }

                }else {
                    expressLayout.setVisibility(View.GONE);
                    if(StringUtils.isNotEmpty(getIntent().getStringExtra("barCodeHintText"))){
                        qrCodeText.setText(getIntent().getStringExtra("barCodeHintText"));
                        qrCodeText.setTextColor(ContextCompat.getColor(this, R.color.white));
                    }else {
                        qrCodeText.setText("请扫描二维码/条形码");
                        qrCodeText.setTextColor(ContextCompat.getColor(this, R.color.white));
                    }
                }
            }else {
                decodeType = DecodeCodeType.DECODE_BAR__CODE;
            }

        }
        // Manual entry is offered in every mode except QR-only; clearing the listener keeps a
        // hidden view from reacting.
        if(decodeType == DecodeCodeType.DECODE_QR_CODE){
            manualInputText.setVisibility(View.GONE);
            manualInputText.setOnClickListener(null);
        }else{
            manualInputText.setVisibility(View.VISIBLE);
            manualInputText.setOnClickListener(this);
        }
        // These three calls keep colours, decoder and finder size on the same decode type;
        // updateFinderHeight depends on barHeight, which was set above.
        updateTextColors(decodeType);
        scanHelper.setDecodeType(decodeType);
        updateFinderHeight(decodeType);
        CunScanGunHelper.getInstance().setCallback(this);

        // Registered here and unregistered in onDestroy, so ChangeQrcodeStatusMessage events reach
        // this screen for its whole life, not only while resumed.
        BundlePlatform.registerProvider(ChangeQrcodeStatusMessage.class, statusSubscriber);
        finderView.enableRay();
        new ScanBannerController(this).loadBanner(this);
    }

    private void initFromIntent() {
        scanController = BundlePlatform.getService(QrCodeController.class);
        // The controller is fetched and started first; the landscape branch below calls
        // setScanEnabled on it.
        scanController.start2(this, this);
        if (getIntent().hasExtra("zoom")) {
            try {
                // A missing or non-numeric value is caught, and the static zoom then keeps
                // whatever value it already had.
                zoomLevel = Integer.parseInt(getIntent().getStringExtra("zoom"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only asks for landscape when the device is not already in it; after the rotation the
        // activity is created again and this check is false.
        if ("true".equals(getIntent().getStringExtra("landScape")) && !isLandscape()){
            landScape = true;
            TraceLogger.logEventWithParams("LandScanAction",null);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            scanController.setScanEnabled(true);
        }
       // Defaults to "false", which means no QR/bar-code tabs.
       hasTab = StringUtils.isNotEmpty(getIntent().getStringExtra("hasTab"))?getIntent().getStringExtra("hasTab"):"false";

        if (StringUtils.isNotEmpty(getIntent().getStringExtra("type"))) {
            String type = getIntent().getStringExtra("type");

            // An empty or missing "type" extra skips this block and leaves NORMAL_TYPE.
            if (type.equals(PageScanType.QR_CODE_TYPE.getType())) {
                pageScanType = PageScanType.QR_CODE_TYPE;
            } else if (type.equals(PageScanType.BAR_CODE_TYPE.getType())) {
                pageScanType = PageScanType.BAR_CODE_TYPE;
            } else {
                pageScanType = PageScanType.NORMAL_TYPE;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.qrcode_scan_back) {
            setResult(RESULT_CANCELED);
            finish();
        }else if(id == R.id.qrcode_screen_orientation){
            //横竖向扫描判断
            landScape = true;
            TraceLogger.logEventWithParams("LandScanAction",null);
            if(!isLandscape()){//当前状态竖排
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                scanController.setScanEnabled(true);
            }else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                scanController.setScanEnabled(false);
            }
        }else if(id == R.id.qrcode_scan_history){
            //历史
        } else if (id == R.id.qrcode_scan_img) {
            pickImage();
        } else if (id == R.id.activity_scancode_manualinput) {
            TraceLogger.logEventWithParams("InputCode", null);
            scanHelper.showManualInput();
            setProcessScan(true);
        } else if (id == R.id.qrcode_scan_light) {
            // Once the scan helper has been released the torch can't be driven, so the press is
            // ignored and the icon and torchOn stay as they were.
            if (scanHelper.released) {
                CunLogger.verbose(TAG, "isRelease");
                return;
            }

            try {
                // torchOn records only the last state that was asked for; if setTorch throws, the
                // flag and icon stay unchanged.
                if (torchOn) {
                    scanHelper.setTorch(false);
                    lightButton.setImageResource(R.drawable.qrcode_light_off);
                    torchOn = false;
                } else {
                    scanHelper.setTorch(true);
                    lightButton.setImageResource(R.drawable.qrcode_light_on);
                    torchOn = true;
                }
            } catch (Exception e)
            {
                CunLogger.error(TAG, "setTorch error", e);
            }
        } else if (id == R.id.qr_code_layout) {
            // Switching to QR is allowed only on a normal page that has tabs and is not already in
            // QR mode.
            if("false".equals(hasTab) || decodeType == DecodeCodeType.DECODE_QR_CODE || pageScanType == PageScanType.BAR_CODE_TYPE){
                //没有条码切换
                return;
            }
            TraceLogger.logEventWithParams("TabQrCode", null);
            findViewById(R.id.qrcode_scan_img).setVisibility(View.VISIBLE);
            decodeType = DecodeCodeType.DECODE_QR_CODE;
            updateTextColors(DecodeCodeType.DECODE_QR_CODE);
            scanHelper.setDecodeType(DecodeCodeType.DECODE_QR_CODE);
            updateFinderHeight(DecodeCodeType.DECODE_QR_CODE);
            // QR mode shows no scan line and no bar-code buttons, and the finder goes back to its
            // ray look with the scan helper paused.
            stopScanLineAnimation();
            scanController.stop();
            qrcodeBtnLayout.setVisibility(View.GONE);
            setProcessScan(false);
            finderView.enableRay();
            scanHelper.pauseScan();

        } else if (id == R.id.express_layout) {
            // Ignored when already in bar-code mode or on a bar-code-only page.
            if (decodeType == DecodeCodeType.DECODE_BAR__CODE || pageScanType == PageScanType.BAR_CODE_TYPE){
                return;
            }
            findViewById(R.id.qrcode_scan_img).setVisibility(View.GONE);
            TraceLogger.logEventWithParams("TabBarCode", null);
            decodeType = DecodeCodeType.DECODE_BAR__CODE;
            scanController.stop();
            startScanLineAnimation();
            updateTextColors(DecodeCodeType.DECODE_BAR__CODE);
            scanHelper.setDecodeType(DecodeCodeType.DECODE_BAR__CODE);
            updateFinderHeight(DecodeCodeType.DECODE_BAR__CODE);
            qrcodeBtnLayout.setVisibility(View.VISIBLE);
            // Passing true restores the bar-code tab, finder, input row and scan line that the
            // non-scanning state hides.
            updateScanView(true);
        }
    }

    public void startScanLineAnimation() {
        if(scanLineView == null)return;
        // Animates only for bar-code decoding on a bar-code page or a tabbed normal page; QR mode
        // and a normal page without tabs hide the line instead.
        if(decodeType != DecodeCodeType.DECODE_QR_CODE && (pageScanType != PageScanType.NORMAL_TYPE || !"false".equals(hasTab))) {
            scanLineView.setVisibility(View.VISIBLE);
            // Created once and reused: alpha goes 0 to 1 to 0 over 2000 ms and repeats until
            // stopScanLineAnimation cancels it.
            if (scanAnimator == null) {
                scanAnimator = ObjectAnimator.ofFloat(scanLineView, "alpha", 0f, 1f, 0f);
                scanAnimator.setDuration(2000);
                scanAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            }
            scanAnimator.start();
        }else {
            stopScanLineAnimation();
        }
    }

    public void stopScanLineAnimation() {
        if(scanLineView == null)return;
        scanLineView.setVisibility(View.GONE);
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
    }

    /***
     * 根据是否在扫描修改view 显示状态
     * @param isScanning 是否正在扫描
     */
    public void updateScanView(boolean isScanning) {
        // For DECODE_ALL__CODE the view visibilities are left alone in both branches, and only the
        // scan flag, the finder background and ray, and the helper pause/resume change.
        if (isScanning) {
            if(decodeType != DecodeCodeType.DECODE_ALL__CODE) {
                darkBgView.setVisibility(View.GONE);
                inputLayout.setVisibility(View.VISIBLE);
                finderView.setVisibility(View.VISIBLE);
                scanLineView.setVisibility(View.VISIBLE);
                if (decodeType == DecodeCodeType.DECODE_BAR__CODE) {
                    expressLayout.setVisibility(View.VISIBLE);
                } else if (decodeType == DecodeCodeType.DECODE_QR_CODE) {
                    qrCodeLayout.setVisibility(View.VISIBLE);
                }
            }

            setProcessScan(false);
            finderView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            finderView.enableRay();
            scanHelper.pauseScan();
        } else {
            if(decodeType != DecodeCodeType.DECODE_ALL__CODE) {
                darkBgView.setVisibility(View.VISIBLE);
                inputLayout.setVisibility(View.GONE);
                finderView.setVisibility(View.GONE);
                scanLineView.setVisibility(View.GONE);
                qrCodeLayout.setVisibility(View.GONE);
                expressLayout.setVisibility(View.GONE);
            }
            setProcessScan(true);
            finderView.setBackgroundColor(ContextCompat.getColor(this, R.color.qrcode_rect_bg));
            finderView.disableRay();
            scanHelper.resumeScan();
        }
    }

    /**
     * 根据解码类型更新文字图片颜色
     */
    public void updateTextColors(DecodeCodeType decodeType) {
        if (pageScanType != PageScanType.NORMAL_TYPE) {
            return;
        }

        switch (decodeType) {
            case DECODE_QR_CODE:
                if(StringUtils.isNotEmpty(QrCodeConfig.inputColor)){
                    try {
                        // If inputColor can't be parsed, the exception is swallowed and the active
                        // tab keeps its previous colours while the other tab is still set to
                        // white.
                        qrCodeImg.setColorFilter(Color.parseColor(QrCodeConfig.inputColor));
                        qrCodeText.setTextColor(Color.parseColor(QrCodeConfig.inputColor));
                    }catch (Exception e){

                    }
                }else {
                    qrCodeImg.setColorFilter(ContextCompat.getColor(this, R.color.qr_code_green));
                    qrCodeText.setTextColor(ContextCompat.getColor(this, R.color.qr_code_green));
                }

                expressImg.setColorFilter(ContextCompat.getColor(this, R.color.white));
                expressText.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;

            case DECODE_BAR__CODE:
                qrCodeImg.setColorFilter(ContextCompat.getColor(this, R.color.white));
                qrCodeText.setTextColor(ContextCompat.getColor(this, R.color.white));
                if(StringUtils.isNotEmpty(QrCodeConfig.inputColor)){
                    try {
                        expressImg.setColorFilter(Color.parseColor(QrCodeConfig.inputColor));
                        expressText.setTextColor(Color.parseColor(QrCodeConfig.inputColor));
                    }catch (Exception e){

                    }
                }else {
                    expressImg.setColorFilter(ContextCompat.getColor(this, R.color.qr_code_green));
                    expressText.setTextColor(ContextCompat.getColor(this, R.color.qr_code_green));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 根据扫描的类型 更新扫描框的高度
     */
    public void updateFinderHeight(DecodeCodeType decodeType) {
        ViewGroup.LayoutParams layoutParams = finderView.getLayoutParams();
        int height = finderView.getLayoutParams().height;
        if (decodeType == DecodeCodeType.DECODE_QR_CODE) {
            height = ScreenUtil.dpToPx(this, 230);
        } else if (decodeType == DecodeCodeType.DECODE_BAR__CODE) {
            height = barHeight;
        }else if(decodeType == DecodeCodeType.DECODE_ALL__CODE && "false".equals(hasTab)){
            height = ScreenUtil.dpToPx(this, 230);
        }
        layoutParams.height = height;

        finderView.setLayoutParams(layoutParams);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ClickAction listener is active only between onResume and onPause.
        BundlePlatform.registerProvider(ClickAction.class, eventListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        BundlePlatform.unregisterProvider(ClickAction.class, eventListener);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setProcessScan(false);
        //如果是横排界面则不需要重新设置
        if ((pageScanType == PageScanType.BAR_CODE_TYPE
                || (pageScanType == PageScanType.NORMAL_TYPE && "false".equals(hasTab))) && !landScape) {
            BundlePlatform.getService(ScanStateController.class).clear();
            BundlePlatform.getService(ScanStateController.class).stopScan();
        }
        // 还原原先配置数据
        landScape = false;
        // Undoes the scan-gun callback and the status subscription set in onCreate, so no events
        // reach this activity after it is gone.
        CunScanGunHelper.getInstance().removeCallback(this);
        BundlePlatform.unregisterProvider(ChangeQrcodeStatusMessage.class, statusSubscriber);
        if(scanController != null){
            scanController.resume();
        }
        scanController.resume();
    }

    /**
     * Receives the camera preview size; shorterEdge is the smaller of its width and height.
     */
    private void adjustFinderSize(Camera.Size previewSize) {
        Camera.Size rawImageSize = previewSize;
        int previewWidth = previewSize.width;
        int shorterEdge = previewSize.height;
        if (shorterEdge > previewSize.width) {
            shorterEdge = previewSize.width;
        }
        final Camera.Size previewImageSize = rawImageSize;

        if (previewImageSize == null)
            return;
        if(!isLandscape()){
            // In portrait no resize is done; only the scan line is started, and only for bar-code
            // modes while no scan is being processed.
            if(decodeType == DecodeCodeType.DECODE_QR_CODE || (pageScanType == PageScanType.NORMAL_TYPE && "false".equals(hasTab)))return;
            if(!processScan){
                startScanLineAnimation();
            }
        }else {
            if(decodeType == DecodeCodeType.DECODE_QR_CODE)return;
            if (previewImageSize != null) {

                // Scales the preview's short edge to screen width: a 1920x1080 preview on a
                // 1080-pixel-wide screen gives ratio 1.777…, so tmp = 1080 / 1.777… = 607, and
                // LayoutAdjustTask is posted to run after layout.
                double ratio = (double) previewWidth / ScreenUtil.getScreenWidth(this);
                int tmp = (int) ((double) shorterEdge / ratio);
                finderView.post(new LayoutAdjustTask(this, tmp));
            }
        }

    }

    @Override
    public String getKey() {
        // Trace key and value both come from QrCodeConfig page names.
        return QrCodeConfig.pageQrcodeMainName;
    }

    @Override
    public String getValue() {
        return QrCodeConfig.spmQrcodeMainName;
    }

    @Override
    public void onScanStart() {
        scanHelper.resumeScan();
    }

    @Override
    public void onScanStop() {
        setProcessScan(false);
        scanHelper.pauseScan();
    }

    @Override
    public void onStorageInfo(String activeUrl, String storageSize) {
        // Shown only when both values are non-empty, as "current / total", e.g. "3" and "10" give
        // 3 / 10.
        if (StringUtils.isNotEmpty(activeUrl) && StringUtils.isNotEmpty(storageSize)) {
            findViewById(R.id.qrcode_goods_category_num_layout).setVisibility(View.VISIBLE);
            ((TextView) (findViewById(R.id.qrcode_goods_category_current_num))).setText(activeUrl);
            ((TextView) (findViewById(R.id.qrcode_goods_category_total_num))).setText(" / " + storageSize);
        }
    }

    @Override
    public void onCameraReady() {

        // The finder view gets the camera manager so it can apply zoom through setCameraZoom
        // below.
        if(scanHelper.getCameraManager() != null){
            finderView.setCunCameraManager(scanHelper.getCameraManager());
        }
        // getCameraManager() is checked for null again before its camera is read.
        if(scanHelper.getCameraManager() != null && scanHelper.getCameraManager().getCamera() != null && scanHelper.getCameraManager().getCamera().getParameters() != null){
            adjustFinderSize(scanHelper.getCameraManager().getCamera().getParameters().getPreviewSize());
        }
        // A starting zoom of 50 or more is dropped to 0 and not applied; for example, extra "30"
        // zooms to 30 and "60" leaves the camera unzoomed.
        if (zoomLevel != 0) {
            if (zoomLevel >= 50) {
                zoomLevel = 0;
            } else {
                finderView.setCameraZoom(zoomLevel);
            }
        }
    }

    @Override
    public void onPreviewStopped() {

        stopScanLineAnimation();
    }

    @Override
    public void onPreviewStarted() {

        startScanLineAnimation();
    }

    @Override
    public void onScanCancelled() {

        stopScanLineAnimation();
    }

    @Override
    public void onCodeScanned(String code, MaType type) {
        // An empty result clears the processing flag so scanning can go on, and nothing is passed
        // to the controller.
        if (TextUtils.isEmpty(code)) {
            // 解码结果为空，无法处理
            setProcessScan(false);
            return;
        }
        // 尝试震动
        try {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 200 ms, and any failure, such as a missing vibrator service, is
            // swallowed so the result is still handled.
            vibrator.vibrate(200);
        } catch (Exception e) {
        }
        scanController.handleScanResult(code, type);
    }

    @Override
    public DecodeCodeType getDecodeType() {
        return decodeType;
    }


    private MessageListener<ChangeQrcodeStatusMessage> statusSubscriber = new ResumeScanMessageHandler(this);

    @Keep
    public void onEventMainThread(ChangeQrcodeStatusMessage event) {
        // A true flag restores the scanning view and false dims it; see updateScanView.
        updateScanView(event.isResumeScan);
    }

    @Override
    public void onScanned(String orderNum) {
        // Codes typed by the scan gun take the same path as camera results, tagged as
        // MaType.EXPRESS.
        onCodeScanned(orderNum, MaType.EXPRESS);
    }

    public MessageListener<ClickAction> eventListener = new UrlMessageHandler(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片识别
        if (scanHelper.isImageHandled()) {
            return;
        }

        // Only a successful result for request code 100 with data is read; the picked URI is
        // looked up in the media store for its file path.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = { MediaStore.Images.Media.DATA };

            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            if (cursor != null) {
                boolean hasRow = cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // The path is read before the cursor is closed, and decoding runs only when a row
                // exists and the DATA column was found.
                String picturePath = hasRow && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                cursor.close();
                if (hasRow && columnIndex >= 0) {
                    scanHelper.decodeImage(picturePath);
                }
            }
        }
    }

    /**
     * Static accessors give helper objects that hold this activity access to its private views and
     * settings.
     */
    public static View getScanLineView(CunQRCodeActivity cunQRCodeActivity) {
        return cunQRCodeActivity.scanLineView;
    }

    public static CunFinderView getFinderView(CunQRCodeActivity cunQRCodeActivity) {
        return cunQRCodeActivity.finderView;
    }

    public static PageScanType getPageScanTypeOf(CunQRCodeActivity cunQRCodeActivity) {
        return cunQRCodeActivity.pageScanType;
    }

    public static String getHasTabOf(CunQRCodeActivity cunQRCodeActivity) {
        return cunQRCodeActivity.hasTab;
    }


    public static void showScanGuide(CunQRCodeActivity cunQRCodeActivity) {
        cunQRCodeActivity.showGuide();
    }

    /**
     * 横屏模式判断
     */
    public boolean isLandscape() {
        // Reads the current configuration, so it gives the real orientation, not the one
        // requested.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event is first handed to the scan-gun helper, which was given this activity as
        // its callback in onCreate, and then dispatched as usual.
        CunScanGunHelper.getInstance().onKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        int event_keyCode = event.getKeyCode();
        switch(event_keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Volume up lowers zoom by 14 and stops at 0 (for example 10 becomes 0), and is
                // swallowed while the scan helper is busy or missing.
                if(scanHelper == null ||scanHelper.isBusy()){
                    return true;
                }
                if (finderView != null) {
                    zoomLevel -= 14;
                    if (zoomLevel < 0) {
                        zoomLevel = 0;
                    }
                    finderView.setCameraZoom(zoomLevel);
                    TraceLogger.logEventWithParams("ScanChangeZoomByVolume", null);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (finderView != null) {
                    // Volume down raises zoom by 14 and stops at 100, so 90 becomes 100; returning
                    // true keeps the system from changing the volume.
                    zoomLevel += 14;
                    if (zoomLevel > 100) {
                        zoomLevel = 100;
                    }
                    finderView.setCameraZoom(zoomLevel);
                    TraceLogger.logEventWithParams("ScanChangeZoomByVolume", null);
                    return true;
                }
                break;
            default:
        }

        return super.onKeyDown(keyCode, event);
    }

    private void showGuideIfNeeded() {
        // The guide is skipped once the "CUN_QRCODE_GUIDE" preference is true; otherwise
        // GlobalLayoutHandler is added to the finder's layout observer so it can act after layout.
        if (getPrefs().getBoolean("CUN_QRCODE_GUIDE", false)) {
            return;
        }
        // 加载完成 显示引导图
        finderView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutHandler(this));
    }

    @Override
    public Rect getScanRect(int width, int height) {
        return null;
    }

    @Override
    public void onDecodeReset() {

    }

    private void showGuide() {
        // A single guide step is shown over the finder, with the layout drawn at 0.1 alpha behind
        // it, and GuideCallback receives the sequence events.
        Guide mediateGuide = new Guide.Builder(this)
                .setBackgroundAlpha(0.1f).setTargetView(finderView)
                .setLayoutRes(R.layout.qrcode_cun_scan_guide_view).build();

        GuideSequence.with(this).setDuration(400).setInterpolator(new DecelerateInterpolator(2.0f)).
                addGuides(new Guide[]{mediateGuide}).setListener(new GuideCallback(this)).start();
    }

    public SharedPreferences getPrefs() {
        // Private preferences file "CUN_QRCODE_BUNDLE", opened from the platform context, not from
        // the activity.
        return BundlePlatform.getContext().getSharedPreferences("CUN_QRCODE_BUNDLE", Context.MODE_PRIVATE);
    }
}
