/*
 * Methods the controllers call on the scan screen: the scan rectangle, scanned-code reporting,
 * enablement, the decode type and the process-scan flag.
 */
package com.taobao.cun.service.qrcode.internal;

import android.graphics.Rect;

import com.taobao.cun.service.qrcode.DecodeCodeType;
import com.taobao.ma.common.result.MaType;

public interface ScanView {
	Rect getScanRect(int width, int height);
	
	void onCodeScanned(String code, MaType maType);
	
	boolean isScanEnabled();
	
	DecodeCodeType getDecodeType();
	
	void setProcessScan(boolean processScan);
}
