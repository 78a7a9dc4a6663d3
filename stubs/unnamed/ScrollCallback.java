// Stand-in for uikit's scroll callback of a feature: called around the host's computeScroll and
// onScrollChanged.
package unnamed;

public interface ScrollCallback {
    void beforeComputeScroll();

    void afterComputeScroll();

    void beforeOnScrollChanged(int l, int t, int oldl, int oldt);

    void afterOnScrollChanged(int l, int t, int oldl, int oldt);
}
