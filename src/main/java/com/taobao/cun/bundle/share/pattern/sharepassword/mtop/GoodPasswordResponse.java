/*
 * Response wrapper whose getData returns the GoodPasswordData last passed to setData, or null
 * before any call.
 */
package com.taobao.cun.bundle.share.pattern.sharepassword.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class GoodPasswordResponse extends BaseOutDo {

    private GoodPasswordData data;

    @Override
    public GoodPasswordData getData() {
        return data;
    }

    public void setData(GoodPasswordData data) {
        this.data = data;
    }

}
