/*
 * Implements a framework bundle that only acts while RuntimeConfig reports a debug run; otherwise
 * load returns true and start and stop return at once. load takes the name and version from the
 * description map, creates the class named by its "bundle-activator" entry by reflection, starts
 * it with a copy of the map and then sets state to 1. start runs the activator's lazy init and
 * stop stops it and sets state 2, both relying on a successful load first. The three lifecycle
 * methods are synchronized on the bundle.
 */
package unnamed;

import android.support.annotation.VisibleForTesting;

import com.taobao.cun.bundle.framework.BundleActivator;
import com.taobao.cun.bundle.framework.Bundle2;
import com.taobao.cun.bundle.framework.BundleExtension;
import com.taobao.cun.bundle.framework.FrameworkContext;
import com.taobao.cun.bundle.framework.BundleFrameworkException;

import java.util.HashMap;
import java.util.Map;

public class AppBundle implements Bundle2 {

    /**
     * Bundle状态，包括安装(0)、启动(1)、卸载(2)等
     */
    public volatile int state = 0;

    /**
     * BundleActivator
     */
    @SuppressWarnings("rawtypes")
    public BundleActivator activator;

    private String bundleName;

    private String bundleVersion;

    public AppBundle() {

    }

    /**
     * 执行模块安装时的一些逻辑。
     *
     * @param context           the framework context
     * @param bundleDescription bundle description
     * @param preClassLoader    bdclassloader
     * @throws BundleFrameworkException an exception occurred when installing the bundle
     */
    @Override
    public synchronized boolean load(FrameworkContext context, Map<String, String> bundleDescription,
                        ClassLoader preClassLoader) throws BundleFrameworkException {
        if(!RuntimeConfig.isDebugRunning()){
            return true;
        }

        // A bundle already loaded is not loaded again, so a second call cannot replace or restart
        // the running activator.
        if(state == 1){
            return false;
        }
        // read manifest关键属性
        readManifest(bundleDescription);

        // init bundle activator
        String activatorValue = bundleDescription.get("bundle-activator");
        try {
            this.activator = createActivator(activatorValue);
            // only a bundle whose activator defined can be started and stopped
            if (null != this.activator) {
                // The activator takes a String-to-Object map, so the description is copied into a
                // new one instead of being passed as is.
                final Map<String, Object> configMap = new HashMap<String, Object>();
                configMap.putAll(bundleDescription);
                this.activator.start(configMap);
            } else {
                // This exception is thrown inside the try, so the general handler below rewraps it
                // as a start failure.
                throw new BundleFrameworkException("No value for bundle-activator");
            }
            // State changes only after the activator's start returned; if start throws, state
            // stays as it was and a later load can try again.
            state = 1;
            return true;
        } catch (ClassNotFoundException e) {
            // A missing activator class is handed to Logger2.throwIfDebug; when that call returns,
            // load reports false instead of throwing.
            Logger2.throwIfDebug(new BundleFrameworkException("Can't find class " + activatorValue));
            return false;
        } catch (InstantiationException e) {
            throw new BundleFrameworkException("Can't get new instance of activator:" + activatorValue);
        } catch (IllegalAccessException e) {
            throw new BundleFrameworkException("Activator constructor can't access:" + activatorValue);
        } catch(Exception e){
            throw new BundleFrameworkException("Exception when start bundle" , e);
        }
    }

    /**
     * 执行模块卸载时的一些逻辑。
     */
    @Override
    public synchronized void stop() {
        if(!RuntimeConfig.isDebugRunning()){
            return;
        }
        // Case 1 falls through after stopping the activator, so loaded, never-loaded and
        // already-stopped bundles all end in state 2; any other state returns without changing it.
        switch (this.state) {
            case 1:
                stopActivator();
            case 2:
            case 0:
                break;
            default:
                return;
        }
        // set state
        this.state = 2;
    }

    @Override
    public synchronized void start() {
        if(!RuntimeConfig.isDebugRunning()){
            return;
        }

        // Only a loaded bundle has an activator, so start before a successful load does nothing.
        if(state == 1){
            initActivator();
        }
    }

    @Override
    public String getName() {
        return bundleName;
    }

    @Override
    public String getVersion() {
        return bundleVersion;
    }

    @Override
    public int getPriority() {
        return state;
    }

    @SuppressWarnings({"rawtypes"})
    private BundleActivator createActivator(String classValue)
        throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        // Needs a public no-argument constructor; a missing "bundle-activator" entry gives null,
        // which Class.forName rejects with an exception that load rewraps.
        return (BundleActivator) Class.forName(classValue).newInstance();
    }

    private void readManifest(Map<String, String> bundleDescription) {
        this.bundleName = bundleDescription.get("bundle-name");
        this.bundleVersion = bundleDescription.get("bundle-version");
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void stopActivator() {
        activator.stop();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void initActivator() {
        activator.lazyInit();
    }

    /**
     * 用于测试目的，不对外提供
     */
    @VisibleForTesting
    public BundleActivator getActivator(){
        return activator;
    }

    @Override
    public BundleExtension<?, ?> getProvider(String providerClazz) {
        return null;//目前没有启动provider
    }

}
