/*
 * Declares a callback that receives a ScanResult holding a code and its type as strings.
 */
package com.taobao.cun.service.qrcode.internal;

import mtopsdk.mtop.domain.IMTOPDataObject;

public interface ScanCallback {

	void onScanResult(ScanResult scanResult);

	public static class ScanResult implements IMTOPDataObject {

		public String code;

		public String type;

	}
}
