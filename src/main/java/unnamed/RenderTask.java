/*
 * Re-renders the widget behind a click event when its node still matches the flatten result
 * recorded for it. Each check returns silently on failure: the event must be a ClickEvent whose
 * widget is an ab, its node must have status 0, and the node and flatten result must agree on id
 * and version. It then copies the node, builds forced render parameters with the click position,
 * the node's paddings and flag 8, and passes everything to the handler.
 */
package unnamed;

import com.taobao.android.dinamicx.widget.ab;

/**
 * 对事件所在节点重新渲染的任务
 */
class RenderTask implements Runnable {
    final RenderHandler listener;
    final WidgetEvent event;

    RenderTask(RenderHandler listener, WidgetEvent event) {
        this.listener = listener;
        this.event = event;
    }

    @Override
    public void run() {

        if (event == null) {
            return;
        }

        if (!(event instanceof ClickEvent)) {
            return;
        }

        ClickEvent click = (ClickEvent) event;

        if (!(event.widget instanceof ab)) {
            return;
        }

        ab widget = (ab) event.widget;
        if (widget == null) {
            return;
        }

        NodeInfo source = widget.R();
        if (source == null) {
            return;
        }

        // 状态不为0的节点不处理
        if (source.status != 0) {
            return;
        }

        FlattenResult target = source.getFlattenResult();
        if (target == null) {
            return;
        }

        // 判断是不是同一个节点以及是不是同一个版本
        if (!(source.id.equals(target.id) && source.getVersion() == target.version)) {
            return;
        }

        // Copied with the widget so the render gets its own node instead of the one held by the
        // widget.
        NodeInfo cache = widget.R().copyWith(widget);

        RenderParams params = new RenderParams.Builder()
                .setForce(true)
                .setPosition(click.position)
                .setPaddingStart(source.getPaddingStart())
                .setPaddingEnd(source.getPaddingEnd())
                .setFlags(8)
                .build();

        listener.render(widget, target.getFlattenWidgetNode(), target, cache, params);
    }
}
