package unnamed;

/**
 * Told by a list when its end comes near; it loads the next page and reports the state to the given
 * selectable (idle, loading, end, error).
 */
public interface LoadMoreListener {
    /**
     * The selectable receives the outcome of this load.
     */
    void onLoadMore(Selectable state);

    boolean isEnableLoadMore();

    boolean isShowBottomView();
}
