/*
 * A styled dialog asking the user to turn on notifications: tapping the image opens the
 * notification settings through the shared notify manager, tapping cancel closes it, and each show
 * stores the current time as the last dialog time.
 */
package com.alibaba.cun.profile.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.cun.profile.NotifyManager;
import com.alibaba.cun.profile.R;

public class NotifyDialog  extends Dialog implements View.OnClickListener{
    public NotifyDialog(@NonNull Context context) {
        super(context, R.style.notify_dialog_style);

        initView();
    }

    public void initView(){
        setContentView(R.layout.profile_notify_open_dialog);
        findViewById(R.id.notify_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.notify_dialog_image).setOnClickListener(this);
    }

    public void onClick(View v){
        int vid = v.getId();
        if(vid == R.id.notify_dialog_image){
            // The dialog stays open after settings are opened; only the cancel view dismisses it.
            NotifyManager.getInstance(getContext()).openNotificationSettings();
        }else if(vid == R.id.notify_dialog_cancel){
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        NotifyManager.getInstance(getContext()).setLastDialogTime(System.currentTimeMillis());
    }
}
