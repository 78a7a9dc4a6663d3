/*
 * Builds the Triver setup on top of BaseManifest by extending four registries the framework reads
 * from a manifest: proxies, bridge extensions, extensions bound to lifecycle points, and service
 * beans. Each getter starts from the superclass result, appends Triver's own entries, then merges
 * in what the optional manifests listed in sManifestCls contribute. getManifest loads those
 * optional manifests by class name once and caches them in mManifests, so every registry sees the
 * same instances in the same order. getProxies also has side effects: it installs several proxies
 * directly, registers IPC message handlers and an app updater rule, and repeats this on every
 * call. Missing optional classes are tolerated by catching Throwable and skipping the entry.
 */
package com.alibaba.triver;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.app.api.point.app.AppDestroyPoint;
import com.alibaba.ariver.app.api.point.app.AppExitPoint;
import com.alibaba.ariver.app.api.point.app.AppLoadInterceptorPoint;
import com.alibaba.ariver.app.api.point.app.AppLoadPoint;
import com.alibaba.ariver.app.api.point.app.AppOnLoadResultPoint;
import com.alibaba.ariver.app.api.point.app.AppPausePoint;
import com.alibaba.ariver.app.api.point.app.AppRestartPoint;
import com.alibaba.ariver.app.api.point.app.AppResumePoint;
import com.alibaba.ariver.app.api.point.app.AppStartPoint;
import com.alibaba.ariver.app.api.point.app.PushWindowPoint;
import com.alibaba.ariver.app.api.point.engine.EngineInitFailedPoint;
import com.alibaba.ariver.app.api.point.page.BackPressedPoint;
import com.alibaba.ariver.app.api.point.page.PageBackPoint;
import com.alibaba.ariver.app.api.point.page.PageDestroyPoint;
import com.alibaba.ariver.app.api.point.page.PageEnterPoint;
import com.alibaba.ariver.app.api.point.page.PageExitPoint;
import com.alibaba.ariver.app.api.point.page.PageHidePoint;
import com.alibaba.ariver.app.api.point.page.PageInitPoint;
import com.alibaba.ariver.app.api.point.page.PagePausePoint;
import com.alibaba.ariver.app.api.point.page.PageResumePoint;
import com.alibaba.ariver.app.api.point.page.PageShowPoint;
import com.alibaba.ariver.app.api.service.TinyAppInnerProxy;
import com.alibaba.ariver.app.api.ui.RVViewFactory;
import com.alibaba.ariver.app.ipc.ClientMsgReceiver;
import com.alibaba.ariver.app.ipc.ServerMsgReceiver;
import com.alibaba.ariver.app.proxy.RVPageFactory;
import com.alibaba.ariver.common.service.rpc.api.MobilegwInvokeService;
import com.alibaba.ariver.commonability.device.proxy.RVCommonAbilityProxy;
import com.alibaba.ariver.engine.api.EngineFactory;
import com.alibaba.ariver.engine.api.security.BridgeAccessPoint;
import com.alibaba.ariver.integration.BaseManifest;
import com.alibaba.ariver.integration.RVInitializer;
import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.integration.proxy.RVClientStarter;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.jsapi.mtop.MtopBridgeExtention;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDSL;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.api.remote.RemoteController;
import com.alibaba.ariver.kernel.api.remote.internal.DefaultRemoteController;
import com.alibaba.ariver.kernel.api.security.AccessController;
import com.alibaba.ariver.kernel.api.track.EventTracker;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.mtop.IMtopProxy;
import com.alibaba.ariver.kernel.common.network.RVTransportService;
import com.alibaba.ariver.kernel.common.rpc.RVRpcProxy;
import com.alibaba.ariver.rpc.biz.proxy.MobilegwInvokeServiceImpl;
import com.alibaba.ariver.kernel.common.service.RVAccountService;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.storage.KVStorageProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.permission.api.extension.IgnorePermissionPoint;
import com.alibaba.ariver.permission.api.extension.PermissionGuildePoint;
import com.alibaba.ariver.permission.api.proxy.AuthDialogProxy;
import com.alibaba.ariver.permission.api.proxy.AuthenticationProxy;
import com.alibaba.ariver.permission.api.proxy.EmbedWebViewJsApiPermissionProxy;
import com.alibaba.ariver.remotedebug.core.RVRemoteDebugProxy;
import com.alibaba.ariver.remoterpc.IRpcCaller;
import com.alibaba.ariver.remoterpc.serivce.RVRpcEnviromentService;
import com.alibaba.ariver.resource.api.appinfo.AppUpdaterFactory;
import com.alibaba.ariver.resource.api.extension.PackageQueryPoint;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;
import com.alibaba.ariver.resource.api.proxy.RVPluginResourceManager;
import com.alibaba.ariver.resource.api.proxy.RVResourceEnviromentProxy;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.ariver.resource.api.proxy.RVResourcePresetProxy;
import com.alibaba.ariver.resource.api.snapshot.ISnapshotProxy;
import com.alibaba.ariver.tracedebug.point.TraceDebugPoint;
import com.alibaba.ariver.v8worker.V8Proxy;
import com.alibaba.ariver.v8worker.extension.V8ImportScriptErrorPoint;
import com.alibaba.ariver.v8worker.extension.V8JSErrorPoint;
import com.alibaba.ariver.v8worker.extension.V8SendMessageErrorPoint;
import com.alibaba.triver.app.TriverLoadingController;
import com.alibaba.triver.audio.AudioRecorderBridgeExtension;
import com.alibaba.triver.audio.BackGroundAudioBridgeExtension;
import com.alibaba.triver.audio.ForeGroundAudioBridgeExtension;
import com.alibaba.triver.basic.api.LocationBridgeExtension;
import com.alibaba.triver.basic.api.MemoryWarningBridgeExtension;
import com.alibaba.triver.basic.api.OriginRouteUrlBridgeExtension;
import com.alibaba.triver.basic.api.ServerTimeBridgeExtension;
import com.alibaba.triver.basic.api.TRFileBridgeExtension;
import com.alibaba.triver.basic.calendar.CalendarBridgeExtension;
import com.alibaba.triver.basic.city.ChooseCityBridgeExtension;
import com.alibaba.triver.basic.keyboard.KeyboardBridgeExtension;
import com.alibaba.triver.basic.phone.PhoneBridgeExtension;
import com.alibaba.triver.basic.picker.PickerBridgeExtension;
import com.alibaba.triver.basic.remotelog.RemoteLogBridgeExtension;
import com.alibaba.triver.basic.storage.StorageBridgeExtension;
import com.alibaba.triver.bridge.BizBridge;
import com.alibaba.triver.bridge.MiniProgramBridge;
import com.alibaba.triver.bridge.TitleBarBridge;
import com.alibaba.triver.bridge.TriverPullRefreshBridgeExtension;
import com.alibaba.triver.center.AppInfoClient;
import com.alibaba.triver.center.storage.TriverDBProxy;
import com.alibaba.triver.extensions.AppLifecycleExtension;
import com.alibaba.triver.extensions.AppxLoadExtension;
import com.alibaba.triver.extensions.AuthGuideExtension;
import com.alibaba.triver.extensions.BridgeAccessExtension;
import com.alibaba.triver.extensions.IgnorePermissionPointImpl;
import com.alibaba.triver.extensions.PageBackExtension;
import com.alibaba.triver.extensions.TitleBarExtension;
import com.alibaba.triver.extensions.TriverOnLoadResultExtension;
import com.alibaba.triver.impl.RVPrinterImpl;
import com.alibaba.triver.inside.impl.IMultiMtopProxy;
import com.alibaba.triver.inside.impl.RVMonitorProxyImpl;
import com.alibaba.triver.inside.impl.TriverEnvProxy;
import com.alibaba.triver.kit.alibaba.proxy.TriverLogProxyImpl;
import com.alibaba.triver.kit.api.proxy.IAppLoadProxy;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.IEnvProxy;
import com.alibaba.triver.kit.api.proxy.IFollowProxy;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;
import com.alibaba.triver.kit.api.proxy.ITriverCountDispatcherProxy;
import com.alibaba.triver.kit.api.proxy.ITriverMonitorProxy;
import com.alibaba.triver.kit.api.proxy.IUserTrackProxy;
import com.alibaba.triver.monitor.IPerformanceAndErrorTracker;
import com.alibaba.triver.monitor.TriverPerformanceAndErrorTracker;
import com.alibaba.triver.embed.video.TriverVideoBridgeExtension;
import com.alibaba.triver.image.TRImageBridgeExtension;
import com.alibaba.triver.point.OnPreloadPoint;
import com.alibaba.triver.tracedebug.TRTraceDebugPointImpl;
import com.alibaba.triver.preload.core.TriverOnPreloadExtension;
import com.alibaba.triver.resource.PackageQueryExtension;
import com.alibaba.triver.inside.impl.v8.TriverV8ImportScriptErrorPoint;
import com.alibaba.triver.inside.impl.v8.TriverV8JSErrorPoint;
import com.alibaba.triver.inside.impl.v8.TriverV8SendMsgErrorPoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.AriverAppMsgHandler;
import unnamed.TriverProcessMsgHandler;

/**
 * The base manifest for Triver. It registers the proxies, bridge extensions, service beans and extensions
 * for Triver's basic abilities, plus those of the optional manifests that can be loaded by class name.
 */
@Keep
public abstract class TriverManifest extends BaseManifest implements Serializable {

    /**
     * Optional manifests built by getManifest; null until the first call, then never replaced, so
     * later calls reuse the same instances and their order.
     */
    private List<RVManifest> mManifests;

    /**
     * Created on the first getRemoteController call and returned unchanged afterwards.
     */
    private RemoteController mRemoteController = null;

    /**
     * Returns the superclass proxies plus Triver's entries, followed by the proxies of each loaded
     * optional manifest. Before building the list it installs some services directly into RVProxy
     * and registers handlers. Nothing here guards against repeat calls, so each call replaces
     * those proxies and registers the handlers and updater rule again.
     */
    @Override
    public List<IProxyManifest> getProxies() {
        // Installs TriverEnvProxy only when the current environment service has no application
        // context, so an environment service the host already set up with a context is kept.
        if (RVProxy.get(RVEnvironmentService.class).getApplicationContext() == null) {
            RVProxy.set(RVEnvironmentService.class, new TriverEnvProxy());
        }
        // The printer, the error tracker and the monitor are set right away rather than through
        // the returned list, so they are in place before any registry entry below is resolved.
        RVInitializer.setPrinter(new RVPrinterImpl());
        RVProxy.set(IPerformanceAndErrorTracker.class, new TriverPerformanceAndErrorTracker());
        RVProxy.set(RVMonitor.class, new RVMonitorProxyImpl());

        // Server-side and client-side IPC receivers each get a business handler under its own
        // string key; these keys must match the ones senders use, or the messages go unhandled.
        ServerMsgReceiver.getInstance().registerBizHandler("AriverMsg_App", new AriverAppMsgHandler());
        ClientMsgReceiver.getInstance().registerBizHandler("triver_process", new TriverProcessMsgHandler());

        // The updater rule receives this manifest, so it can reach the same state the getters
        // below use.
        AppUpdaterFactory.registerRule(new TriverUpdaterRule(this));

        // The superclass list is extended in place; a null result is replaced with an empty list
        // so the additions below cannot fail on it.
        List<IProxyManifest> proxies = super.getProxies();
        if (proxies == null) proxies = new ArrayList<>();
        // ProxyManifest takes an instance built now, while each LazyProxyManifest below takes a
        // getter that holds this manifest and supplies the implementation, so most implementations
        // are not constructed while this list is assembled.
        proxies.add(new ProxyManifest(RVLogger.Proxy.class, new TriverLogProxyImpl()));
        proxies.add(new LazyProxyManifest(RVExecutorService.class, new ExecutorServiceGetter(this)));
        proxies.add(new LazyProxyManifest(EngineFactory.class, new EngineFactoryGetter(this)));
        proxies.add(new LazyProxyManifest(RVClientStarter.class, new ClientStarterGetter(this)));
        proxies.add(new LazyProxyManifest(RVViewFactory.class, new ViewFactoryGetter(this)));

        proxies.add(new LazyProxyManifest(RVCommonAbilityProxy.class, new CommonAbilityProxyGetter(this)));

        proxies.add(new LazyProxyManifest(TriverDBProxy.class, new DbProxyGetter(this)));
        proxies.add(new LazyProxyManifest(RVAppInfoManager.class, new AppInfoManagerGetter(this)));

        proxies.add(new LazyProxyManifest(RVResourceManager.class, new ResourceManagerGetter(this)));
        proxies.add(new LazyProxyManifest(RVPluginResourceManager.class, new PluginResourceManagerGetter(this)));

        proxies.add(new LazyProxyManifest(AppInfoClient.class, new AppInfoClientGetter(this)));
        proxies.add(new LazyProxyManifest(IAppLoadProxy.class, new AppLoadProxyGetter(this)));
        proxies.add(new LazyProxyManifest(IPageLoadProxy.class, new PageLoadProxyGetter(this)));
        proxies.add(new LazyProxyManifest(INetworkProxy.class, new NetworkProxyGetter(this)));
        proxies.add(new LazyProxyManifest(IConfigProxy.class, new ConfigProxyGetter(this)));
        proxies.add(new LazyProxyManifest(IUserTrackProxy.class, new UserTrackProxyGetter(this)));
        proxies.add(new LazyProxyManifest(ITriverMonitorProxy.class, new TriverMonitorProxyGetter(this)));
        proxies.add(new LazyProxyManifest(ITriverCountDispatcherProxy.class, new CountDispatcherProxyGetter(this)));
        proxies.add(new LazyProxyManifest(IEnvProxy.class, new EnvProxyGetter(this)));
        proxies.add(new LazyProxyManifest(RVRpcProxy.class, new RpcProxyGetter(this)));
        // Registered with an instance created here, like the log proxy, instead of through a
        // getter.
        proxies.add(new ProxyManifest(MobilegwInvokeService.class, new MobilegwInvokeServiceImpl()));
        proxies.add(new LazyProxyManifest(AuthenticationProxy.class, new AuthenticationProxyGetter(this)));
        proxies.add(new LazyProxyManifest(EmbedWebViewJsApiPermissionProxy.class, new JsApiPermissionProxyGetter(this)));
        proxies.add(new LazyProxyManifest(TinyAppInnerProxy.class, new TinyAppInnerProxyGetter(this)));
        // Only this proxy and the remote-debug proxy get the explanatory note, but the same
        // pattern protects three entries: if building the manifest or its getter throws because a
        // class cannot be loaded, the entry is silently left out and the rest of the list is still
        // returned.
        try {
            // the permission classes may be missing from the classpath
            proxies.add(new LazyProxyManifest(AuthDialogProxy.class, new AuthDialogProxyGetter(this)));
        } catch (Throwable ignore){}

        proxies.add(new LazyProxyManifest(IMtopProxy.class, new MtopProxyGetter(this)));
        proxies.add(new LazyProxyManifest(RVAccountService.class, new AccountServiceGetter(this)));
        proxies.add(new LazyProxyManifest(KVStorageProxy.class, new SecurityStoreGetter(this)));
        // A second entry for RVAccountService with a different getter; the list keeps both in the
        // order added, and which one takes effect is decided by the code that consumes this list.
        proxies.add(new LazyProxyManifest(RVAccountService.class, new AccountServiceFallbackGetter(this)));
        proxies.add(new LazyProxyManifest(RVResourcePresetProxy.class, new ResourcePresetGetter(this)));
        try {
            // Same guard as above: a failure here drops only the RPC environment service entry.
            proxies.add(new LazyProxyManifest(RVRpcEnviromentService.class, new RpcEnvironmentGetter(this)));
        } catch (Throwable ignore){}

        proxies.add(new LazyProxyManifest(RVResourceEnviromentProxy.class, new ResourceEnvProxyGetter(this)));

        proxies.add(new LazyProxyManifest(RVTransportService.class, new TransportServiceGetter(this)));

        proxies.add(new LazyProxyManifest(V8Proxy.class, new V8ProxyGetter(this)));
        try {
            // Remote debugging is optional in the same way; a load failure removes only this
            // entry.
            proxies.add(new LazyProxyManifest(RVRemoteDebugProxy.class, new RemoteDebugProxyGetter(this)));
        } catch (Throwable ignore){}

        proxies.add(new LazyProxyManifest(IMultiMtopProxy.class, new MultiMtopProxyGetter(this)));

        proxies.add(new LazyProxyManifest(EventTracker.class, new EventTrackerGetter(this)));

        proxies.add(new LazyProxyManifest(ISnapshotProxy.class, new SnapshotProxyGetter(this)));
        proxies.add(new LazyProxyManifest(IFollowProxy.class, new FollowProxyGetter(this)));


        proxies.add(new LazyProxyManifest(RVPageFactory.class, new PageFactoryGetter(this)));
        // Optional manifests are appended after all of Triver's own proxies, in the order of
        // sManifestCls; a manifest whose class failed to load contributes nothing.
        for (RVManifest manifest : getManifest()) {
            proxies.addAll(manifest.getProxies());
        }
        return proxies;
    }

    /**
     * Builds a fresh list holding the superclass extensions first, then Triver's, then each
     * optional manifest's. Some entries are bound to App.class or Page.class through the second
     * argument of make; the rest use the one-argument form. Entries with BridgeDSL add named
     * methods to their manifest before it is added to the list.
     */
    @Override
    public List<BridgeExtensionManifest> getBridgeExtensions() {
        List<RVManifest.BridgeExtensionManifest> bridgeExtensions = new ArrayList<>();
        bridgeExtensions.addAll(super.getBridgeExtensions());
        bridgeExtensions.add(BridgeExtensionManifest.make(LocationBridgeExtension.class, App.class));
        bridgeExtensions.add(BridgeExtensionManifest.make(ChooseCityBridgeExtension.class));
        bridgeExtensions.add(BridgeExtensionManifest.make(StorageBridgeExtension.class));
        bridgeExtensions.add(BridgeExtensionManifest.make(TRFileBridgeExtension.class));
        bridgeExtensions.add(BridgeExtensionManifest.make(OriginRouteUrlBridgeExtension.class));
        bridgeExtensions.add(BridgeExtensionManifest.make(MemoryWarningBridgeExtension.class, App.class));

        // Each BridgeDSL here repeats the method name in its first two arguments and uses the same
        // two trailing values, "tb" and "invoke", as every other DSL entry in this method.
        BridgeExtensionManifest bizBridgeManifest = BridgeExtensionManifest.make(BizBridge.class);
        bizBridgeManifest.addBridgeExtensionDSL(new BridgeDSL("setActionSheet", "setActionSheet", "tb", "invoke"));
        bridgeExtensions.add(bizBridgeManifest);

        // titleBar
        BridgeExtensionManifest titleBarBridgeManifest = BridgeExtensionManifest.make(TitleBarBridge.class);
        titleBarBridgeManifest.addBridgeExtensionDSL(new BridgeDSL("addMenu", "addMenu", "tb", "invoke"));
        titleBarBridgeManifest.addBridgeExtensionDSL(new BridgeDSL("showGlobalMenu", "showGlobalMenu", "tb", "invoke"));
        titleBarBridgeManifest.addBridgeExtensionDSL(new BridgeDSL("hideGlobalMenu", "hideGlobalMenu", "tb", "invoke"));
        titleBarBridgeManifest.addBridgeExtensionDSL(new BridgeDSL("changeFavorStatus", "changeFavorStatus", "tb", "invoke"));
        titleBarBridgeManifest.addBridgeExtensionDSL(new BridgeDSL("registerFavorEvent", "registerFavorEvent", "tb", "invoke"));
        bridgeExtensions.add(titleBarBridgeManifest);

        // The AR extension is looked up by name so this class compiles and runs without that
        // module; the raw cast is needed because Class.forName returns a wildcard class, and a
        // failure only logs an error and skips the entry.
        try {
            bridgeExtensions.add(BridgeExtensionManifest.make((Class) Class.forName("com.alibaba.triver.embed.aicamera.api.ARBridgeExtension"), Page.class));
        } catch (Throwable throwable) {
            RVLogger.e("Can't get ar bridge extension");
        }

        bridgeExtensions.add(BridgeExtensionManifest.make(ServerTimeBridgeExtension.class));
        bridgeExtensions.add(BridgeExtensionManifest.make(MtopBridgeExtention.class));

        // Two DSL methods share one MiniProgramBridge manifest; the same class's nested
        // RestartAppExtension is registered separately in getExtensions.
        BridgeExtensionManifest miniProgramBridgeManifest = BridgeExtensionManifest.make(MiniProgramBridge.class);
        miniProgramBridgeManifest.addBridgeExtensionDSL(new BridgeDSL("openBrandZone", "openBrandZone", "tb", "invoke"));
        miniProgramBridgeManifest.addBridgeExtensionDSL(new BridgeDSL("preloadBrandZone", "preloadBrandZone", "tb", "invoke"));
        bridgeExtensions.add(miniProgramBridgeManifest);

        bridgeExtensions.add(BridgeExtensionManifest.make(KeyboardBridgeExtension.class));
        bridgeExtensions.add(BridgeExtensionManifest.make(TriverPullRefreshBridgeExtension.class));
        bridgeExtensions.add(BridgeExtensionManifest.make(BackGroundAudioBridgeExtension.class));
        // Foreground audio is bound to Page.class, while background audio above uses the
        // one-argument form; background audio is also registered by name in getExtensions for app
        // pause and destroy.
        bridgeExtensions.add(BridgeExtensionManifest.make(ForeGroundAudioBridgeExtension.class, Page.class));
        bridgeExtensions.add(BridgeExtensionManifest.make(AudioRecorderBridgeExtension.class));
        bridgeExtensions.add(BridgeExtensionManifest.make(TRImageBridgeExtension.class));
        bridgeExtensions.add(BridgeExtensionManifest.make(TriverVideoBridgeExtension.class));
        bridgeExtensions.add(BridgeExtensionManifest.make(PickerBridgeExtension.class));
        bridgeExtensions.add(BridgeExtensionManifest.make(PhoneBridgeExtension.class));
        bridgeExtensions.add(BridgeExtensionManifest.make(RemoteLogBridgeExtension.class));

        // Calendar plans get three DSL methods on the one calendar manifest, the same way as the
        // title bar and mini program entries.
        BridgeExtensionManifest calendarBridgeManifest = BridgeExtensionManifest.make(CalendarBridgeExtension.class);
        calendarBridgeManifest.addBridgeExtensionDSL(new BridgeDSL("addCalendarPlan", "addCalendarPlan", "tb", "invoke"));
        calendarBridgeManifest.addBridgeExtensionDSL(new BridgeDSL("cancelCalendarPlan", "cancelCalendarPlan", "tb", "invoke"));
        calendarBridgeManifest.addBridgeExtensionDSL(new BridgeDSL("checkCalendarPlanIsExist", "checkCalendarPlanIsExist", "tb", "invoke"));
        bridgeExtensions.add(calendarBridgeManifest);

        // Optional manifests come last, so their entries follow all of Triver's own in the
        // returned list.
        for (RVManifest manifest : getManifest()) {
            bridgeExtensions.addAll(manifest.getBridgeExtensions());
        }

        return bridgeExtensions;
    }

    /**
     * Appends to the list returned by the superclass, so that list must be modifiable. Every entry
     * uses the same "ariver" first argument and names the implementing class and the point
     * interfaces it handles. Optional manifests' extensions are merged in the middle: after
     * Triver's own classes and before the entries named only by string.
     */
    @Override
    public List<ExtensionMetaInfo> getExtensions() {
        List<ExtensionMetaInfo> extensions = super.getExtensions();
        extensions.add(new ExtensionMetaInfo("ariver", PackageQueryExtension.class.getName(), Collections.singletonList(PackageQueryPoint.class.getName())));
        // TitleBarExtension handles four page visibility points that AppLifecycleExtension below
        // also handles, so both are registered for the same points.
        extensions.add(new ExtensionMetaInfo("ariver", TitleBarExtension.class.getName(), Arrays.asList(PageShowPoint.class.getName(), PageHidePoint.class.getName(), PageResumePoint.class.getName(), PagePausePoint.class.getName())));
        extensions.add(new ExtensionMetaInfo("ariver", AuthGuideExtension.class.getName(), Arrays.asList(PermissionGuildePoint.class.getName())));

        extensions.add(new ExtensionMetaInfo("ariver", IgnorePermissionPointImpl.class.getName(), Arrays.asList(IgnorePermissionPoint.class.getName())));


        extensions.add(new ExtensionMetaInfo("ariver", BridgeAccessExtension.class.getName(),
                Collections.singletonList(BridgeAccessPoint.class.getName())));

        // AppLifecycleExtension covers nineteen points: ten page points, seven app points, engine
        // init failure and push window. The trailing App.class is the same extra argument that
        // TRTraceDebugPointImpl gets below.
        extensions.add(new ExtensionMetaInfo("ariver", AppLifecycleExtension.class.getName(),
                Arrays.asList(
                        PageInitPoint.class.getName(),
                        PageEnterPoint.class.getName(),
                        PageExitPoint.class.getName(),
                        PageShowPoint.class.getName(),
                        PageHidePoint.class.getName(),
                        PageResumePoint.class.getName(),
                        PagePausePoint.class.getName(),
                        PageBackPoint.class.getName(),
                        PageDestroyPoint.class.getName(),
                        BackPressedPoint.class.getName(),
                        AppStartPoint.class.getName(),
                        AppLoadPoint.class.getName(),
                        AppRestartPoint.class.getName(),
                        AppResumePoint.class.getName(),
                        AppPausePoint.class.getName(),
                        AppDestroyPoint.class.getName(),
                        AppExitPoint.class.getName(),
                        EngineInitFailedPoint.class.getName(),
                        PushWindowPoint.class.getName()
                ), App.class));

        // Nested classes of MiniProgramBridge and TriverLoadingController are referenced by class,
        // so they must exist at compile time, unlike the string-named entries further down.
        extensions.add(new ExtensionMetaInfo("ariver",
                MiniProgramBridge.RestartAppExtension.class.getName(),
                Collections.singletonList(MiniProgramBridge.RestartAppPoint.class.getName())));

        extensions.add(new ExtensionMetaInfo("ariver",
                TriverLoadingController.DowngradeExtension.class.getName(),
                Collections.singletonList(TriverLoadingController.DowngradePoint.class.getName())));

        extensions.add(new ExtensionMetaInfo("ariver",
                TriverOnLoadResultExtension.class.getName(),
                Collections.singletonList(AppOnLoadResultPoint.class.getName())));


        extensions.add(new ExtensionMetaInfo("ariver",
                TriverOnPreloadExtension.class.getName(),
                Collections.singletonList(OnPreloadPoint.class.getName())));

        // Each of the three V8 error points gets its own Triver implementation, registered one
        // point per entry.
        extensions.add(new ExtensionMetaInfo("ariver",
                TriverV8ImportScriptErrorPoint.class.getName(),
                Collections.singletonList(V8ImportScriptErrorPoint.class.getName())));


        extensions.add(new ExtensionMetaInfo("ariver",
                TriverV8JSErrorPoint.class.getName(),
                Collections.singletonList(V8JSErrorPoint.class.getName())));


        extensions.add(new ExtensionMetaInfo("ariver",
                TriverV8SendMsgErrorPoint.class.getName(),
                Collections.singletonList(V8SendMessageErrorPoint.class.getName())));

        extensions.add(new ExtensionMetaInfo("ariver",
                TRTraceDebugPointImpl.class.getName(),
                Collections.singletonList(TraceDebugPoint.class.getName()), App.class));


        // Optional manifests' extensions go here, before the string-named ones.
        for (RVManifest manifest : getManifest()) {
            extensions.addAll(manifest.getExtensions());
        }

        // From here on classes are given only as strings, so this code compiles and runs without
        // those modules; whether a missing class is tolerated depends on the extension loader,
        // since nothing here checks the names. Seven of these entries handle AppStartPoint.
        extensions.add(new ExtensionMetaInfo("ariver", "com.alibaba.triver.embed.webview.WebViewInitPoint",
                Collections.singletonList(AppStartPoint.class.getName())));
        extensions.add(new ExtensionMetaInfo("ariver", "com.alibaba.triver.embed.aicamera.AICameraInitPoint",
                Collections.singletonList(AppStartPoint.class.getName())));
        extensions.add(new ExtensionMetaInfo("ariver", "com.alibaba.triver.embed.video.VideoInitPoint",
                Collections.singletonList(AppStartPoint.class.getName())));
        extensions.add(new ExtensionMetaInfo("ariver", "com.alibaba.triver.tblive.TBLiveInitPoint",
                Collections.singletonList(AppStartPoint.class.getName())));

        extensions.add(new ExtensionMetaInfo("ariver", "com.alibaba.triver.map.MapInitPoint",
                Collections.singletonList(AppStartPoint.class.getName())));

        extensions.add(new ExtensionMetaInfo("ariver", "com.alibaba.triver.embed.camera.CameraInitPoint",
                Collections.singletonList(AppStartPoint.class.getName())));

        extensions.add(new ExtensionMetaInfo("ariver", "com.alibaba.triver.triver_render.view.input.InputInitPoint",
                Collections.singletonList(AppStartPoint.class.getName())));

        // The embedded view entry is the only string-named one that also handles AppDestroyPoint.
        extensions.add(new ExtensionMetaInfo("ariver", "com.alibaba.triver.triver_render.view.weex.EmbedWeexView",
                Arrays.asList(AppStartPoint.class.getName(), AppDestroyPoint.class.getName())));

        // The class registered above as a bridge extension is named here by string and also
        // receives app destroy and pause points.
        extensions.add(new ExtensionMetaInfo("ariver", "com.alibaba.triver.audio.BackGroundAudioBridgeExtension",
                Arrays.asList(AppDestroyPoint.class.getName(),
                        AppPausePoint.class.getName())));
        // AppxLoadExtension is the only entry that handles AppLoadInterceptorPoint.
        extensions.add(new ExtensionMetaInfo("ariver",
                AppxLoadExtension.class.getName(),
                Collections.singletonList(AppLoadInterceptorPoint.class.getName())));

        // PageBackExtension handles PageBackPoint as well, alongside AppLifecycleExtension.
        extensions.add(new ExtensionMetaInfo("ariver",
                PageBackExtension.class.getName(),
                Arrays.asList(PageBackPoint.class.getName())));

        return extensions;
    }

    /**
     * Adds nothing but synchronization: it calls the superclass while holding this manifest's
     * monitor.
     */
    @Nullable
    @Override
    public synchronized AccessController getAccessController() {
        return super.getAccessController();
    }

    /**
     * Creates a DefaultRemoteController on first use and returns the same instance from then on.
     */
    @Nullable
    @Override
    public RemoteController getRemoteController() {
        if (this.mRemoteController == null) {
            this.mRemoteController = new DefaultRemoteController();
        }
        return this.mRemoteController;
    }

    /**
     * Adds the IRpcCaller bean to the superclass beans, replacing a null superclass result with an
     * empty list. If creating the bean entry throws, the stack trace is logged as a warning and
     * the list is returned without it.
     */
    @Override
    public List<RVManifest.ServiceBeanManifest> getServiceBeans(ExtensionManager extensionManager) {
        List<RVManifest.ServiceBeanManifest> result = super.getServiceBeans(extensionManager);
        if(result == null) {
            result = new ArrayList<>();
        }
        try {
            result.add(new RVManifest.ServiceBeanManifest(IRpcCaller.class, new RpcCallerGetter(this)));
        } catch (Throwable throwable) {
            RVLogger.w(Log.getStackTraceString(throwable));
        }
        return result;
    }

    /**
     * Seven optional manifest classes, loaded by name in this order; the order fixes where each
     * one's entries appear in the merged proxy, bridge and extension lists.
     */
    private static final String[] sManifestCls = {
            "com.alibaba.triver.alibaba.AlibabaManifest",
            "com.alibaba.triver.ebiz.EbizManifest",
            "com.alibaba.triver.kit.alibaba.AlibabaManifest",
            "com.alibaba.triver.kit.zcache.ZcacheManifest",
            "com.alibaba.triver.triver_weex.WeexManifest",
            "com.alibaba.triver.triver_shop.TBShopManifest",
            "com.alibaba.triver.tools.ToolsManifest",
    };

    /**
     * Loads the classes in sManifestCls once via reflection and their no-argument constructors,
     * keeping only those that load and instantiate. Any failure, such as a missing class, a
     * failing constructor or a class that is not an RVManifest, is logged and skipped, so the
     * result can be shorter than the array or empty.
     */
    private List<RVManifest> getManifest() {
        if (mManifests == null) {
            mManifests = new ArrayList<>();
            for (String className : sManifestCls) {
                try {
                    // The cast to RVManifest is inside the try block, so a class of the wrong type
                    // is also caught and skipped.
                    RVManifest manifest = (RVManifest) Class.forName(className).newInstance();
                    mManifests.add(manifest);
                    RVLogger.d("generate enhance ability" + className);
                } catch (Throwable e) {
                    RVLogger.e("generate enhance ability fail", e);
                }
            }
        }

        // Returns the cached list itself, so the three loops above iterate over the same instances
        // each time.
        return mManifests;
    }
}
