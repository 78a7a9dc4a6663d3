package com.taobao.taobao.scancode.tb4g.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The message of a 4G code: the link it leads to.
 */
public class Taobao4gGetmsgResponseData implements IMTOPDataObject {
    /**
     * The link as plain text; nothing here checks its form.
     */
    public String result;
}
