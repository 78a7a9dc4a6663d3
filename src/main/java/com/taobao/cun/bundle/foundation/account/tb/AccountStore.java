/*
 * Keeps the account module's persisted values, chiefly a login-success flag, and decides whether
 * the user counts as logged in. getInstance hands out one lazily made instance. getValue and
 * putValue pass straight through to a storage that getStorage builds on first use from the
 * StorageProvider service. markLoginSuccess and markLoginFailed write a Boolean under
 * LOGIN_SUCCESS_ACTION, and isLoginSuccess reads it back. isLoggedIn joins LoginFacade's session
 * check with that flag unless the static sessionOnly switch says the session alone is enough. Each
 * method hands off to ipc$dispatch instead while $ipChange is set.
 */
package com.taobao.cun.bundle.foundation.account.tb;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.storage.StreamStorage;
import com.taobao.cun.bundle.foundation.storage.ModuleStorageConfig;
import com.taobao.cun.bundle.foundation.storage.StorageProvider;

import java.io.Serializable;

import unnamed.BundlePlatform;

/**
 * 账户存储模块
 */
public class AccountStore {

    public transient static volatile IpChange $ipChange;

    private static final String STORAGE_NAME = "TB_ACCOUNT";

    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static AccountStore instance;

    /**
     * Static and built once by getStorage, so every instance reads and writes the same store.
     */
    private static StreamStorage storage;

    /**
     * Static, so setSessionOnly through any reference changes isLoggedIn for all callers. It
     * starts false, which means both the session and the stored flag are checked.
     */
    private static boolean sessionOnly;

    /**
     * Used as the storage key for the login-success flag, not as a broadcast action.
     */
    public static final String LOGIN_SUCCESS_ACTION = "COM_TAOBAO_CUN_LOGIN_SUCCESS";

    private AccountStore() {

    }

    public static AccountStore getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AccountStore) ipChange.ipc$dispatch("a.()Lcom/taobao/cun/bundle/foundation/account/tb/b;", new Object[0]);
        }

        if (instance == null) {
            instance = new AccountStore();
        }
        return instance;
    }

    public <T extends Serializable> T getValue(String key,Class<T> clazz) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (T) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Class;)Ljava/io/Serializable;", new Object[]{this, key, clazz});
        }
        return getStorage().getSerializable(key, clazz);
    }

    public <T extends Serializable> boolean putValue(String key,T t) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/io/Serializable;)Z", new Object[]{this, key, t})).booleanValue();
        }
        return getStorage().putSerializable(key, t);
    }

    private static StreamStorage getStorage(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (StreamStorage) ipChange.ipc$dispatch("g.()Lcom/taobao/cun/bundle/foundation/storage/h;", new Object[0]);
        }
        // The provider is looked up and the storage created only on the first call. Later calls
        // return the cached object.
        if (storage == null) {
            StorageProvider storageProvider =
                    BundlePlatform.getService(StorageProvider.class);
            storage = storageProvider.createStorage(new ModuleStorageConfig(true, true, STORAGE_NAME));
        }
        return storage;
    }

    /** 移除该模块的所有存储 */
    public void clear() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else {
            getStorage().clear();
        }
    }

    /**
     * 标记成功登录
     */
    public void markLoginSuccess(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        // The true literal is autoboxed to Boolean, which is Serializable, so it fits putValue's
        // type bound.
        putValue(LOGIN_SUCCESS_ACTION,true);
    }

    /**
     * 标记登录失败
     */
    public void markLoginFailed(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        putValue(LOGIN_SUCCESS_ACTION,false);
    }

    /**
     * 是否已经登录成功
     */
    public boolean isLoginSuccess(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("e.()Z", new Object[]{this})).booleanValue();
        }
        Boolean isSuccess = getValue(LOGIN_SUCCESS_ACTION,Boolean.class);
        // A null read counts as not logged in, so a key that was never written gives false instead
        // of an unboxing exception.
        return  isSuccess != null? isSuccess:false;
    }

    public boolean isLoggedIn(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
        }
        // For example, with a valid session and no stored flag, sessionOnly true gives true, while
        // sessionOnly false gives false because isLoginSuccess returns false.
        if(sessionOnly){
            return LoginFacade.isSessionValid();
        }else{
            return LoginFacade.isSessionValid() && isLoginSuccess();
        }
    }

    /**
     * 是否不需要登录成功
     */
    public void setSessionOnly(boolean sessionOnly) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(sessionOnly)});
            return;
        }
        AccountStore.sessionOnly = sessionOnly;
    }

}
