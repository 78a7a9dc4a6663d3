package com.taobao.taobao.scancode.gateway.object;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks the server for the scan screen's banners (answer: data.infos, each pic, link and id).
 */
public class ScancodeBannerRequest implements IMTOPDataObject {
    /**
     * The API and version this request asks for; it needs neither an ecode nor a session.
     */
    private String API_NAME = "mtop.taobao.scancode.banner.get";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    public String bizType;
}
