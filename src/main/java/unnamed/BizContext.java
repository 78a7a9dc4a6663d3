/*
 * Bundles a BizConfig, its bizType and, when built from one, a PipelineContext for business code.
 * A null argument is replaced by a config of type DEFAULT_BIZ_TYPE; when the null was a
 * PipelineContext, a new PipelineContext is also created around that config.
 */
package unnamed;

import android.support.annotation.NonNull;

public class BizContext {
    protected BizConfig config;
    protected PipelineContext pipelineContext;
    protected String bizType;

    public BizContext(@NonNull PipelineContext pipelineContext) {
        if (pipelineContext == null) {
            config = new BizConfig(BizConfig.DEFAULT_BIZ_TYPE);
            bizType = config.bizType;
            this.pipelineContext = new PipelineContext(config);
        } else {
            this.pipelineContext = pipelineContext;
            config = pipelineContext.config;
            bizType = config.bizType;
        }
    }

    /**
     * Leaves pipelineContext unassigned, so getPipelineContext() returns null for contexts created
     * this way unless a subclass sets it.
     */
    protected BizContext(@NonNull BizConfig config) {
        if (config == null) {
            this.config = new BizConfig(BizConfig.DEFAULT_BIZ_TYPE);
            bizType = this.config.bizType;
        } else {
            this.config = config;
            bizType = this.config.bizType;
        }

    }

    public String getBizType() {
        return bizType;
    }

    public BizConfig getConfig() {
        return config;
    }

    public PipelineContext getPipelineContext() {
        return pipelineContext;
    }
}
