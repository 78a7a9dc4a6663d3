// Stand-in for the DingTalk share SDK's message (com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage).
package com.android.dingtalk.share.ddsharemodule.message;

public class DDMediaMessage {
    public String mTitle;
    public String mContent;
    public String mThumbUrl;
    public IMediaObject mMediaObject;

    /** What the message carries: text, a web page, an image. */
    public interface IMediaObject {
    }
}
