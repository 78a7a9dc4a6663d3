/*
 * Opens the QQ app by its package name and posts a "qq_text" success event; no text is passed to
 * QQ here.
 */
package unnamed;

import android.app.Activity;

import com.taobao.cun.bundle.share.ShareContent2;

import de.greenrobot.event.EventBus;

public class QqTextShare extends ShareTask {

    public QqTextShare(Activity activity, ShareContent2 shareContent, int type, int channelFlag){
        super(activity, shareContent, type, channelFlag);
    }

    @Override
    public void execute(){
        ShareAppUtil.launchApp(activity, "com.tencent.mobileqq");
        EventBus.getDefault().post(new ShareParams(true, "qq_text", ""));
    }
}
