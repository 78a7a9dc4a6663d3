/*
 * Process-wide account service that registers one instance with the bundle platform under both
 * CommonAccountService and TbAccountService. It forwards session and user queries to LoginFacade
 * and keeps key-value data and the login flag in AccountStore. init must run before getInstance
 * returns anything, and release undoes the registrations and clears the instance. Login outcomes
 * reported by the navigation delegate arrive at onSuccess or onError, which post a
 * CommonAccountMessage with 1 or 0 on the platform event bus.
 */
package com.taobao.cun.bundle.foundation.account.tb;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.cun.util.CunLogger;
import com.ta.utdid2.device.UTDevice;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

import java.io.Serializable;

import unnamed.ActivityStack;
import unnamed.CommonAccountMessage;
import unnamed.CommonAccountService;
import unnamed.BundlePlatform;
import unnamed.NavigationHandler;
import unnamed.RuntimeConfig;
import unnamed.TargetClass;
import unnamed.TbAccountService;

@TargetClass(target = TbAccountService.class)
public class AccountTBServiceImpl implements TbAccountService, NavigationHandler.Callback {

    private static final String TAG = "AccountTBServiceImpl";

    /**
     * Set only by init and cleared by release, so it is null before the first init and after
     * release.
     */
    private static AccountTBServiceImpl INSTANCE;

    /**
     * May be null. When it is present, the constructor makes this service its listener so that its
     * results reach onSuccess and onError.
     */
    private NavigationHandler delegate;

    public static AccountTBServiceImpl getInstance() {
        return INSTANCE;
    }

    private AccountTBServiceImpl(NavigationHandler delegate) {
        this.delegate = delegate;
        if (this.delegate != null) {
            this.delegate.setListener(this);
        }
    }

    /**
     * A second call while an instance exists is ignored, so the delegate passed first stays in use
     * until release.
     */
    public static void init(NavigationHandler delegate) {
        if (INSTANCE != null) {
            return;
        }
        INSTANCE = new AccountTBServiceImpl(delegate);
        // loginReceiver is an instance field initialised during construction, so it already exists
        // when it is registered here.
        LoginBroadcastHelper.registerLoginReceiver(RuntimeConfig.getApplication(), INSTANCE.loginReceiver);
        BundlePlatform.registerService(CommonAccountService.class, INSTANCE);
        BundlePlatform.registerService(TbAccountService.class, INSTANCE);
    }

    /**
     * Calling this again after release is a no-op. The services are unregistered before the
     * receiver, and the instance is dropped last.
     */
    public static void release() {
        if (INSTANCE == null) {
            return;
        }
        BundlePlatform.unregisterService(CommonAccountService.class);
        BundlePlatform.unregisterService(TbAccountService.class);

        LoginBroadcastHelper.unregisterLoginReceiver(RuntimeConfig.getApplication(), INSTANCE.loginReceiver);
        INSTANCE = null;
    }

    @Override
    public void initWithFlag(Context context, boolean combineFlag) {
        LoginFacade.login(combineFlag);
    }

    @Override
    public void init(Context context) {
        LoginFacade.login(true);
    }

    @Override
    public void refreshSession() {
        LoginFacade.logoutDefault();
    }

    @Override
    public boolean isLogin() {
        return AccountStore.getInstance().isLoggedIn();
    }

    @Override
    public String getSessionToken() {
        return LoginFacade.getSid();
    }

    @Override
    public String getDisplayNick() {
        return LoginFacade.getNick();
    }

    @Override
    public void clearAccount() {
        // A fresh parameter object is built on each call, and it reads device values lazily when
        // the launcher asks for them.
        AccountSsoParamImpl param = new AccountSsoParamImpl(this);
        try {
            // Launch failures are only logged, so the caller gets no signal that sign-in did not
            // start.
            SsoLogin.launchTao(ActivityStack.getTopActivity(), param);
        } catch (Exception e) {
            CunLogger.error(TAG, "taobao login fail", e);
        }
    }

    @Override
    public void openLogin(Activity activity, String redirectUrl) {
        try {
            // As with the Taobao launch, exceptions are caught and logged rather than propagated.
            SsoLogin.launchAlipay(activity, redirectUrl);
        } catch (Exception e) {
            CunLogger.error(TAG, "alipay login fail,", e);
        }
    }

    @Override
    public String getDeviceId() {
        return UTDevice.getUtdid(RuntimeConfig.getApplication());
    }

    @Override
    public String getTaobaoToken() {
        return LoginFacade.getOneTimeToken();
    }

    @Override
    public String getAvatarUrl() {
        return Login.getHeadPicLink();
    }

    @Override
    @Nullable
    public String getUserId() {
        return LoginFacade.getUserId();
    }

    @Override
    public String getUserName() {
        return LoginFacade.getUserName();
    }

    @Override
    public String getUserNick() {
        return LoginFacade.getNick();
    }

    @Override
    public <T extends Serializable> T getData(@NonNull String key, Class<T> clazz) {
        return AccountStore.getInstance().getValue(key, clazz);
    }

    @Override
    public <T extends Serializable> boolean putData(@NonNull String key, T data) {
        return AccountStore.getInstance().putValue(key, data);
    }

    @Override
    public void logout() {
        // Local account data is wiped before the SDK logout, so stored values are gone even if the
        // logout call fails.
        AccountStore.getInstance().clear();
        LoginFacade.logoutDefault();
    }

    @Override
    public void onSuccess() {
        // The store is updated before the event is posted, so subscribers reacting to message 1
        // already see the new state in AccountStore.
        AccountStore.getInstance().markLoginSuccess();
        BundlePlatform.postEvent(new CommonAccountMessage(1));
    }

    @Override
    public void onError() {
        BundlePlatform.postEvent(new CommonAccountMessage(0));
    }

    @Override
    public String getNick() {
        return LoginFacade.getNick();
    }

    @Override
    public String getAccountId() {
        return LoginFacade.getEcode();
    }

    /**
     * Turns the login SDK's broadcasts into account messages; a sign-in goes through the delegate
     * first when there is one.
     */
    private BroadcastReceiver loginReceiver = new LoginReceiver(this);

    /**
     * Package-level access to the private delegate for LoginReceiver. It returns null when no
     * delegate was given to init.
     */
    static NavigationHandler getDelegate(AccountTBServiceImpl service) {
        return service.delegate;
    }

}
