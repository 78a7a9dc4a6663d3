/*
 * Request body of the recommendation query for one barcode; only barcode varies, while the other
 * fields fix the API name and version.
 */
package com.taobao.taobao.scancode.barcode.object.recommend;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks for the goods recommended for a barcode.
 */
public class RecommendQueryRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.taobao.scancode.barcode.recommend";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    public String barcode;
}
