/*
 * Carries a BizConfig and a weak link to the current DXEngineContext. It forwards dispatches and
 * frame-time reads to that context while tolerating its absence.
 */
package unnamed;

import java.lang.ref.WeakReference;

/**
 * 流水线上下文, 持有配置并弱引用当前帧
 */

public class PipelineContext {
    protected BizConfig config;
    /**
     * Weak, so this object does not keep the engine context alive; once that context is collected,
     * getFrame() returns null and the methods below fall back to doing nothing or returning -1.
     */
    private WeakReference<DXEngineContext> frameRef;

    public BizConfig getConfig() {
        return config;
    }

    public PipelineContext(BizConfig config) {
        this.config = config;
    }

    public void setFrame(DXEngineContext frame) {
        this.frameRef = new WeakReference<>(frame);
    }

    public DXEngineContext getFrame() {
        if (frameRef == null) {
            return null;
        }
        return frameRef.get();
    }

    /**
     * 转发给当前帧, 没有帧时忽略
     */
    public void dispatch(FlattenResult result, Object object) {
        if (getFrame() != null) {
            getFrame().dispatch(result, object);
        }
    }


    /**
     * 获取当前帧信息中的时间, 没有帧或帧信息时返回 -1
     */
    public long getFrameTime() {
        if (getFrame() == null) {
            return -1L;
        }
        FrameInfo frameInfo = getFrame().getFrameInfo();
        if (frameInfo == null) {
            return -1L;
        }
        return frameInfo.getTime();
    }
}
