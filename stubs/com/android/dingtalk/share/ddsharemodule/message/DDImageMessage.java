// Stand-in for the DingTalk share SDK's image content (com.android.dingtalk.share.ddsharemodule.message.DDImageMessage).
package com.android.dingtalk.share.ddsharemodule.message;

import android.graphics.Bitmap;

public class DDImageMessage implements DDMediaMessage.IMediaObject {
    public String mImagePath;
    public String mImageUrl;
    public Bitmap mImage;

    public DDImageMessage() {
    }

    public DDImageMessage(Bitmap bitmap) {
        mImage = bitmap;
    }
}
