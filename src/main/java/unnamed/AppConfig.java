/*
 * Plain settings holder passed to RuntimeConfig.init; its build type, prerelease flag and log
 * switch decide the running mode, stage and logging there.
 */
package unnamed;

import com.taobao.cun.projectconfig.Stage;

public class AppConfig {
    /**
     * build 类型，debug 为调试，其他都为 release
     */
    public String buildType;
    public String appKey;
    public String appCode;
    public String appName;
    public String channel;

    /**
     * 是否开启日志开关
     */
    public boolean logEnabled = false;
    /**
     * 发布阶段
     */
    public Stage stage = Stage.PRODUCTION;
    /**
     * 是否是预发
     */
    public boolean prerelease = false;

    public boolean trackingEnabled;

    /**
     * Copies every field one by one, so a new field must also be added here or copies will drop
     * it.
     */
    public AppConfig copy() {
        AppConfig copy = new AppConfig();
        copy.buildType = buildType;
        copy.appKey = appKey;
        copy.appCode = appCode;
        copy.appName = appName;
        copy.channel = channel;
        copy.logEnabled = logEnabled;
        copy.stage = stage;
        copy.prerelease = prerelease;
        copy.trackingEnabled = trackingEnabled;
        return copy;
    }
}
