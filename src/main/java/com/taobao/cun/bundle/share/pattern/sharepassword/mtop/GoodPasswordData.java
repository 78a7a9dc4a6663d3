/*
 * Payload holding one GoodModel that carries a short URL, a password string and a URL, each read
 * and written through plain getters and setters.
 */
package com.taobao.cun.bundle.share.pattern.sharepassword.mtop;

import android.support.annotation.Keep;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GoodPasswordData implements IMTOPDataObject {

    /**
     * Null until setModel is called; callers reading getModel().getUrl() must handle that case.
     */
    private GoodModel model;

    public GoodModel getModel() {
        return model;
    }

    public void setModel(GoodModel model) {
        this.model = model;
    }

    @Keep
    public static class GoodModel implements IMTOPDataObject {

        private String shortURL;
        private String taoPassword;
        private String url;

        public String getShortURL() {
            return shortURL;
        }

        public void setShortURL(String shortURL) {
            this.shortURL = shortURL;
        }

        public String getTaoPassword() {
            return taoPassword;
        }

        public void setTaoPassword(String taoPassword) {
            this.taoPassword = taoPassword;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
