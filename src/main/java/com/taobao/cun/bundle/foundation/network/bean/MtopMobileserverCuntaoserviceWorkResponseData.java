package com.taobao.cun.bundle.foundation.network.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The work service's answer: a JSON text that CuntaoWorkHelper reads its type, status, memo and obj
 * from.
 */
public class MtopMobileserverCuntaoserviceWorkResponseData implements IMTOPDataObject {
    /**
     * Raw JSON text, null until set; parsing is left to the reader.
     */
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
