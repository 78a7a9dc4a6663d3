package com.taobao.cun.service.qrcode.model.bean;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Response envelope of the villager notice and the logistics inbound/outbound calls; the MTOP layer
 * fills the payload into data by field name.
 */
public class ExpressNoticeResponse extends BaseOutDo {

	/**
	 * Filled by field name, so the name must match the payload key.
	 */
	private ExpressNoticeData data;

	public ExpressNoticeData getData() {
		return data;
	}

	public void setData(ExpressNoticeData data) {
		this.data = data;
	}

	/**
	 * result is "true" on success; msgInfo tells why it failed.
	 */
	public static class ExpressNoticeData implements IMTOPDataObject {
		private String result;
		private String msgInfo;

		/**
		 * This is a string, not a boolean, so compare it with "true". It is null when the payload
		 * lacks it.
		 */
		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}

		public String getMsgInfo() {
			return msgInfo;
		}

		public void setMsgInfo(String msgInfo) {
			this.msgInfo = msgInfo;
		}
	}
}
