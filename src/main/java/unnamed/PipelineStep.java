/*
 * Holds a step's type, name and the PipelineRunner it belongs to, on top of the context passed to
 * BizContext. resolveMode maps a widget to one of the MODE constants by calling Y with fixed
 * numbers in a set order. The first match wins, and defaultMode is used when none match. The
 * runner can be given at construction or later through setPipeline.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.taobao.android.dinamicx.widget.ab;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 持有渲染管线的流程步骤
 */
public class PipelineStep extends BizContext {
    /**
     * Source retention only, so the marker leaves no trace at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ModeDef {}

    public static final int MODE_DEFAULT = 0x00000000;
    public static final int MODE_NULL = 0x00000001;
    public static final int MODE_FLOAT = 0x00000002;
    public static final int MODE_WRAP = 0x00000003;
    public static final int MODE_FILL = 0x00000004;
    public static final int MODE_GONE = 0x00000005;
    /**
     * FIXED and AUTO are not in value order, and resolveMode never returns them, nor CUSTOM,
     * unless the caller passes one as defaultMode.
     */
    public static final int MODE_FIXED = 0x00000007;
    public static final int MODE_AUTO = 0x00000006;
    public static final int MODE_CUSTOM = 0x00000008;

    protected int type;
    protected String name;

    protected PipelineRunner pipeline;

    public void setPipeline(PipelineRunner pipeline) {
        this.pipeline = pipeline;
    }

    public PipelineStep(@NonNull PipelineContext pipelineContext) {
        super(pipelineContext);
    }

    protected PipelineStep(@NonNull PipelineContext pipelineContext, int type, String name, PipelineRunner pipeline) {
        super(pipelineContext);

        this.type = type;
        this.name = name;
        this.pipeline = pipeline;
    }

    protected PipelineStep(@NonNull PipelineContext pipelineContext, int type, String name) {
        super(pipelineContext);

        this.type = type;
        this.name = name;
    }

    /**
     * 根据widget的标记决定执行方式，无匹配标记时返回defaultMode
     */
    public int resolveMode(ab node, int defaultMode) {
        // A null widget gives MODE_NULL whatever defaultMode is.
        if (node == null) {
            return MODE_NULL;
        }

        // The order matters: a widget for which both Y(16) and Y(32) hold gets MODE_FILL, because
        // the 16 check runs first.
        if (node.Y(1024) || node.Y(1)) {
            return MODE_FLOAT;
        }
        else if (node.Y(4) || node.Y(16384)) {
            return MODE_WRAP;
        }
        else if (node.Y(16)) {
            return MODE_FILL;
        }
        else if (node.Y(32)) {
            return MODE_GONE;
        }
        else {
            return defaultMode;
        }
    }
}
