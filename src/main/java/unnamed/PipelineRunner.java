/*
 * Runs a range of numbered stages in order, where each stage wraps an overridable resolve hook
 * between optional listener start and end callbacks. Stages share state through protected fields:
 * stages 0 to 4 replace firstWidget, 5 and 6 replace nextWidget, and 7 replaces view. A stage that
 * yields null stops the run quietly, and any throwable is caught and recorded as an error entry on
 * node when node has an error list. The default hooks return the current field, so a subclass
 * supplies the real work.
 */
package unnamed;

import android.view.View;

import com.taobao.android.dinamicx.widget.ab;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分阶段执行的渲染管线
 */
public class PipelineRunner {

    /**
     * Source retention only, so this marker is dropped at compile time and has no effect at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StageDef {}

    /**
     * Both values send runStages to buildFirst, so a range of 0 to 1 runs the first stage twice.
     */
    public static final int STAGE_MAIN = 0x00000000;
    public static final int STAGE_SECONDARY = 0x00000001;

    /**
     * start and end hold the last range passed to runStages; current holds the stage being run and
     * stays at the stage where a run stopped.
     */
    protected int start;
    protected int end;
    protected int current;
    /**
     * Read by subclasses to pick a variant of a stage; nothing in this class sets it.
     */
    protected int mode;

    /**
     * Also the target for crash reports, so a run with a null node drops any caught error.
     */
    protected NodeInfo node;

    protected View view;
    protected ab firstWidget;
    protected ab nextWidget;

    /**
     * Only read by subclass hooks; this class never changes them.
     */
    protected int offsetX;
    protected int offsetY;

    private Listener listener;

    public PipelineRunner() {}

    public PipelineRunner(Listener listener) {
        this.listener = listener;
    }

    /**
     * 执行某个阶段的具体行为
     */
    public void runStages(int start, int end) {
        // 对执行的范围进行校验
        if (start > end) {
            return;
        }

        // The whole loop sits inside the try, so a throw in any hook or listener skips the
        // remaining stages and that stage's end callback.
        try {
            this.start = start;
            this.end = end;

            current = start;

            // 顺序执行，任一阶段返回null则停止
            while (current <= end) {
                // Numbers outside 0 to 7 match no case and are skipped, e.g. runStages(6, 9) runs
                // stages 6 and 7, then steps past 8 and 9.
                switch (current) {
                case STAGE_MAIN:
                case STAGE_SECONDARY:
                    if (buildFirst() == null) {
                        return;
                    }
                    break;
                case 2:
                    if (buildSecond() == null) {
                        return;
                    }
                    break;
                case 3:
                    if (buildThird() == null) {
                        return;
                    }
                    break;
                case 4:
                    if (buildFourth() == null) {
                        return;
                    }
                    break;
                case 5:
                    if (buildFifth() == null) {
                        return;
                    }
                    break;
                case 6:
                    if (buildSixth() == null) {
                        return;
                    }
                    break;
                case 7:
                    if (buildView() == null) {
                        return;
                    }
                    break;
                }

                current++;
            }
        } catch (Throwable throwable) {
            // The fixed code and tags mark this entry as a pipeline crash; the reason is the
            // throwable turned into text by the library helper.
            DXError.DXErrorInfo info = new DXError.DXErrorInfo("Pipeline", "SIMPLE_PIPELINE_CRASH", 400010);

            info.reason = com.taobao.android.dinamicx.exception.a.a(throwable);

            // Each link is checked so that recording the error cannot throw a second time; without
            // a list the error is lost.
            if (node != null && node.getDXError() != null && node.getDXError().errorInfoList != null)
                node.getDXError().errorInfoList.add(info);
        }
    }

    /**
     * Each build step calls the listener's end callback even when the hook returns null, and its
     * return value tells runStages whether to go on.
     */
    protected final ab buildFirst() {

        if (listener != null) {
            listener.onFirstStart();
        }

        // 构建起始widget
        firstWidget = resolveFirst();

        if (listener != null) {
            listener.onFirstEnd();
        }

        return firstWidget;
    }

    protected final ab buildSecond() {

        if (listener != null) {
            listener.onSecondStart();
        }

        firstWidget = resolveSecond();

        if (listener != null) {
            listener.onSecondEnd();
        }

        return firstWidget;
    }

    protected final ab buildThird() {

        if (listener != null) {
            listener.onThirdStart();
        }

        firstWidget = resolveThird();

        if (listener != null) {
            listener.onThirdEnd();
        }

        return firstWidget;
    }

    protected final ab buildFourth() {

        if (listener != null) {
            listener.onFourthStart();
        }

        firstWidget = resolveFourth();

        if (listener != null) {
            listener.onFourthEnd();
        }

        return firstWidget;
    }

    /**
     * From here the result goes into nextWidget, so firstWidget keeps its last value for the later
     * stages.
     */
    protected final ab buildFifth() {

        if (listener != null) {
            listener.onFifthStart();
        }

        nextWidget = resolveFifth();

        if (listener != null) {
            listener.onFifthEnd();
        }

        return nextWidget;
    }

    protected final ab buildSixth() {

        if (listener != null) {
            listener.onSixthStart();
        }

        nextWidget = resolveSixth();

        if (listener != null) {
            listener.onSixthEnd();
        }

        return nextWidget;
    }

    protected final View buildView() {

        if (listener != null) {
            listener.onViewStart();
        }

        view = resolveView();

        if (listener != null) {
            listener.onViewEnd();
        }

        return view;
    }

    /**
     * Default hooks return the current field unchanged, so an unoverridden stage succeeds only
     * when that field is already set.
     */
    protected ab resolveFirst() {
        return firstWidget;
    }

    protected ab resolveSecond() {
        return firstWidget;
    }

    protected ab resolveThird() {
        return firstWidget;
    }

    protected ab resolveFourth() {
        return firstWidget;
    }

    protected ab resolveFifth() {
        return nextWidget;
    }

    protected ab resolveSixth() {
        return nextWidget;
    }

    protected View resolveView() {
        return view;
    }

    /**
     * Gets a start and end call around each stage; stages 0 and 1 both use the first pair.
     */
    public interface Listener {
        void onFirstStart();

        void onFirstEnd();

        void onSecondStart();

        void onSecondEnd();

        void onThirdStart();

        void onThirdEnd();

        void onFourthStart();

        void onFourthEnd();

        void onFifthStart();

        void onFifthEnd();

        void onSixthStart();

        void onSixthEnd();

        void onViewStart();

        void onViewEnd();
    }
}
