/*
 * Opens the SMS composer with the activity's copy text as the message body, then posts an "sms"
 * success event.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.taobao.cun.bundle.share.ShareContent2;
import com.taobao.cun.bundle.share.pattern2.view.activity.SharePattern2Activity;
import com.taobao.cun.util.StringUtils;

import de.greenrobot.event.EventBus;

public class SmsShare extends ShareTask {

    public SmsShare(Activity activity, ShareContent2 shareContent, int type, int channelFlag){
        super(activity, shareContent, type, channelFlag);
    }

    @Override
    public void execute(){
        // An smsto: URI with no number opens the composer without a recipient.
        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        String copyText = ((SharePattern2Activity) activity).getCopyText();

        // With null or empty copy text no activity is started, yet the success event below is
        // still posted.
        if (StringUtils.isNotEmpty(copyText)){
            intent.putExtra("sms_body", copyText);
            activity.startActivity(intent);
        }
        EventBus.getDefault().post(new ShareParams(true, "sms", ""));
    }
}
