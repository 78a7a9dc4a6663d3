/*
 * Request for the list of message types; it carries no parameters beyond the API name, version and
 * flags.
 */
package com.alibaba.cun.superb.module.message.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class WmcMessageTypeListRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.wmc.use.queryMessageService.queryMessageTypeList";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
}
