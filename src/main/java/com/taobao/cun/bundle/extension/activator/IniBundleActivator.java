/*
 * Loads an INI asset named by the subclass when the bundle starts, registers the routing rules,
 * conditions and view templates it describes with BundlePlatform, and removes them again on stop.
 * start and stop are final, so the order is fixed: the config is installed before the subclass
 * hook selfStart runs, and registrations are removed before selfStop runs. Each parsed object is
 * kept in one of three lists so that the same instances can be unregistered later. The file name
 * is kept as well, because condition listeners are removed by file name and object together.
 */
package com.taobao.cun.bundle.extension.activator;

import com.taobao.cun.bundle.framework.BundleActivator;
import com.taobao.cun.bundle.framework.BundleFrameworkException;

import java.util.ArrayList;
import java.util.List;

import org.ini4j.Ini;
import org.ini4j.Profile;

import unnamed.BundleInfo;
import unnamed.BundlePlatform;
import unnamed.RouteRule;
import unnamed.RuleParser;
import unnamed.ViewMetadata;

/**
 * ini配置bundle的基类
 */
public abstract class IniBundleActivator extends BundleActivator{
    /**
     * Rules from both the [router] and [action] sections, kept so that stop removes exactly the
     * listener objects that start added.
     */
    private List<RouteRule> actions = new ArrayList<RouteRule>();
    /**
     * Conditions that RuleParser accepted; only these were added as event listeners.
     */
    private List<BundleInfo> conditions = new ArrayList<BundleInfo>();
    /**
     * View templates registered with the platform, kept for removal in deinitViews.
     */
    private List<ViewMetadata> viewMetaData = new ArrayList<ViewMetadata>();

    /**
     * Set only when a non-empty config name is installed; it stays empty otherwise.
     * deinitConditions passes it on each listener removal.
     */
    private String iniFileName = "";

    /**
     * 返回需要安装的配置文件名字
     */
    public String getConfigFilename(){
        // The default null means no config is loaded, because installConfig skips null or empty
        // names.
        return null;
    }

    @Override
    public final void start(java.util.Map<String, Object> params){
        // The config is installed first, so its rules, conditions and views are registered before
        // any subclass logic in selfStart runs.
        installConfig(getConfigFilename());

        // 由子类实现具体的业务逻辑
        selfStart(params);
    }

    /**
     * 延迟初始化，默认不做什么
     */
    @Override
    public void lazyInit(){

    }

    /**
     * 初始化操作
     * @param params 启动参数
     */
    public void selfStart(java.util.Map<String, Object> params) {

    }

    /**
     * 停止操作
     */
    public void selfStop() {

    }

    @Override
    public final void stop(){
        // This mirrors start: the platform registrations are removed first, and then the subclass
        // cleanup runs.
        uninstallConfig();

        selfStop();
    }

    private void installConfig(String filename){
        if(filename != null && filename.length() != 0){
            iniFileName = filename;
            try{
                Ini ini = new Ini();
                // The file is read from the platform context's assets. Any failure here, such as a
                // missing asset or a parse error, is wrapped in BundleFrameworkException, so start
                // fails.
                ini.load(BundlePlatform.getContext().getAssets().open(filename));
                parseIniFile(ini);
            }
            catch(Exception e){
                throw new BundleFrameworkException("Failed to read config:" + filename, e);
            }
        }
    }

    private void uninstallConfig(){
        deinitActions();
        deinitConditions();
        deinitViews();
    }

    private void parseIniFile(Ini ini){
        // Registration order is actions, then conditions, then views.
        initActions(ini);
        initConditions(ini);
        initViews(ini);
    }

    private void initViews(Ini ini){
        // getAll returns every section named view, because ini4j allows repeated section names. It
        // returns null when there are none.
        List<Profile.Section> views = ini.getAll("view");
        if(views != null){
            for(Profile.Section section : views){
                String uri = section.get("uri");
                ViewMetadata viewMeta = new ViewMetadata(uri, section.get("target"), section.get("scope"));
                viewMetaData.add(viewMeta);
                BundlePlatform.registerTemplate(viewMeta);
            }
        }
    }

    private void deinitViews(){
        for (ViewMetadata viewMetadata : viewMetaData) {
            BundlePlatform.removeTemplate(viewMetadata);
        }
    }

    private void initActions(Ini ini){
        // [router] 段：除 priority 外，每个键值对生成一条规则
        Profile.Section router = ini.get("router");
        if(router != null){
            // priority is dropped from the loaded section so that it does not become a rule. For
            // example, a [router] section holding priority and home yields one rule, for home.
            router.remove("priority");
            for(String key : router.keySet()){
                // Each remaining key and its value build one RouteRule; the other constructor
                // arguments are left null or 0.
                RouteRule rule = new RouteRule(key, null, router.get(key), 0, null, null);
                actions.add(rule);
                BundlePlatform.addBundleListener(rule);
            }
        }
        // [action] 段：每段由 RuleParser 解析为一条规则
        List<Profile.Section> secs = ini.getAll("action");
        if(secs != null){
            for(Profile.Section section : secs){
                RouteRule rule = RuleParser.parseRule(section);
                // parseRule may return null; such sections are skipped and never registered.
                if(rule != null){
                    actions.add(rule);
                    BundlePlatform.addBundleListener(rule);
                }
            }
        }
    }

    private void deinitActions(){
        for (RouteRule rule : actions) {
            BundlePlatform.removeBundleListener(rule);
        }
    }

    private void initConditions(Ini ini){
        List<Profile.Section> filters = ini.getAll("condition");
        if(filters != null){
            for(Profile.Section section : filters){
                BundleInfo bi = RuleParser.parseCondition(section);
                if(bi != null){
                    conditions.add(bi);
                    BundlePlatform.addEventListener(bi);
                }
            }
        }
    }

    private void deinitConditions(){
        for (BundleInfo bi : conditions) {
            // Removal passes the file name along with the condition, while addEventListener took
            // only the condition.
            BundlePlatform.removeEventListener(iniFileName, bi);
        }
    }

}
