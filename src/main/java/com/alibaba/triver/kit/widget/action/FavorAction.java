/*
 * Drives a follow button for the current mini app in the title bar. getView inflates the layout
 * once and, for a logged-in user, asks whether the app is already followed. Clicks call
 * toggleFavor, which asks ValueQueryHelper to add or remove the follow. Each answer comes back to
 * a FavorCallback, which updates the shared favored flag, shows toasts and reports the change. It
 * then redraws the button and pushes the state to IFollowProxy.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.kit.api.common.ResultCallback;
import com.alibaba.triver.kit.api.proxy.IFollowProxy;
import com.alibaba.triver.kit.api.proxy.IUserInfoExtension;
import com.alibaba.triver.kit.api.widget.action.ClickableToggleAction;
import com.alibaba.triver.kit.impl.ValueQueryHelper;

import unnamed.AppPageContext;
import unnamed.CustomToast;
import unnamed.R;
import unnamed.WindmillFavorAnimUtils;

public class FavorAction extends BaseTitleAction implements ClickableToggleAction {

    private static final String TAG = "PriFavorAction";
    private static final String ACTION_CHECK = "check";
    private static final String ACTION_ADD = "add";
    private static final String ACTION_REMOVE = "remove";

    private View rootView;
    private View attentionView;
    private ImageView logoView;
    private TextView textView;

    /**
     * Local follow state; only FavorCallback.onResult changes it, and the button's text and logo
     * are redrawn from it.
     */
    private boolean favored = false;
    private Context context;
    /**
     * Used without a null check by toggleFavor and the callbacks, while checkFavorStatus and
     * notifyFavorChanged test it first.
     */
    private AppPageContext host;

    public FavorAction(AppPageContext host) {
        this.host = host;
    }

    @Override
    public View getView(Context context) {
        this.context = context;
        // Inflation, listener wiring and the status query happen only on the first call; later
        // calls return the same view and only replace the Context.
        if (this.rootView == null) {
            this.rootView = View.inflate(context, R.layout.triver_attention_pri, null);
            this.rootView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            this.attentionView = this.rootView.findViewById(R.id.attentionBnt);
            this.logoView = this.attentionView.findViewById(R.id.attentionLogo);
            this.textView = this.attentionView.findViewById(R.id.attentionTxt);
            this.attentionView.setOnClickListener(new ActionClickListener(this));
            this.checkFavorStatus();
        }
        return this.rootView;
    }

    //关注按钮 点击
    final void toggleFavor() {
        if (!favored) {
            WindmillFavorAnimUtils.trackButtonClick(host, "Attention", new Pair<>("miniapp_object_type", "index"));
            ValueQueryHelper.checkFeatureAllowed(host.getAppWrapper().getAppId(), new FavorCallback(ACTION_ADD));
        } else {
            WindmillFavorAnimUtils.trackButtonClick(host, "UnAttention", new Pair<>("miniapp_object_type", "index"));
            ValueQueryHelper.checkFeatureSupported(host.getAppWrapper().getAppId(), new FavorCallback(ACTION_REMOVE));
        }
    }

    //初始化状态时候 检查接口查询是否关注
    void checkFavorStatus() {
        IUserInfoExtension userExt = ExtensionPoint.as(IUserInfoExtension.class).create();
        // Without a user extension or a login, no query runs, favored stays false and the button
        // keeps its layout defaults.
        if (userExt == null || !userExt.isLogin()) {
            return;
        }

        if (host != null) {
            ValueQueryHelper.checkFeatureEnabled(host.getAppWrapper().getAppId(), new FavorCallback(ACTION_CHECK));
        }
    }

    @Override
    public void applyTheme(String colorScheme) {
        // Does nothing before getView. A dark scheme picks the dark drawables and black text; any
        // other scheme gets white text.
        if (this.attentionView != null) {
            this.attentionView.setBackgroundResource(isDarkTheme(colorScheme) ? R.drawable.triver_round_horizon_border_more_dark : R.drawable.triver_round_horizon_border_more);
            logoView.setImageResource(isDarkTheme(colorScheme) ? R.drawable.triver_shop_weit_dark : R.drawable.triver_shop_weit);
            textView.setTextColor(isDarkTheme(colorScheme) ? Color.BLACK : Color.WHITE);
        }
    }

    //切换关注状态：logo 显隐，文字 关注\已关注
    @Override
    public void setVisible(boolean isFavor) {
        logoView.setVisibility(isFavor ? View.GONE : View.VISIBLE);
        textView.setText(!isFavor ? "关注" : "已关注");
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        if (this.attentionView != null) {
            this.attentionView.setOnClickListener(listener);
        }
    }

    private void showToast(String msg) {
        CustomToast toast = CustomToast.makeText(context, msg);
        Point point = new Point();
        toast.getWindowManager().getDefaultDisplay().getSize(point);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Same as showToast, but the message may be up to 1000 px wide and four lines long.
     */
    void showLongToast(String msg) {
        CustomToast toast = CustomToast.makeText(context, msg);
        toast.getMessageView().setMaxWidth(1000);
        toast.getMessageView().setMaxLines(4);
        Point point = new Point();
        toast.getWindowManager().getDefaultDisplay().getSize(point);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    //关注状态 界面展示
    private void refreshFavorView(boolean reportFollow) {
        logoView.setVisibility(!favored ? View.VISIBLE : View.GONE);
        textView.setText(!favored ? "关注" : "已关注");
        //同步关注状态
        syncFavorStatus(reportFollow);
    }

    //通知关注状态已变化
    private void notifyFavorChanged(boolean isFollow) {
        if (host != null) {
            WindmillFavorAnimUtils.reportFavorChange(host.getAppWrapper(), isFollow);
        }
    }

    private void syncFavorStatus(boolean reportFollow) {
        try {
            // Any Exception from the proxy lookup or update is logged, and the redrawn button
            // stays in place.
            IFollowProxy followProxy = RVProxy.get(IFollowProxy.class);
            followProxy.updateFavorStatus(host.getAppWrapper().getAppId(), reportFollow);
        } catch (Exception e) {
            RVLogger.e(TAG, "updateFollowProxy: ", e);
        }
    }

    /**
     * type is one of check, add or remove, and it decides how a result changes favored.
     */
    class FavorCallback implements ResultCallback<Boolean> {

        private String type;

        private FavorCallback(String type) {
            this.type = type;
        }

        @Override
        public void onResult(Boolean isSuccess) {
            // A null result changes nothing and skips the redraw.
            if (isSuccess == null) {
                return;
            }
            if (ACTION_CHECK.equals(this.type)) {
                // Only the check action copies the result; add and remove set favored to true or
                // false whatever the Boolean holds. For example, an add answered with FALSE still
                // marks the app followed, reports true, runs FollowCallback and redraws the button
                // as followed.
                favored = isSuccess;
            } else if (ACTION_ADD.equals(this.type)) {
                favored = true;
                notifyFavorChanged(true);

                ValueQueryHelper.queryFeatureValue(host.getAppWrapper().getAppId(), new FollowCallback(FavorAction.this));
            } else if (ACTION_REMOVE.equals(this.type)) {
                favored = false;
                showToast("取消关注成功");
                notifyFavorChanged(false);
            }

            refreshFavorView(favored);
        }

        @Override
        public void onStatus(String errorCode, String message) {
            // A failed add or remove shows a toast; a failed check is silent and leaves the button
            // as it is.
            if (ACTION_ADD.equals(this.type)) {
                showToast("关注异常，请稍后再试");
            } else if (ACTION_REMOVE.equals(this.type)) {
                showToast("取消关注异常，请稍后再试");
            }
        }
    }

}
