/*
 * Response holder for the password generation request, where data carries the password with its
 * text, link and validity fields.
 */
package com.taobao.cun.bundle.share.pattern2.taopassword;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class TaoPasswordGenerateResponseDo extends BaseOutDo {
  public TaoPasswordData data;

  public TaoPasswordData getData(){
    return this.data;
  }

 /**
  * As a non-static inner class, each instance belongs to an enclosing response object.
  */
 public class TaoPasswordData implements IMTOPDataObject {
    public String createTime;
    public String url;
    public String validDate;
    public String content;
    public String password;
  }
}
