/*
 * Data of the message-type list response: a model with the total unread count, a creation time for
 * new types, and one entry per type with its last message summary, time and unread count.
 */
package com.alibaba.cun.superb.module.message.mtop;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class WmcMessageTypeListData implements IMTOPDataObject {
    public Model   model;
    public static final String SHOUHOU_ID = "20160107152858";

    public static class Model implements IMTOPDataObject {
        public String allMessageTypeUnReadMessageCount;
        public String newMessageTypeCreateTime;
        public ArrayList<Message> list;
    }

    public static class Message implements  IMTOPDataObject{
       public String  lastMessageSummary;
       public String lastMessageTime;
        public String anotherId;
        public String name;
        public String  id;
        public int unReadMessageCount;
    }



}
