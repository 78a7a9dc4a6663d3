/*
 * Payload of the parse response, carried as three public string fields with no logic.
 */
package com.taobao.cun.service.qrcode.proxy.mtops;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 收到的返回数据
 */
public class ParseCodeResponseData implements IMTOPDataObject {
	public String content;
	public String type;
	public String codeUri;
}
