/*
 * Re-seats the title action in the title bar container: when one is found, it is removed and added
 * again with 2 passed to addAction, so the container lays it out afresh.
 */
package unnamed;

import com.alibaba.triver.kit.api.widget.action.ITitleAction;

public class RefreshParentTask implements java.lang.Runnable {
    private final TitleBarWidget owner;

    public RefreshParentTask(TitleBarWidget owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ITitleAction title = owner.container().getAction(ITitleAction.class);
        if(title != null){
            owner.container().removeAction((TitleBarAction) title);
            owner.container().addAction((TitleBarAction) title, 2);
        }
    }
}
