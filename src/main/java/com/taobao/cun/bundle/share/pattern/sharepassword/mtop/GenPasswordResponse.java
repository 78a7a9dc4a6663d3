/*
 * Response wrapper for the password-generation call; getData narrows BaseOutDo's return type to
 * GenPasswordData and returns whatever setData last stored, or null before that.
 */
package com.taobao.cun.bundle.share.pattern.sharepassword.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

@SuppressWarnings("serial")
public class GenPasswordResponse extends BaseOutDo {
    private GenPasswordData data;

    public void setData(GenPasswordData data) {
        this.data = data;
    }

    @Override
    public GenPasswordData getData() {
        return this.data;
    }

}
