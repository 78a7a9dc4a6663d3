/*
 * Reports thread mode 2 to the bundle framework for every query.
 */
package unnamed;

import com.taobao.cun.bundle.framework.ThreadModeAware;

public class DefaultThreadModeProvider implements ThreadModeAware{
    @Override
    public int getThreadMode() {
        return 2;
    }
}
