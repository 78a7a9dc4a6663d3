package com.taobao.cun.bundle.share.pattern.sharepassword.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A generated share password: its text and the link it opens.
 */
public class GenPasswordData implements IMTOPDataObject {

    /**
     * The MTOP layer fills these fields by their names, so renaming one breaks the mapping.
     */
    private String content;
    private String url;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
