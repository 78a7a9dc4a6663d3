// Stand-in for uikit's measure callback of a feature: called around the host's onMeasure.
package unnamed;

public interface MeasureCallback {
    void beforeOnMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void afterOnMeasure(int widthMeasureSpec, int heightMeasureSpec);
}
