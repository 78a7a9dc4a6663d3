/*
 * Data of the message-list response: a model with the list kept as a raw string, the server time
 * and the total unread count.
 */
package com.alibaba.cun.superb.module.message.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class WmcMessageListData implements IMTOPDataObject {
    public Model model;

    public static class Model implements IMTOPDataObject {
        public String list;
        public String serverTime;
        public String allMessageTypeUnReadMessageCount;
    }
}
