// Stand-in for the DingTalk share SDK's payment-page content (com.android.dingtalk.share.ddsharemodule.message.DDZhiFuBaoMesseage).
package com.android.dingtalk.share.ddsharemodule.message;

public class DDZhiFuBaoMesseage implements DDMediaMessage.IMediaObject {
    public String mUrl;
}
