/*
 * Contract of the remote debugging tool manager; the DefaultImpl annotation names
 * DefaultRVToolsManagerImpl as its implementation, and it is Proxiable. Callers install with a
 * start config, bind an App and Activity, send messages through dispatchOperationMessage and call
 * uninstall when done.
 */
package com.alibaba.ariver.tools.core;

import android.app.Activity;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.ariver.tools.connect.WebSocketWrapper;
import com.alibaba.ariver.tools.core.permission.Role;
import com.alibaba.ariver.tools.message.PooledMessage;

import org.jetbrains.annotations.NotNull;

/**
 * 远程调试工具管理类
 */
@DefaultImpl("com.alibaba.ariver.tools.core.DefaultRVToolsManagerImpl")
@Keep
public interface RVToolsManager extends Proxiable {

    /**
     * 启动远程调试工具
     */
    RVToolsManager install(RVToolsStartConfig rvToolsStartConfig);

    /**
     * 绑定某个app
     */
    RVToolsManager bindApp(App app);

    /**
     * 绑定当前的activity
     */
    RVToolsManager bindActivity(Activity activity);

    /**
     * Returns the App passed to bindApp.
     */
    App getBindApp();

    Activity getBindActivity();

    /**
     * 停止远程调试工具
     */
    void uninstall();

    /**
     * 分发消息
     */
    void dispatchOperationMessage(PooledMessage message);

    /**
     * Same as the one-argument form, but sent after delayInMs milliseconds.
     */
    void dispatchOperationMessage(PooledMessage message, long delayInMs);

    /**
     * 获取rvtools上下文(包含initConfig/服务端信息)
     */
    RVToolsContext getContext();

    WebSocketWrapper getWebSocketWrapper();

    RVToolsStartMode getStartMode();

    Role getRole();

    /**
     * 获取appId
     */
    String getCurrentAppId();

    /**
     * Null when no page is known.
     */
    @Nullable
    Page getCurrentPage();

    /**
     * Not null even without a page.
     */
    @NotNull
    String getCurrentPageUrl();

    /**
     * Sets the page that getCurrentPage returns instead of the App's active page.
     */
    void setPage(Page page);

    void restartApp();

    /**
     * 获取AppLifeCycledManager
     */
    AppLifeCycleManager getAppLifeCycleManager();

}
