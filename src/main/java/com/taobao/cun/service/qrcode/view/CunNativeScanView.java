/*
 * Hosts a barcode scanner inside a frame. It inflates a scan layout, drives a ScanController that
 * calls back into it with decode events, and switches the finder overlay, mask and ray between
 * paused and running states. Size changes drive the lifecycle: a height growing from zero opens
 * the scan, a height shrinking to zero closes it, and any other nonzero height recentres the scan
 * layout. A one-shot global layout listener does the first layout adjustment and creates the
 * controller. The scanStarted flag stops openScan and closeScan from repeating, and processScan is
 * the value isScanEnabled reports.
 */
package com.taobao.cun.service.qrcode.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Vibrator;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.cun.service.qrcode.DecodeCodeType;
import com.taobao.cun.service.qrcode.R;
import com.taobao.cun.service.qrcode.internal.ScanController;
import com.taobao.cun.service.qrcode.internal.ScanView;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.CunLogger;
import com.taobao.ma.common.result.MaType;

/**
 * 原生条码扫描视图
 */
public class CunNativeScanView extends FrameLayout implements View.OnClickListener,ScanView,
    ScanController.ScanDecoderListener {

  private CunFinderView finderView;

  public ScanController scanDecoder;

  private ScanResultListener scanResultListener;

  private View scanViewLayout;

  private TextView manualInputView;

  private View finderBgLayout;

  private View scanMaskView;

  /**
   * Set by pauseScan and resumeScan; restartScan reads it to decide whether to bring the finder
   * back.
   */
  private boolean finderHidden = true;

  /**
   * Height from the last onSizeChanged; it is -1 until the first call, so the first size never
   * counts as growing from zero.
   */
  private int lastViewHeight = -1;

  /**
   * Guards openScan and closeScan so each acts only on a real change of state.
   */
  private boolean scanStarted;

  /**
   * Returned by isScanEnabled; pauseScan and startScanner clear it, while resumeScan and
   * stopScanner set it.
   */
  public boolean processScan = false;

  private static final int REQUEST_CODE = 0x8E;

  /**
   * Static accessor that InitLayoutListener uses to read the recorded height.
   */
  public static int getLastViewHeight(CunNativeScanView view) {
    return view.lastViewHeight;
  }

  public CunNativeScanView(@NonNull Context context) {
    super(context);
    initView();
  }

  public CunNativeScanView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public CunNativeScanView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  /**
   * Inflates the content layout, wires its two clickable views to onClick and adds it at index 0
   * filling the frame; the controller is created later, on the first global layout.
   */
  private void initView() {
    Log.d("CunWeexScanView","initView");
    LayoutInflater inflater = LayoutInflater.from(getContext());
    // 内容视图
    View contentView = inflater.inflate(R.layout.cun_qrcode_layout_cun_scan_view, null);
    finderView = (CunFinderView) contentView.findViewById(R.id.viewfinder_view);
    finderBgLayout = contentView.findViewById(R.id.viewfinder_view_bg_layout);
    scanMaskView = contentView.findViewById(R.id.qrcode_scan_mask_view);
    scanViewLayout = contentView.findViewById(R.id.cun_scan_view_layout);
    manualInputView = (TextView) contentView.findViewById(R.id.activity_scancode_manualinput);



    manualInputView.setOnClickListener(this);
    finderBgLayout.setOnClickListener(this);

    //把xml的View塞到这容器里
    super.addView(contentView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

    //获取布局大小
    getViewTreeObserver().addOnGlobalLayoutListener(new InitLayoutListener(this));
  }

  /**
   * Makes the scan layout one screen tall and shifts it up so its centre sits at half the given
   * height, with zero falling back to 70dp. Example: a 1920px screen and height 600 give topMargin
   * -(960 - 300) = -660, which centres it at 300px.
   */
  public void adjustScanLayout(int height) {
    if (scanViewLayout == null) {
      return ;
    }
    android.widget.FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) scanViewLayout
          .getLayoutParams();
    params.height = ScreenUtil.getScreenHeight(getContext());
    if (height == 0) {
      params.topMargin = -(ScreenUtil.getScreenHeight(getContext()) / 2 - ScreenUtil.dpToPx(getContext(), 70.0F));
    }
    else {
      params.topMargin = -(ScreenUtil.getScreenHeight(getContext()) / 2 - height / 2);
    }
    scanViewLayout.setLayoutParams(params);

  }

  /**
   * The context must be an Activity, since it is cast here; the decode type set here matches what
   * getDecodeType returns.
   */
  public void initScanner() {
    scanDecoder = new ScanController(this, (Activity) getContext(), this, false,
        this);
    scanDecoder.setDecodeType(DecodeCodeType.DECODE_BAR__CODE);
  }

  /**
   * Does nothing while already started, and creates the controller on demand before starting it.
   */
  public void openScan() {
    if (scanStarted) {
      return;
    }
    Log.d("CunWeexScanView", "openScanAction");
    if (scanDecoder == null) {
      initScanner();
    }

    scanStarted = true;
    startScanner();
  }

  public void closeScan() {
    if (!scanStarted) {
      return;
    }
    Log.d("CunWeexScanView", "closeScanAction");
    if (scanDecoder == null) {
      initScanner();
    }
    scanStarted = false;
    stopScanner();
  }

  /**
   * The listener is notified first. A failure from the vibrator is swallowed so resumeScan still
   * runs, which shows the finder again and keeps scanning for the next code.
   */
  @Override
  public void onCodeScanned(String result, MaType maType) {
    if (scanResultListener != null) {
      scanResultListener.onScanResult(result, maType);

      try {
        Vibrator vibrator = (Vibrator) this.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
      } catch (Exception e) {
      }
    }
    resumeScan();

  }

  @Override
  public DecodeCodeType getDecodeType() {
    return DecodeCodeType.DECODE_BAR__CODE;
  }

  @Override
  public void setProcessScan(boolean isProcessScan) {
    processScan = isProcessScan;
  }

  @Override
  public boolean isScanEnabled() {
    return processScan;
  }

  /**
   * Hides the finder background, mask and ray, then pauses the controller and clears processScan.
   * The controller is created first if missing, so the pause reaches it.
   */
  public void pauseScan() {
    if (scanDecoder == null) {
      initScanner();
    }
    finderHidden = true;
    finderBgLayout.setVisibility(View.GONE);
    scanMaskView.setVisibility(View.GONE);
    if (finderView != null) {
      finderView.disableRay();
    }
    if (scanDecoder != null) {
      scanDecoder.pauseScan();
      processScan = false;
    }
  }

  /**
   * Mirrors pauseScan, but does nothing when no controller exists yet.
   */
  public void resumeScan() {
    if (scanDecoder == null) {
      return;
    }
    finderHidden = false;
    finderBgLayout.setVisibility(View.VISIBLE);
    scanMaskView.setVisibility(View.VISIBLE);
    if (finderView != null) {
      finderView.enableRay();
    }
    if (scanDecoder != null) {
      scanDecoder.resumeScan();
      processScan = true;
    }
  }

  public void stopScanner() {
    if (scanDecoder == null) {
      return;
    }
    processScan = true;
    finderBgLayout.setVisibility(View.GONE);
    scanDecoder.stopScan();
  }

  /**
   * Hides the finder background, which stays hidden until resumeScan shows it again.
   */
  public void startScanner() {
    if (scanDecoder == null) {
      initScanner();
    }
    if (scanDecoder != null) {

      finderBgLayout.setVisibility(View.GONE);
      scanDecoder.startScan();
      processScan = false;
    }
  }

  /**
   * startScanner hides the finder background, so resumeScan restores the finder when it was
   * visible before the restart.
   */
  public void restartScan() {
    if (scanDecoder == null) {
      return;
    }
    startScanner();
    if (!finderHidden) {
      resumeScan();
    }
  }

  /**
   * Skipped when the last recorded height is zero, the collapsed state that onSizeChanged handles
   * by closing the scan.
   */
  public void handlePause() {
    if (lastViewHeight != 0) {
      stopScanner();
    }
  }

  public void releaseScanner() {
    if(scanDecoder==null) {
      return;
    }
    scanDecoder.release();
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
  }

  public void setOnScanResultListener(ScanResultListener listener)
  {
    this.scanResultListener = listener;
  }

  /**
   * A tap on the finder background pauses scanning. The manual input tap is forwarded only once a
   * controller exists.
   */
  @Override
  public void onClick(View view) {
    if (view == finderBgLayout)
    {
      pauseScan();
    }
    else if (view == manualInputView)
    {
      if (scanDecoder!=null) {
        scanDecoder.openManualInput();
      }
    }
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    CunLogger.info("CunWeexScanView", "width: "+w+" height: "+h+" oldWidth: "+oldw+" oldHeight: "+oldh);

    // Examples: a change from 0 to 800 with last height 0 opens the scan and recentres it, 800 to
    // 0 closes it, and 800 to 900 only recentres it. The first nonzero size after construction
    // matches no branch, since lastViewHeight is still -1 and oldh is 0.
    if (h == 0 && oldh == 0) {
      // 新旧高度均为0时不做处理
    }
    else if (h == 0 && oldh != 0) {
      closeScan();
    }
    else if (h != 0 && lastViewHeight == 0) {
      openScan();
      adjustScanLayout(h);
    }
    else if (h != 0 && oldh != 0 && lastViewHeight != 0) {
      adjustScanLayout(h);
    }
    // Recorded after the branches so the checks above compare against the previous height.
    lastViewHeight = h;
  }

  public interface ScanResultListener {

    void onScanResult(String result, MaType maType);

  }

  @Override
  public Rect getScanRect(int previewWidth, int previewHeight) {
    return null;
  }

  /**
   * Passes the opened camera's manager to the finder view, but only when the controller and its
   * manager exist.
   */
  @Override
  public void onCameraOpened() {
    if (finderView != null && scanDecoder != null && scanDecoder.getCameraManager() != null) {
      finderView.setCunCameraManager(scanDecoder.getCameraManager());
    }
  }

  @Override
  public void onScanStart() {

  }

  @Override
  public void onScanStop() {

  }

  @Override
  public void onScanFail() {

  }

  @Override
  public void onSurfaceChanged() {
    // scanStarted is forced true so that closeScan, which returns early when not started, really
    // stops the scanner when the view has zero height.
    scanStarted = true;
    CunLogger.debug("CunWeexScanView", "CunPartnerNativeScanView--->surfaceChanged");
    CunLogger.debug("CunWeexScanView","lastViewHeight: "+lastViewHeight);
    if (lastViewHeight == 0) {
      closeScan();
    }

  }

  public boolean isFinderHidden() {
    return finderHidden;
  }

  public TextView getMannualInputTv() {
    return manualInputView;
  }
}
