/*
 * Event carrying a name, with EXIT_PROCESS and FINISH_ALL_ACTIVITY as predefined names; as a
 * ThreadModeAware it can be posted through BundlePlatform.postEvent.
 */
package unnamed;

import com.taobao.cun.bundle.framework.ThreadModeAware;

public class ProcessEvent implements ThreadModeAware {
    public static final String EXIT_PROCESS = "exit_process";
    public static final String FINISH_ALL_ACTIVITY = "finish_all_activity";
    private String name;

    public ProcessEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getThreadMode() {
        // Every instance reports thread mode 2, whatever its name.
        return 2;
    }
}
