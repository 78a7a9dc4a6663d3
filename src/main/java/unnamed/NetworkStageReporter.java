/*
 * Turns page lifecycle events into numeric stage codes for a dispatcher looked up once, at
 * construction, from ServiceLocator2 under "NETWORK_STAGE_DISPATCHER". Page open dispatches 0,
 * ready 1, load 2 and show 3. Hide, finish, leave, stop, resume, error and destroy dispatch
 * nothing. When the lookup yields no StageDispatcher the field stays null and each dispatching
 * callback does nothing, because each first checks the field with ServiceLocator2.isNull.
 */
package unnamed;

import java.util.Map;

public class NetworkStageReporter implements StageEventListener, TimedEventListener {

    /**
     * Set only in the constructor, so a dispatcher registered later is not picked up.
     */
    private StageDispatcher bindStageDispatcher = null;

    public NetworkStageReporter() {
        bindStageDispatcher();
    }

    // 初始化的时候获取
    private void bindStageDispatcher() {
        Service2 service = ServiceLocator2.getService("NETWORK_STAGE_DISPATCHER");
        // A service of any other type is ignored rather than cast.
        if (service instanceof StageDispatcher) {
            this.bindStageDispatcher = (StageDispatcher) service;
        }
    }

    @Override
    public void onPageOpen(String s, String s1, Map<String, Object> map) {
        if(!ServiceLocator2.isNull(this.bindStageDispatcher)){
            bindStageDispatcher.dispatchStage(0);
        }
    }

    @Override
    public void onPageLoad(String s, Map<String, Object> map) {
        if(!ServiceLocator2.isNull(this.bindStageDispatcher)){
            bindStageDispatcher.dispatchStage(2);
        }
    }

    /**
     * The empty callbacks exist only to satisfy the listener interfaces.
     */
    @Override
    public void onPageHide(String s, String s1, Map<String, Object> map) {

    }

    @Override
    public void onPageShow(String s, Map<String, Object> map) {
        if(!ServiceLocator2.isNull(this.bindStageDispatcher)){
            bindStageDispatcher.dispatchStage(3);
        }
    }

    @Override
    public void onPageReady(String s, Map<String, Object> map) {
        if(!ServiceLocator2.isNull(this.bindStageDispatcher)){
            bindStageDispatcher.dispatchStage(1);
        }
    }

    @Override
    public void onPageFinish(String s, Map<String, Object> map) {

    }

    @Override
    public void onPageLeave(String s, String s1, Map<String, Object> map) {

    }

    @Override
    public void onPageStop(String s, String s1, Map<String, Object> map) {

    }

    @Override
    public void onPageResume(String s, String s1, Map<String, Object> map) {

    }

    @Override
    public void onPageError(String s, Map<String, Object> map) {

    }

    @Override
    public void onPageDestroy(String s, Map<String, Object> map) {

    }
}
