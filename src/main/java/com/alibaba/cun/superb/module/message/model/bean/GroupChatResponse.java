/*
 * Response model for a chat-group query: the data holds groups, each with descriptive fields and
 * its own list of messages.
 */
package com.alibaba.cun.superb.module.message.model.bean;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

import unnamed.ResponseDataProvider;

public class GroupChatResponse extends BaseOutDo implements ResponseDataProvider {
    public GroupChatData data;

    @Override public GroupChatData getData() {
        return data;
    }



    public static class GroupChatData{
        /**
         * Each group's messages are numbered separately, so sequences restart at "1" in every
         * group.
         */
        public List<ChatGroup> groups;
        public static class ChatGroup{
            public String id;
            public String name;
            public String icon;
            public String status;
            public String type;
            public String time;
            public String owner;
            public String summary;
            public String createTime;
            public String[] tags;
            /**
             * May be null, in which case numberMessages leaves nothing numbered.
             */
            public List<ChatGroupMessage> messages;
            // numbers the messages starting from 1
            public void numberMessages() {
                if (messages != null) {
                    for (int i = 0; i < messages.size(); i++) {
                        ChatGroupMessage message = messages.get(i);
                        // The sequence is the one-based position as a string, so the third message
                        // in the list gets "3"; calling this again after the list changes
                        // renumbers every message.
                        message.sequence = (i+1) + "";
                    }
                }
            }
            public static class ChatGroupMessage{
                public String id;
                public String content;
                public String title;
                public String sender;
                public String receiver;
                public String[] attachments;
                public String sendTime;
                public String messageType;
                public String messageStatus;
                public String url;
                public String extra;
                public String sequence;

            }
        }

    }

}
