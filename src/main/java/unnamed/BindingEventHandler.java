/*
 * Reacts to the state events of one widget node's binding, using the captured config to decide
 * what to run and which event to post back through the manager. An exit event acts only when its
 * token matches the token in the config's params. It then calls access$2700, restarts timing or
 * calls access$2600, finishes the binding and posts an event. Start, scrollStart and scrollEnd
 * post events. A throwable from any branch is caught and reported under the node's biz type.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

class BindingEventHandler implements BindingEventCallback {
    final BindingXManager binding;
    final BindingConfig config;
    final FlattenResult view;
    final com.taobao.android.dinamicx.widget.ab widgetNode;

    BindingEventHandler(BindingXManager binding, BindingConfig config, FlattenResult view, com.taobao.android.dinamicx.widget.ab widgetNode) {
        this.binding = binding;
        this.config = config;
        this.view = view;
        this.widgetNode = widgetNode;
    }

    @Override
    public void onEvent(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        try {
            if (DebugConfig.isDebugEnabled()) {
                DebugLog.log(map.toString());
            }
            String state = (String) map.get("state");
            String token = (String) map.get("token");
            if ("exit".equals(state)) {
                if (this.config.params == null) {
                    return;
                }
                // Tokens are compared ignoring case, and an exit carrying another token is
                // dropped, so this handler does not finish a binding that is not its own.
                if (!((String) this.config.params.get("token")).equalsIgnoreCase(token)) {
                    return;
                }
                BindingXManager.access$2700(this.binding, null, this.config);
                // Timing restarts only when timingEnabled is set and mode is "timing" in any case;
                // otherwise access$2600 gets 2 or 1 from reverse, and offset is passed through.
                if (this.config.timingEnabled && this.config.mode.equalsIgnoreCase("timing")) {
                    this.binding.restartTiming(this.view, this.config, this.widgetNode);
                } else if (this.config.reverse) {
                    BindingXManager.access$2600(this.binding, this.widgetNode, this.config, 2, this.config.offset);
                } else {
                    BindingXManager.access$2600(this.binding, this.widgetNode, this.config, 1, this.config.offset);
                }
                // finishBinding runs after the restart or access$2600 call, and the event is
                // posted last.
                this.binding.finishBinding(this.view, this.widgetNode, this.config);
                this.binding.postBindingEvent(this.widgetNode, -5192979070104500639L, this.config.eventId);
            } else if ("start".equalsIgnoreCase(state)) {
                // A plain start posts only in timing mode, while scrollStart below always posts
                // the same event id.
                if (this.config.mode.equalsIgnoreCase("timing")) {
                    this.binding.postBindingEvent(this.widgetNode, -1026451533627932147L, this.config.eventId);
                }
            } else if ("end".equalsIgnoreCase(state)) {
                // nothing to do on end
            } else if ("scrollStart".equalsIgnoreCase(state)) {
                this.binding.postBindingEvent(this.widgetNode, -1026451533627932147L, this.config.eventId);
            } else if ("scrollEnd".equalsIgnoreCase(state)) {
                // A non-empty scrollConfig skips the access$2600 call, but the scrollEnd event is
                // posted in both cases.
                if (this.config.scrollConfig == null || this.config.scrollConfig.isEmpty()) {
                    if (this.config.reverse) {
                        BindingXManager.access$2600(this.binding, this.widgetNode, this.config, 2, this.config.offset);
                    } else {
                        BindingXManager.access$2600(this.binding, this.widgetNode, this.config, 1, this.config.offset);
                    }
                }
                this.binding.postBindingEvent(this.widgetNode, 6689515913358780580L, this.config.eventId);
            }
        } catch (Throwable e) {
            com.taobao.android.dinamicx.exception.a.b(e);
            com.taobao.android.dinamicx.widget.ab node = this.widgetNode;
            // The biz type falls back to "dinamicx" when the node, its R() or the returned value
            // is null or empty.
            String bizType = (node == null || node.R() == null) ? null : this.widgetNode.R().y();
            ErrorReporter.report(TextUtils.isEmpty(bizType) ? "dinamicx" : bizType, null, "DX_BindingX", "DX_BindingX_Crash", 121005, com.taobao.android.dinamicx.exception.a.a(e));
        }
    }
}
