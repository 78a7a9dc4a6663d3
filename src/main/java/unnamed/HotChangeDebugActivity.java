/*
 * Debug screen that replaces an app's package with one downloaded from a given URL. onStart checks
 * the appId extra, fills the text views and wires the cancel and confirm buttons. The confirm
 * listener reads the two version fields and starts AppDownloadTask, whose callbacks report back
 * through this screen's handler. The listeners read appId, targetUrl and both inputs directly from
 * these fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.triver.R;
import com.alibaba.triver.center.test.TriverDebugActivity;

public class HotChangeDebugActivity extends TriverDebugActivity.a {
    String appId;
    String targetUrl;
    EditText developVersionInput;
    EditText deployVersionInput;

    /**
     * Created together with the screen, so one listener instance serves every click of the confirm
     * button.
     */
    private View.OnClickListener sureClickListener = new SureClickListener(this);

    @Override
    protected void onStart(TriverDebugActivity context, Handler handler) {
        context.setContentView(R.layout.triver_activity_debug_hot_change);
        Intent intent = context.getIntent();
        appId = intent.getStringExtra("appId");
        // Any appId other than this literal gets a fixed toast, and the screen closes before any
        // view is wired.
        if (!TextUtils.equals(appId, "")) {
            ToastHelper.showToast(context, "当前debug工具只支持appx热替换，其他appId暂不支持");
            getActivity().finish();
            return;
        }
        Button cancel = (Button) context.findViewById(R.id.btnCancel);
        cancel.setOnClickListener(new CancelClickListener(this));
        targetUrl = intent.getStringExtra("url");
        TextView appIdText = context.findViewById(R.id.etAppId);
        appIdText.setText(appId);
        TextView hotChangeTitle = context.findViewById(R.id.tvTitle);
        hotChangeTitle.setText("");
        // Integer division by 60 truncates, so a value of 1799 shows as 29 in the message.
        long resourceCacheTime = com.alibaba.triver.center.CenterCacheManager.getMaxAsyncTime() / 60L;
        TextView hotChangeContent = context.findViewById(R.id.tvContent);
        hotChangeContent.setText("使用该地址作为替换资源的下载路径:\n" + targetUrl + "\n" +
                " 替换后的生效时间为" + resourceCacheTime
                + "分钟，请尽快测试！替换期间如果收到服务端的更新推送也将主动更新，请注意替换资源的版本。");
        developVersionInput = context.findViewById(R.id.etDevelopVersion);
        deployVersionInput = context.findViewById(R.id.etDeployVersion);
        Button sureButton = context.findViewById(R.id.btnSure);
        sureButton.setOnClickListener(sureClickListener);
    }

    /**
     * Does nothing when no view has focus; otherwise it hides the soft keyboard using the focused
     * view's window token.
     */
    public static void hideKeyboard(Activity context) {
        View currentFocus = context.getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(currentFocus.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
