package com.taobao.taobao.scancode.antifake.object;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Blue star check of a code: its version, product, short name, code type ("1" blue star, "2" the
 * third generation) and the city it was scanned in.
 */
public class BlueStarRequestNew implements IMTOPDataObject {
    private String API_NAME = "mtop.taobao.scancode.bluestar.check";
    private String VERSION = "1.0";
    /**
     * Both flags stay false; no setter changes them.
     */
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    /**
     * Separate from VERSION: setVersion writes only this field.
     */
    private String version;
    private String productId;
    private String shortName;
    private String codeType;
    private String location;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /**
     * The code type is passed as text, "1" or "2", not as a number.
     */
    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
