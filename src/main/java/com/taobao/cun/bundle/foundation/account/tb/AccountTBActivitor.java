/*
 * Bundle activator for the Taobao account module. It names the module's ini config file and wires
 * the module together on start and release. selfStart runs the base start, then tries to build a
 * NavigationHandler from the class name under the "task" parameter. It sets AccountStore to
 * session-only mode exactly when no task was built, initialises AccountTBServiceImpl with the task
 * (which may be null) and LoginFacade, and registers the service instance as TbAccountService.
 * selfStop runs the base stop and then releases the service. ipc$super and the super$ helpers let
 * a dispatcher call the inherited selfStart and selfStop.
 */
package com.taobao.cun.bundle.foundation.account.tb;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.extension.activator.IniBundleActivator;
import com.taobao.cun.util.CunLogger;

import java.util.Map;

import unnamed.BundlePlatform;
import unnamed.ModuleInfo;
import unnamed.NavigationHandler;
import unnamed.TbAccountService;

/**
 * 淘宝账户模块激活管理类
 */
@ModuleInfo
public class AccountTBActivitor extends IniBundleActivator {

    public transient static volatile IpChange $ipChange;

    @Override
    public String getConfigFilename() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getConfigFilename.()Ljava/lang/String;", new Object[]{this});
        }
        return "account_tb_config.ini";
    }

    @Override
    public void selfStart(Map<String, Object> params) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("selfStart.(Ljava/util/Map;)V", new Object[]{this, params});
            return;
        }
        super.selfStart(params);

        // Only the session is checked when no task is configured
        boolean sessionOnly = true;
        // A task that fails to load also comes back null, so a bad class name leaves the module in
        // session-only mode.
        NavigationHandler task = parseParamsTask(params);
        if (task != null) {
            sessionOnly = false;
        }
        AccountStore.getInstance().setSessionOnly(sessionOnly);

        // The service is initialised before getInstance is passed to registerService, so the
        // registered object already holds the task.
        AccountTBServiceImpl.init(task);
        LoginFacade.init();

        BundlePlatform.registerService(TbAccountService.class, AccountTBServiceImpl.getInstance());

    }

    @Override
    public void selfStop() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("selfStop.()V", new Object[]{this});
            return;
        }
        super.selfStop();
        AccountTBServiceImpl.release();
    }

    private NavigationHandler parseParamsTask(Map<String, Object> params) {
        if (params == null) {
            return null;
        }
        // This cast sits outside the try, so a non-String "task" value throws ClassCastException
        // out of selfStart instead of returning null.
        String taskClassName = (String) params.get("task");
        if (taskClassName == null) {
            return null;
        }

        // The named class must be loadable, have an accessible no-argument constructor and
        // implement NavigationHandler. Any failure, including the cast, is caught, logged and
        // turned into null.
        try {
            Class<?> taskClass = Class.forName(taskClassName);
            Object task = taskClass.newInstance();
            return (NavigationHandler) task;

        } catch (Exception e) {
            CunLogger.error("AccountBucActivator", "Task class parse failed", e);
            return null;
        }

    }

    /**
     * Routes on the key's hashCode. One known hash leads to the inherited selfStart with args[0]
     * as its map, the other to the inherited selfStop, and any other key throws
     * InstantReloadException naming the key, its hash and this class.
     */
    public static Object ipc$super(AccountTBActivitor activitor, String methodKey, Object... args) throws InstantReloadException {
        int hashCode = methodKey.hashCode();
        if (hashCode != -1327991832) {
            if (hashCode != -1085938955) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodKey, Integer.valueOf(methodKey.hashCode()),
                        "com/taobao/cun/bundle/foundation/account/tb/AccountTBActivitor"));
            }
            activitor.super$selfStop();
            return null;
        }
        activitor.super$selfStart((Map) args[0]);
        return null;
    }

    /**
     * Java allows super calls only from inside an instance method, so these private wrappers give
     * the static ipc$super a way to reach the base implementations.
     */
    private void super$selfStop() {
        super.selfStop();
    }

    private void super$selfStart(Map params) {
        super.selfStart(params);
    }

}
