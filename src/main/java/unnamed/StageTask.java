/*
 * Scheduled task that sends a placeholder event for its owning tracker's request.
 */
package unnamed;

class StageTask extends com.taobao.rxm.schedule.i {
    final StageTimeTracker owner;

    StageTask(StageTimeTracker owner, int priority, RequestConsumer consumer, com.taobao.rxm.schedule.h listener) {
        super(priority, consumer, listener);
        this.owner = owner;
    }

    /**
     * Ignores its arguments; the event goes to the owner's consumer, built from the owner's
     * request.
     */
    @Override
    public void a(RequestConsumer consumer, com.taobao.rxm.schedule.h listener) {
        final PlaceholderEvent placeHolder = new PlaceholderEvent(owner.request.l());
        placeHolder.setUrl(owner.request.o());
        owner.consumer.onResponse(placeHolder);
    }
}
