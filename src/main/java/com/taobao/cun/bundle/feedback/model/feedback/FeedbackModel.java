/*
 * Plain serializable holder for one feedback entry and the reply to it. It covers what the user
 * sent (type name, text, sender login, creation time, pictures) and the reply side (replied flag,
 * text, replier name and phone, time, pictures). Every getter and setter first reads the static
 * $ipChange. When that holds an IpChange, the call goes to ipc$dispatch with a
 * name-plus-descriptor key and an Object array of the receiver and arguments, and the field is
 * neither read nor written. Otherwise the accessor reads or assigns its field directly.
 */
package com.taobao.cun.bundle.feedback.model.feedback;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

/**
 * json字段映射
 */

public class FeedbackModel implements Serializable {

    /**
     * Static, so one value is shared by all instances and is never part of an instance's
     * serialized state. Volatile, so a value set on one thread is seen by accessors running on
     * others. While it is null, the default, every accessor uses the fields.
     */
    public transient static volatile IpChange $ipChange;

	    /** 反馈类型。<br> */
    private String feedbackTypeName;

    /** 反馈内容。<br> */
    private String content;

    /** 反馈人。<br> */
    private String loginName;

    /** 反馈时间。<br> */
    private long gmtCreate;

    /** 意见反馈的图片。<br> */
    private List<FeedbackPictureModel> attachmentPictures;

    /** 反馈意见是否已被回复。<br> */
    private boolean isReplied;

    /** 回复内容。<br> */
    private String reply;

    /** 回复人姓名。<br> */
    private String replierName;

    /** 回复时间。<br> */
    private long replyTime;

    /** 回复人手机号码。<br> */
    private String replyPhoneNum;

    /** 回复时候的图片。<br> */
    private List<FeedbackPictureModel> replyAttachmentPictures;

    /**
     * The static is copied to a local once, so the instanceof check and the dispatch call both see
     * the same object even if $ipChange changes between them.
     */
    public String getFeedbackTypeName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The dispatcher returns Object, so the result is cast back to the getter's return
            // type.
            return (String) ipChange.ipc$dispatch("getFeedbackTypeName.()Ljava/lang/String;", new Object[]{this});
        }
        return feedbackTypeName;
    }

    public void setFeedbackTypeName(String feedbackTypeName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setFeedbackTypeName.(Ljava/lang/String;)V", new Object[]{this, feedbackTypeName});
        } else {
            this.feedbackTypeName = feedbackTypeName;
        }
    }

    public String getContent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getContent.()Ljava/lang/String;", new Object[]{this});
        }
        return content;
    }

    public void setContent(String content) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setContent.(Ljava/lang/String;)V", new Object[]{this, content});
        } else {
            this.content = content;
        }
    }

    public String getLoginName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getLoginName.()Ljava/lang/String;", new Object[]{this});
        }
        return loginName;
    }

    public void setLoginName(String loginName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLoginName.(Ljava/lang/String;)V", new Object[]{this, loginName});
        } else {
            this.loginName = loginName;
        }
    }

    /**
     * Holds 0 until setGmtCreate is called, because a long field starts at zero.
     */
    public long getGmtCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // A primitive result comes back boxed, so it is cast to Number and unwrapped. The
            // dispatcher must return a non-null Number here, or unboxing throws
            // NullPointerException.
            return ((Number) ipChange.ipc$dispatch("getGmtCreate.()J", new Object[]{this})).longValue();
        }
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The long argument is boxed into a Long so it fits the Object[] argument array.
            ipChange.ipc$dispatch("setGmtCreate.(J)V", new Object[]{this, new Long(gmtCreate)});
        } else {
            this.gmtCreate = gmtCreate;
        }
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
     * this model. It is null until a list is set.
     */
    public List<FeedbackPictureModel> getAttachmentPictures() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("getAttachmentPictures.()Ljava/util/List;", new Object[]{this});
        }
        return attachmentPictures;
    }

    public void setAttachmentPictures(List<FeedbackPictureModel> attachmentPictures) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAttachmentPictures.(Ljava/util/List;)V", new Object[]{this, attachmentPictures});
        } else {
            // Keeps the caller's list reference, so later edits to that list change this model
            // too.
            this.attachmentPictures = attachmentPictures;
        }
    }

    /**
     * Returns false until setReplied(true) runs, since a boolean field starts false.
     */
    public boolean isReplied() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isReplied.()Z", new Object[]{this})).booleanValue();
        }
        return isReplied;
    }

    /**
     * The setter's name and parameter differ from the field isReplied, which is the field it
     * assigns.
     */
    public void setReplied(boolean replied) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The boolean is boxed into a Boolean for the Object[] argument array.
            ipChange.ipc$dispatch("setReplied.(Z)V", new Object[]{this, new Boolean(replied)});
        } else {
            isReplied = replied;
        }
    }

    public String getReply() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getReply.()Ljava/lang/String;", new Object[]{this});
        }
        return reply;
    }

    public void setReply(String reply) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setReply.(Ljava/lang/String;)V", new Object[]{this, reply});
        } else {
            this.reply = reply;
        }
    }

    public String getReplierName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getReplierName.()Ljava/lang/String;", new Object[]{this});
        }
        return replierName;
    }

    public void setReplierName(String replierName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setReplierName.(Ljava/lang/String;)V", new Object[]{this, replierName});
        } else {
            this.replierName = replierName;
        }
    }

    /**
     * Returns 0 until setReplyTime is called.
     */
    public long getReplyTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getReplyTime.()J", new Object[]{this})).longValue();
        }
        return replyTime;
    }

    public void setReplyTime(long replyTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setReplyTime.(J)V", new Object[]{this, new Long(replyTime)});
        } else {
            this.replyTime = replyTime;
        }
    }

    public String getReplyPhoneNum() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getReplyPhoneNum.()Ljava/lang/String;", new Object[]{this});
        }
        return replyPhoneNum;
    }

    public void setReplyPhoneNum(String replyPhoneNum) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setReplyPhoneNum.(Ljava/lang/String;)V", new Object[]{this, replyPhoneNum});
        } else {
            this.replyPhoneNum = replyPhoneNum;
        }
    }

    /**
     * Returns the stored reply picture list itself, not a copy, and null until set, the same as
     * getAttachmentPictures.
     */
    public List<FeedbackPictureModel> getReplyAttachmentPictures() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("getReplyAttachmentPictures.()Ljava/util/List;", new Object[]{this});
        }
        return replyAttachmentPictures;
    }

    public void setReplyAttachmentPictures(List<FeedbackPictureModel> replyAttachmentPictures) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setReplyAttachmentPictures.(Ljava/util/List;)V", new Object[]{this, replyAttachmentPictures});
        } else {
            this.replyAttachmentPictures = replyAttachmentPictures;
        }
    }

}
