/*
 * Response payload holding the message list result as one raw string.
 */
package com.alibaba.cun.superb.module.message.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComCuntaoMessageServiceMsgListResponseData implements IMTOPDataObject {
    public String result;
}
