/*
 * Base MTOP request object carrying the API name, the version, and the ECODE and session flags,
 * which default to null and false.
 */
package com.taobao.cun.bundle.foundation.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BaseRequest implements IMTOPDataObject {
    public String API_NAME = null;
    public String VERSION = null;
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
}
