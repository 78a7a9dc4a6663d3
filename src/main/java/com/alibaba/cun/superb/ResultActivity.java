/*
 * Receives the return from a Taobao or Alipay authorisation hop and either continues or abandons
 * the login. onCreate registers a LoginFinishReceiver for the SDK's success, failure and
 * network-error broadcasts, then passes the launch intent to SsoLogin, which calls back here
 * through ILoginListener or AlipayAuthCallback. Successful callbacks hand their data to aq.a;
 * failures and cancels show a toast and finish. The receiver finishes this activity once a login
 * outcome is broadcast, and onDestroy unregisters it.
 */
package com.alibaba.cun.superb;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.model.LoginParam;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.aq;
import com.taobao.android.sso.v2.launch.ILoginListener;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.android.sso.v2.launch.exception.SSOException;

import unnamed.AlipayAuthCallback;

/**
 * 本地activity用于接收手淘/支付宝授权登录跳转后返回的结果
 */
public class ResultActivity extends Activity implements AlipayAuthCallback, ILoginListener {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "Login.ResultActivity";
    /**
     * Set in onCreate and read in onDestroy to unregister; it stays null if onCreate ran through
     * the hook instead.
     */
    private BroadcastReceiver receiver;

    public ResultActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange change = $ipChange;
        // When the $ipChange hook is set, every lifecycle and callback method in this class hands
        // its signature string and arguments to it and skips the body below.
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            super.onCreate(savedInstanceState);
            // The receiver is registered before the launch intent is handled, so it is already
            // listening when that handling leads to a login outcome broadcast.
            this.receiver = new LoginFinishReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.ali.user.sdk.login.SUCCESS");
            filter.addAction("com.ali.user.sdk.login.FAIL");
            filter.addAction("com.ali.user.sdk.login.NETWORK_ERROR");
            // LocalBroadcastManager keeps these broadcasts inside the app process; the same
            // application context is used again to unregister.
            LocalBroadcastManager.getInstance(this.getApplicationContext()).registerReceiver(this.receiver, filter);
            // An Alipay auth return is handled with this object as the AlipayAuthCallback; any
            // other intent is treated as a Taobao SSO result with this object as the
            // ILoginListener.
            if (SsoLogin.isAlipayAuthCallBack(this.getIntent())) {
                SsoLogin.handleAlipaySSOIntent(this.getIntent(), this);
            } else {
                SsoLogin.handleResultIntent(this, this.getIntent());
            }
        }
    }

    @Override
    public void onResume() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onResume.()V", new Object[]{this});
        } else {
            super.onResume();
        }
    }

    @Override
    public void onDestroy() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onDestroy.()V", new Object[]{this});
        } else {
            super.onDestroy();
            // Skips unregistering when onCreate did not set up a receiver.
            if (this.receiver != null) {
                LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(this.receiver);
            }

        }
    }

    @Override
    public void onSuccess(Intent data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onSuccess.(Landroid/content/Intent;)V", new Object[]{this, data});
        } else {
            // The returned extras are passed on with a new SsoRemoteParam that supplies the UMID
            // token, app key, TTID and environment label.
            aq.a(this, data.getExtras(), new SsoRemoteParam(this));
        }
    }

    @Override
    public void onFail(SSOException e) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onFail.(Lcom/taobao/android/sso/v2/launch/exception/SSOException;)V", new Object[]{this, e});
        } else {
            // Shows a short toast saying the Taobao authorisation failed and closes the activity,
            // abandoning this login attempt.
            Toast.makeText(this.getApplicationContext(), "手淘授权失败", Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }

    @Override
    public void onAuthCode(String authCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, authCode});
        } else {
            // The Alipay auth code is passed on together with the Alipay SSO DES key from the
            // login data provider.
            aq.a(this, authCode, DataProviderFactory.getDataProvider().getAlipaySsoDesKey());
        }
    }

    @Override
    public void onAuthCancel() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            // Cancel and failure differ only in toast text, Alipay authorisation cancelled versus
            // failed; both finish the activity.
            Toast.makeText(this.getApplicationContext(), "支付宝授权取消", Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }

    @Override
    public void onAuthFail() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.()V", new Object[]{this});
        } else {
            Toast.makeText(this.getApplicationContext(), "支付宝授权失败", Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
        } else {
            // Only request 257 is handled, and only with result codes 258, 259 or RESULT_CANCELED,
            // so a cancelled result can still continue the login if it carries the parameters.
            if (requestCode == 257 && (resultCode == 258 || resultCode == RESULT_CANCELED || resultCode == 259) && data != null) {
                // A missing extra gives null, which the check below stops before anything is done.
                Object serializable = data.getSerializableExtra("loginParam");
                LoginParam loginParam = (LoginParam)serializable;
                // Continues only when externParams exists and its _ap_action entry equals
                // continueLogin; for example, no externParams map or an _ap_action of any other
                // value leaves the result ignored.
                if (loginParam != null && loginParam.externParams != null && "continueLogin".equals(loginParam.externParams.get("_ap_action"))) {
                    aq.a(this, loginParam);
                }
            }

        }
    }

    /**
     * Routes a signature string to one of three superclass lifecycle calls by its hash code:
     * onCreate with os[0] as the Bundle, or onDestroy or onResume with no arguments; any other
     * string throws InstantReloadException.
     */
    public static Object ipc$super(ResultActivity activity, String s, Object... os) throws InstantReloadException {
        int hashCode = s.hashCode();
        if (hashCode != -1512649357) {
            if (hashCode != -1504501726) {
                if (hashCode != -641568046) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/alibaba/cun/superb/ResultActivity"));
                }
                activity.super$onCreate((Bundle) os[0]);
                return null;
            }
            activity.super$onDestroy();
            return null;
        }
        activity.super$onResume();
        return null;
    }

    /**
     * These bridges let the static ipc$super reach Activity's own lifecycle methods on this
     * instance.
     */
    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onResume() {
        super.onResume();
    }
}
