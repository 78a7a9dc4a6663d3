/*
 * Connects the manual input dialog to the scan controller. A confirmed entry goes to the scan view
 * as a scanned code. Cancelling clears the controller's dialog-showing flag and the scan view's
 * process-scan flag.
 */
package com.taobao.cun.service.qrcode.internal;

import com.taobao.cun.service.qrcode.fragment.ManualInputDialogFragment;
import com.taobao.cun.util.CunLogger;
import com.taobao.ma.common.result.MaType;

public class ManualInputListener implements
		ManualInputDialogFragment.OnInputDialogListener {

	public final ScanController owner;

	public ManualInputListener(ScanController controller) {
		owner = controller;
	}

	@Override
	public void onInputConfirmed(ManualInputDialogFragment dialog, String input) {
		CunLogger.verbose("QrCodeCameraHolder2", "input = " + input);
		// Manual entries always carry MaType.EXPRESS, whatever text was typed.
		owner.scanView.onCodeScanned(input, MaType.EXPRESS);
	}

	@Override
	public void onInputCancelled(ManualInputDialogFragment dialog) {
		CunLogger.verbose("QrCodeCameraHolder2", "onCancelInput");
		owner.inputDialogShowing = false;
		owner.scanView.setProcessScan(false);
	}

}
