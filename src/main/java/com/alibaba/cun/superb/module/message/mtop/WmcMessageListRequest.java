/*
 * Request for one page of messages of a given message type, ten per page by default, with the
 * ECODE and session flags set.
 */
package com.alibaba.cun.superb.module.message.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class WmcMessageListRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.wmc.use.queryMessageService.queryMessageListByMessageTypeId";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
    public String fromId;
    public int pageSize = 10;
    public boolean isOld = false;
    public String messageTypeId;
}
