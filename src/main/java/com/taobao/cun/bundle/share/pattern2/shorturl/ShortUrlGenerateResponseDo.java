/*
 * Response holder for the short-url request, where the network layer fills data with the short
 * link, its code, the user id, the image url and the text.
 */
package com.taobao.cun.bundle.share.pattern2.shorturl;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class ShortUrlGenerateResponseDo extends BaseOutDo {
    public ResponseData data;

    public ResponseData getData() {
        return data;
    }

    /**
     * Static nested, so it can be created without an enclosing response object.
     */
    public static class ResponseData implements IMTOPDataObject{
        public String shortUrl;
        public String shortCode;
        public String userId;
        public String imgUrl;
        public String content;
    }
}
