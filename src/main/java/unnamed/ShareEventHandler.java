/*
 * Dispatches event id 3016 to onShareStart and 3017 to onShareExecute, both empty hooks for
 * subclasses to override; every id, handled or not, gets back a new EventResult built with false.
 */
package unnamed;

/**
 * Handles events 3016 and 3017
 */
public abstract class ShareEventHandler implements EventHandler {

    @Override
    public EventResult onEvent(int id, WebViewParams params, Object... additionalData) {
        EventResult result = new EventResult(false);
        switch (id) {
            case 3016:
                onShareStart();
                break;
            case 3017:
                onShareExecute();
                break;
            default:
                break;
        }
        return result;
    }

    protected void onShareStart() {

    }

    protected void onShareExecute() {

    }

}
