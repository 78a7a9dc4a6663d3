/*
 * Response wrapper for the code-parse MTOP call; getData returns the public data field as is.
 */
package com.taobao.cun.service.qrcode.proxy.mtops;

import mtopsdk.mtop.domain.BaseOutDo;

public class ParseCodeResponse extends BaseOutDo {
  public ParseCodeResponseData data;

  @Override
  public ParseCodeResponseData getData() {
    return this.data;
  }
}
