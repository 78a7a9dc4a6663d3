/*
 * Runs the remote debugging tool for one app. install builds the shared RVToolsContext and
 * lifecycle manager; in NETWORK mode it then fetches a WebSocket URL, connects synchronously,
 * creates a RequestDispatcher, runs core setup and performs a handshake, while other modes only
 * run core setup. Core setup attaches an RVToolsBridgeHelper to the bound App and starts
 * MockTools. Outgoing messages go through dispatchOperationMessage to the dispatcher's thread.
 * uninstall reverses core setup and, in NETWORK mode, disconnects and stops the dispatcher.
 */
package com.alibaba.ariver.tools.core;

import android.app.Activity;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;
import com.alibaba.ariver.tools.RVTools;
import com.alibaba.ariver.tools.connect.ConnectFetcherFactory;
import com.alibaba.ariver.tools.connect.ConnectHelper;
import com.alibaba.ariver.tools.connect.ConnectInfoFetcher;
import com.alibaba.ariver.tools.connect.WebSocketWrapper;
import com.alibaba.ariver.tools.core.jsapiintercept.RVToolsBridgeHelper;
import com.alibaba.ariver.tools.core.permission.Role;
import com.alibaba.ariver.tools.extension.RVToolsAppLifeCycleExtension;
import com.alibaba.ariver.tools.extension.RVToolsPageLifeCycleExtension;
import com.alibaba.ariver.tools.message.HandshakeMessage;
import com.alibaba.ariver.tools.message.HandshakeResponse;
import com.alibaba.ariver.tools.message.PooledMessage;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

import unnamed.MockTools;

@Keep
public class DefaultRVToolsManagerImpl implements RVToolsManager {

    private static final String TAG = "RVTools_RVToolsManager";

    /**
     * Created only by a NETWORK install; null in every other mode.
     */
    private WebSocketWrapper mWebSocketWrapper;
    private RequestDispatcher mRequestDispatcher;
    private RVToolsContext mRVToolsContext;
    private RVToolsBridgeHelper mRVToolsBridgeHelper;
    /**
     * Set by bindApp; initCore attaches the bridge helper to whatever App is held here when
     * install runs.
     */
    private App mApp;
    /**
     * Page given to setPage, held weakly and guarded by this; once set it takes priority over the
     * App's active page.
     */
    private WeakReference<Page> mCurrentPage;
    private AppLifeCycleManager mAppLifeCycleManager;
    private MockTools mMockTools;
    /**
     * Weakly held activity, read by getBindActivity and for failure toasts during a NETWORK
     * install; it is dereferenced directly, so bindActivity must run before those.
     */
    private WeakReference<Activity> mAttachedActivity;

    @Override
    public RVToolsManager install(RVToolsStartConfig startConfig) {
        RVLogger.d(TAG, "begin install");
        mAppLifeCycleManager = new DefaultAppLifeCycleManager();
        mRVToolsContext = new RVToolsContext();
        mRVToolsContext.setStartConfig(startConfig);
        // In NETWORK mode the socket must be open before initCore and the handshake; a failure in
        // any of these steps throws a RuntimeException out of install.
        switch (startConfig.getStartMode()) {
            case NETWORK:
                initNetWork(startConfig);
                initCore();
                HandshakeResponse response = requestHandleShake(startConfig);
                // The session id is stored only if the server returns the same app id, ignoring
                // case: a config id "2021abc" and a response "2021ABC" match.
                if (startConfig.getAppId().equalsIgnoreCase(response.getAppId())) {
                    mRVToolsContext.getServerInfo().setSessionId(response.getSessionId());
                }
                break;
            default:
                initCore();
        }

        return this;
    }

    @Override
    public RVToolsManager bindApp(App app) {
        mApp = app;
        // Registers both RVTools lifecycle extensions in the bound App's extension registry, keyed
        // to App.class.
        mApp.getExtensionManager().getExtensionRegistry().register(RVToolsPageLifeCycleExtension.class, App.class);
        mApp.getExtensionManager().getExtensionRegistry().register(RVToolsAppLifeCycleExtension.class, App.class);
        return this;
    }

    @Override
    public RVToolsManager bindActivity(Activity activity) {
        mAttachedActivity = new WeakReference<Activity>(activity);
        return this;
    }

    @Override
    public App getBindApp() {
        return mApp;
    }

    @Override
    public Activity getBindActivity() {
        return mAttachedActivity.get();
    }

    @Override
    public void uninstall() {
        unInitCore();
        // Network teardown runs only for NETWORK mode, the only mode in which initNetWork ran.
        if (mRVToolsContext.getStartConfig().getStartMode() == RVToolsStartMode.NETWORK) {
            unInitNetWork();
        }
    }


    @Override
    public void dispatchOperationMessage(PooledMessage message) {
        // Outside NETWORK mode no dispatcher exists, so the message is ignored.
        if (mRequestDispatcher != null) {
            mRequestDispatcher.dispatch(message);
        }
    }

    @Override
    public void dispatchOperationMessage(PooledMessage message, long delayInMs) {
        if (mRequestDispatcher != null) {
            mRequestDispatcher.dispatchDelayed(message, delayInMs);
        }
    }

    @Override
    public RVToolsContext getContext() {
        return mRVToolsContext;
    }

    @Override
    public WebSocketWrapper getWebSocketWrapper() {
        return mWebSocketWrapper;
    }

    @Override
    public RVToolsStartMode getStartMode() {
        return mRVToolsContext.getStartConfig().getStartMode();
    }

    @Override
    public Role getRole() {
        return mRVToolsContext.getStartConfig().getRole();
    }

    @Override
    public String getCurrentAppId() {
        return mRVToolsContext.getStartConfig().getAppId();
    }

    @Nullable
    @Override
    public Page getCurrentPage() {
        // An explicitly set page wins even after it has been collected, in which case this returns
        // null; the App's active page is used only when setPage was never called.
        synchronized (this) {
            if (mCurrentPage != null) {
                return mCurrentPage.get();
            } else {
                return mApp.getActivePage();
            }
        }
    }

    @Override
    @NotNull
    public String getCurrentPageUrl() {
        String appId = getCurrentAppId();
        Page currentPage = getCurrentPage();
        // The result is the URI hash from UrlUtils.getHash, or a marker built from the app id:
        // with appId "A1" and no page it is "A1_null_page", and with an empty URI it is
        // "A1_empty_page_uri".
        String hash;
        if (currentPage == null) {
            RVLogger.d(TAG, "null page");
            hash = appId + "_null_page";
        } else {
            String uri = currentPage.getPageURI();
            if (TextUtils.isEmpty(uri)) {
                RVLogger.d(TAG, "empty page uri");
                hash = appId + "_empty_page_uri";
            } else {
                hash = UrlUtils.getHash(uri);
            }
        }

        return hash;
    }

    @Override
    public void setPage(Page page) {
        synchronized (this) {
            mCurrentPage = new WeakReference<Page>(page);
        }
    }

    @Override
    public void restartApp() {
        if (!RVTools.hasRun()) {
            //前提条件未满足，不执行任何操作
            RVLogger.d(TAG, "init processing, ignore restart command");
            return;
        }

        if (mApp != null) {
            // Restarts with the App's own start params; without a bound App the call does nothing.
            mApp.restartFromServer(mApp.getStartParams());
        }
    }

    @Override
    public AppLifeCycleManager getAppLifeCycleManager() {
        return mAppLifeCycleManager;
    }

    /**
     * Runs on every install, after the network setup in NETWORK mode.
     */
    private void initCore() {
        mRVToolsBridgeHelper = new RVToolsBridgeHelper();
        mRVToolsBridgeHelper.attach(mApp);
        mMockTools = new MockTools();
        mMockTools.init();
    }


    /**
     * Uses both helpers directly, so it relies on initCore having run.
     */
    private void unInitCore() {
        mRVToolsBridgeHelper.detach(mApp);
        mMockTools.release();
    }


    private void initNetWork(final RVToolsStartConfig startConfig) {
        // An empty URL means the fetch failed, because requestWebSocketUrl returns "" on any
        // error; install then aborts after an optional toast.
        String webSocketUrl = requestWebSocketUrl(startConfig);

        if (TextUtils.isEmpty(webSocketUrl)) {
            if (mAttachedActivity.get() != null) {
                Toast.makeText(mAttachedActivity.get(), "获取Websocket Server Url失败", Toast.LENGTH_LONG).show();
            }
            throw new RuntimeException("webSocketUrl=null");
        }

        // The session is stored in the context before connecting, so the URL is recorded even if
        // the connection then fails.
        RVToolsSession session = new RVToolsSession();
        session.setWebSocketUrl(webSocketUrl);
        mRVToolsContext.setServerInfo(session);

        mWebSocketWrapper = new WebSocketWrapper(startConfig.getAppId());
        try {
            // Blocks until the connect finishes; both an IOException and a connection not reported
            // open abort install.
            mWebSocketWrapper.connectSync(webSocketUrl, null);
        } catch (IOException e) {
            if (mAttachedActivity.get() != null) {
                Toast.makeText(mAttachedActivity.get(), "连接服务端失败", Toast.LENGTH_LONG).show();
            }
            RVLogger.e(TAG, e.getMessage(), e);
            throw new RuntimeException("connect web socket server failed");
        }

        if (!mWebSocketWrapper.isConnectionOpened()) {
            throw new RuntimeException("connect web socket server failed");
        }

        RVLogger.d(TAG, "connectSync finish");
        // The dispatcher is created only after the socket reports open.
        mRequestDispatcher = new RequestDispatcher(mWebSocketWrapper);
    }


    private void unInitNetWork() {

        // Null checks let this run whichever of the two objects exists.
        if (mWebSocketWrapper != null) {
            mWebSocketWrapper.disconnect();
        }
        if (mRequestDispatcher != null) {
            mRequestDispatcher.quit();
        }
    }

    private HandshakeResponse requestHandleShake(final RVToolsStartConfig startConfig) {
        HandshakeMessage handshakeMessage = new HandshakeMessage(startConfig.getAppId());
        // Waits synchronously with a timeout of 2000; a null response shows a toast, tears down
        // through uninstall and throws, so a NETWORK install does not return without a handshake
        // response.
        HandshakeResponse handshakeResponse = ConnectHelper.requestHandshakeSync(mWebSocketWrapper,
                handshakeMessage, (long) 2000);
        if (handshakeResponse == null) {
            if (mAttachedActivity.get() != null) {
                Toast.makeText(mAttachedActivity.get(), "握手失败", Toast.LENGTH_LONG).show();
            }

            uninstall();
            throw new RuntimeException("handshakeResponse = null");
        }
        return handshakeResponse;
    }


    private String requestWebSocketUrl(RVToolsStartConfig startConfig) {
        // The fetcher is chosen from the start params; any Throwable from fetch or getWebSocketUrl
        // is logged and leaves the empty string.
        ConnectInfoFetcher fetcher = ConnectFetcherFactory.create(startConfig.getStartClientBundle().startParams);
        String wsUrl = "";
        try {
            RVLogger.d(TAG, "request WebSocket Server Url begin");
            wsUrl = fetcher.fetch().getWebSocketUrl();
            RVLogger.d(TAG, "request WebSocket Server Url finished, url= " + wsUrl);
        } catch (Throwable e) {
            RVLogger.e(TAG, "init failed: ", e);
        }

        return wsUrl;
    }

}
