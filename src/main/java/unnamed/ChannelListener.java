/*
 * Callbacks a channel uses to report per-target events: start, progress position, pause, resume,
 * cancel, completion with a result, and failure with error info.
 */
package unnamed;

public interface ChannelListener {

    void onFailure(Channel channel, Target2 target, ErrorInfo result);

    void onProgress(Channel channel, Target2 target, int position);

    void onStart(Channel channel, Target2 target);

    void onComplete(Channel channel, Target2 target, Result result);

    void onPause(Channel channel, Target2 target);

    void onResume(Channel channel, Target2 target);

    void onCancel(Channel channel, Target2 target);

}
