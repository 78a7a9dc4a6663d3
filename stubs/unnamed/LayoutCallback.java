// Stand-in for uikit's layout callback of a feature: called around the host's onLayout.
package unnamed;

public interface LayoutCallback {
    void beforeOnLayout(boolean changed, int left, int top, int right, int bottom);

    void afterOnLayout(boolean changed, int left, int top, int right, int bottom);
}
