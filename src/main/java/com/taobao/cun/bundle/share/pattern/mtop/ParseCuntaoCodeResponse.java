/*
 * MTOP response type whose getData returns the public data field: a payload with a short URL, text
 * content and an image URL.
 */
package com.taobao.cun.bundle.share.pattern.mtop;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

@SuppressWarnings("serial")
public class ParseCuntaoCodeResponse extends BaseOutDo {
    public ParseCuntaoCodeData data;

    /**
     * All three fields stay null when not set.
     */
    public static class ParseCuntaoCodeData implements IMTOPDataObject {
        public String shortUrl;
        public String content;
        public String imgUrl;
    }

    @Override
    public ParseCuntaoCodeData getData() {
        return data;
    }

}
