/*
 * Embeddable bar-code scanner view that inflates the scan layout, creates a ScanController bound
 * to the hosting Activity and limits decoding to bar codes. startScanning and stopScanning show or
 * hide the finder background and mask, drive the controller and set the hidden and processScan
 * flags. Tapping the finder background stops scanning. Each decoded code goes to the registered
 * ScanResultListener, and scanning restarts straight after. refresh resumes the controller and
 * then restarts scanning only if the view is not hidden.
 */
package com.taobao.cun.service.qrcode.scanview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.cun.service.qrcode.DecodeCodeType;
import com.taobao.cun.service.qrcode.ScanProcessor;
import com.taobao.cun.service.qrcode.internal.ScanController;
import com.taobao.cun.service.qrcode.internal.ScanView;
import com.taobao.cun.service.qrcode.view.CunFinderView;
import com.taobao.ma.common.result.MaType;

public class CunScanView extends LinearLayout implements View.OnClickListener,
		ScanView, ScanController.ScanDecoderListener {

	private CunFinderView finderView;
	private View finderBgLayout ;
	private View scanMaskView;
	/**
	 * Reported through isScanEnabled; startScanning sets it true and stopScanning sets it false,
	 * but only when a controller exists.
	 */
	public boolean processScan = false;
	
	/**
	 * Starts true, so refresh does not restart scanning until startScanning has run at least once.
	 */
	private boolean hidden = true;
	public ScanController scanManager;

	public CunScanView(Context context) {
		super(context);
		initView();
	}

	public CunScanView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CunScanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}
	
	@Override
	public void onClick(View view) {
		if (view == finderBgLayout) {
			stopScanning();
		}
	}

	@Override
	public DecodeCodeType getDecodeType() {
		return DecodeCodeType.DECODE_BAR__CODE;
	}

	@Override
	public void onCodeScanned(String result, MaType maType) {
		// The listener is optional; with none set, the result is dropped but scanning still
		// restarts below.
		if (this.scanResultListener != null) {
			this.scanResultListener.onScanResult(result,maType);
		}
		// Restarting here lets the next code be read without the caller doing anything.
		startScanning();
	}

	private void initView() {

		View view = LayoutInflater.from(getContext()).inflate(
				ScanProcessor.layout.qrcode_layout_cun_scan_view, null);
		finderView = (CunFinderView) view
				.findViewById(ScanProcessor.id.viewfinder_view);
		finderBgLayout = (View) view
				.findViewById(ScanProcessor.id.viewfinder_view_bg_layout);
		scanMaskView = (View) view.findViewById(ScanProcessor.id.qrcode_scan_mask_view);

		// The cast needs the view to be built with an Activity context; any other context throws
		// ClassCastException. This view is passed in both as the ScanView and as the decoder
		// listener.
		scanManager = new ScanController(this, (Activity) getContext(), view,
				false, this);
		scanManager.setDecodeType(DecodeCodeType.DECODE_BAR__CODE);
		finderBgLayout.setOnClickListener(this);
		this.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// After the first layout pass, the listener resizes this view and shifts it upward; see
		// ScanViewLayoutListener.
		this.getViewTreeObserver().addOnGlobalLayoutListener(new ScanViewLayoutListener(this));
	}

	@Override
	public void setProcessScan(boolean processScan) {
		this.processScan = processScan;
	}

	@Override
	public boolean isScanEnabled() {
		return this.processScan;
	}

	public void stopScanning() {
		hidden = true;
		finderBgLayout.setVisibility(View.GONE);
		scanMaskView.setVisibility(View.GONE);

		// The views are hidden even with no controller; only the controller call and the flag
		// depend on it.
		if (scanManager != null) {
			scanManager.stopScanning();
			processScan = false;
			
		}
	}

	public void startScanning() {
		hidden = false;
		finderBgLayout.setVisibility(View.VISIBLE);
		scanMaskView.setVisibility(View.VISIBLE);

		if (scanManager != null) {
			scanManager.startScanning();
			processScan = true;
			
		}
	}
	
	public void pauseScanning() {
		if (scanManager != null) {
			processScan = true;
			finderBgLayout.setVisibility(View.GONE);
			scanManager.pauseScanning();
		}
	}
	
	public void resumeScanning() {
		if (scanManager != null) {
			finderBgLayout.setVisibility(View.GONE);
			scanManager.resumeScanning();
			processScan = false;
		}
	}

	/**
	 * Resumes first, then restarts fully only when the last call was startScanning and not
	 * stopScanning, because only those two set hidden.
	 */
	public void refresh() {
		resumeScanning();
		if (!hidden) {
			startScanning();
		}
	}
	
	public void onPause(){
		pauseScanning();
	}
	public void release() {
		scanManager.release();
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
	}

	@Override
	public void setCameraManager() {
		// If the controller has no camera manager yet, the call does nothing and the finder view
		// keeps whatever it had.
		if (finderView != null && scanManager != null)
			if (scanManager.getCameraManager() != null) {
				this.finderView
						.setCunCameraManager(scanManager.getCameraManager());
			}
	}

	@Override
	public void onCameraOpen() {

	}
	@Override
	public void onCameraClose() {

	}

	@Override
	public void onViewAttached() {
		
	}

	@Override
	public void onViewDetached() {
	}

	public boolean isHidden() {
		return hidden;
	}

	@Override
	public Rect getScanRect(int windowWidth, int windowHeight) {
		return null;
	}

	/**
	 * Callback that receives the decoded text together with its code type.
	 */
	public interface ScanResultListener{
		void onScanResult(String barCode, MaType maType);
	}

	private ScanResultListener scanResultListener;

	public void setOnScanResultListener(ScanResultListener scanResultListener) {
		this.scanResultListener = scanResultListener;
	}

}
