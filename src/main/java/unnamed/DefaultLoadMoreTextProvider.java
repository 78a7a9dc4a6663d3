package unnamed;

/**
 * Footer texts used when the container config gives none.
 */
public class DefaultLoadMoreTextProvider implements LoadMoreTextProvider {
    @Override
    public String getLoadingText() {
        // Fixed texts; the error text asks for a tap to retry.
        return "加载中...";
    }

    @Override
    public String getEndText() {
        return "没有更多了";
    }

    @Override
    public String getErrorText() {
        return "加载失败，点击重试";
    }

    @Override
    public String getEmptyText() {
        return "暂无数据";
    }
}
