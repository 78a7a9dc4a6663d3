/*
 * Starts and stops the network bundle. It registers the API client and the ACCS user service with
 * the bundle platform, then, unless debug is enabled, sets up ACCS, the MTOP gateway and Arup in
 * that order. Each setup reads the app stage from RuntimeConfig and maps it to a production,
 * prerelease or test environment. An optional proxy class named in the activator parameters is
 * attached to the API client before the services are registered, and selfStop removes the two
 * registered services.
 */
package com.taobao.cun.bundle.foundation.network;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.AccsException;
import com.taobao.accs.utl.ALog;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.cun.bundle.extension.activator.IniBundleActivator;
import com.taobao.cun.bundle.foundation.storage.ModuleStorageConfig;
import com.taobao.cun.bundle.foundation.storage.StorageProvider;
import com.taobao.cun.network.NetworkManager;
import com.taobao.cun.projectconfig.Stage;
import com.taobao.cun.util.CunLogger;

import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

import unnamed.RuntimeConfig;
import unnamed.ModuleInfo;
import unnamed.BundlePlatform;
import unnamed.JsonRecordsImpl;
import unnamed.MtopSetup;
import unnamed.ArupManager;
import unnamed.ArupConfig;
import unnamed.ArupEnvironment;

@ModuleInfo
public class NetworkActivator extends IniBundleActivator
{
    private static final String TAG = "NetworkActivator";
    /**
     * Created in the constructor so that selfStart can hand the same instances to the platform, to
     * ACCS and to the proxy setup.
     */
    private NetworkClient apiService;
    private AccsServiceImpl accsService;
    
    public NetworkActivator() {
        super();
        this.apiService = new ApiServiceImpl();
        this.accsService = new AccsServiceImpl(RuntimeConfig.getApplication());
    }
    
    @Override
    public void selfStart(final Map<String, Object> activatorParams) {
        // Runs first so that a configured proxy callback is attached before the client is
        // published as a service.
        this.setActivatorParams(activatorParams);
        BundlePlatform.registerService(NetworkClient.class, this.apiService);
        BundlePlatform.registerService(AccsUserService.class, this.accsService);
        NetworkManager.init();
        // With debug enabled, only the services and NetworkManager are initialised.
        if (!RuntimeConfig.isDebugEnabled()) {
            this.initAccs();
            this.initMTOP();
            this.initArup();
        }
    }
    
    @Override
    public void selfStop() {
        BundlePlatform.unregisterService(NetworkClient.class);
        BundlePlatform.unregisterService(AccsUserService.class);
    }
    
    private void initMTOP() {
        MtopSetting.setAppVersion(RuntimeConfig.getVersionCode());
        MtopSetting.setAppKeyIndex(RuntimeConfig.releaseEnv, RuntimeConfig.debugEnv);
        EnvModeEnum env;
        // A test stage uses TEST; it switches to TEST_SANDBOX when the secure debug storage holds
        // a non-empty projectId, which is also sent as an EagleEye-UserData header of the form
        // scm_project=<id>.
        if (RuntimeConfig.isTestStage()) {
            env = EnvModeEnum.TEST;
            final String value = BundlePlatform.getService(StorageProvider.class).createSecureStorage(new ModuleStorageConfig("debug")).getString("projectId", "");
            if (!TextUtils.isEmpty(value)) {
                MtopSetting.setParam("", "HEADER", "EagleEye-UserData", "scm_project=" + value);
                env = EnvModeEnum.TEST_SANDBOX;
                CunLogger.debug("NetworkActivator", "\u5df2\u6ce8\u518cmtop ProjectId");
            }
        }
        else if (RuntimeConfig.isPrerelease()) {
            env = EnvModeEnum.PREPARE;
        }
        else {
            env = EnvModeEnum.ONLINE;
        }
        // MTOP logging is on in every stage except production.
        Mtop.instance(RuntimeConfig.getApplication(), RuntimeConfig.getUserAgent()).switchEnvMode(env).logSwitch(!RuntimeConfig.isProduction());
        MtopSetup.init();
        this.apiService.setNetworkEnabled(false);
        ErrorMessages.loadErrorMessages(RuntimeConfig.getApplication());
        if (RuntimeConfig.isDebugRunning()) {
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one; the filter setup is delayed by one second.
            new Handler().postDelayed(new MtopFilterInitializer(this), 1000L);
        }
        BundlePlatform.registerService(JsonRecords.class, new JsonRecordsImpl());
    }
    
    private void initAccs() {
        RuntimeConfig.getApplication().getApplicationContext();
        int configEnv = 0;
        Stage stage = RuntimeConfig.getStage();
        // A missing stage is treated as production.
        if (stage == null) {
            stage = Stage.PRODUCTION;
        }
        // configEnv is 0 for production, 1 for prerelease, 2 for development and testing.
        switch (stage) {
            default: {
                configEnv = 0;
                break;
            }
            case DEVELOPMENT:
            case TESTING:
            case AUTOTESTING: {
                configEnv = 2;
                break;
            }
            case PRERELEASE: {
                configEnv = 1;
                break;
            }
        }
        // A failed init is only logged; initDefaultAccs still runs afterwards and handles its own
        // AccsException.
        try {
            ACCSClient.setEnvironment(RuntimeConfig.getApplication(), configEnv);
            ACCSClient.init(RuntimeConfig.getApplication(), new AccsClientConfig.Builder().setAppKey(RuntimeConfig.getEnvName()).setConfigEnv(configEnv).setTag("default").setKeepAlive(true).build());
        }
        catch (AccsException ex) {
            CunLogger.warn("NetworkActivator", "accs\u521d\u59cb\u5316\u5931\u8d25");
            ex.printStackTrace();
        }
        this.initDefaultAccs();
    }
    
    private void initDefaultAccs() {
        ALog.d("NetworkActivator", "initDefaultAccs start", new Object[0]);
        try {
            // Binds the app to the default client with accsService, then registers with
            // TaobaoRegister under the same default tag, with NetworkLogger as the callback.
            ACCSClient.getAccsClient("default").bindApp(RuntimeConfig.getUserAgent(), this.accsService);
            TaobaoRegister.register(RuntimeConfig.getApplication(), "default", RuntimeConfig.getEnvName(), null, RuntimeConfig.getUserAgent(), new NetworkLogger(this));
        }
        catch (AccsException ex) {
            ALog.w("NetworkActivator", "initDefaultAccs", ex, new Object[0]);
        }
    }
    
    private void initArup() {
        final Application application = RuntimeConfig.getApplication();
        ArupManager.init(application);
        final ArupEnvironment environment = new ArupEnvironment(application);
        // The environment codes match initAccs (0 production, 1 prerelease, 2 test) and are
        // applied to both ArupManager and the ArupEnvironment.
        if (RuntimeConfig.isProduction()) {
            ArupManager.setEnvironment(0, RuntimeConfig.getEnvName());
            environment.setEnvironment(0);
        }
        else if (RuntimeConfig.isPrerelease()) {
            ArupManager.setEnvironment(1, RuntimeConfig.getEnvName());
            environment.setEnvironment(1);
        }
        else if (RuntimeConfig.isTestStage()) {
            ArupManager.setEnvironment(2, RuntimeConfig.getEnvName());
            environment.setEnvironment(2);
        }
        else if (RuntimeConfig.isDebugRunning()) {
            // Reached only when no stage above matched during a debug run; outside a debug run
            // that case falls through, and the config keeps the environment's initial setting.
            throw new IllegalStateException("the app environment is illegal!");
        }
        ArupManager.setConfig(new ArupConfig(application, environment));
    }
    
    private void setActivatorParams(final Map<String, Object> map) {
        if (map == null) {
            return;
        }
        // The proxy value must name a class that has a no-argument constructor and implements
        // RequestExecutor; a null map or a missing key leaves the client without a callback.
        final String s = (String)map.get("proxy");
        if (s == null) {
            return;
        }
        try {
            this.apiService.registerCallback((RequestExecutor)Class.forName(s).newInstance());
        }
        catch (Exception ex) {
            // Any lookup, instantiation or cast failure is logged, and startup continues.
            CunLogger.error("NetworkActivator", "proxy class create failed" + s, ex);
        }
    }
}
