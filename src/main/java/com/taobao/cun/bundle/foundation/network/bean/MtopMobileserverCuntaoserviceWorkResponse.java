/*
 * Holds the typed payload of an mtop call's response. getData overrides the BaseOutDo accessor so
 * callers get MtopMobileserverCuntaoserviceWorkResponseData directly, without a cast.
 */
package com.taobao.cun.bundle.foundation.network.bean;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMobileserverCuntaoserviceWorkResponse extends BaseOutDo {
    private MtopMobileserverCuntaoserviceWorkResponseData data;

    @Override
    public MtopMobileserverCuntaoserviceWorkResponseData getData() {
        return data;
    }

    public void setData(MtopMobileserverCuntaoserviceWorkResponseData data) {
        this.data = data;
    }
}
