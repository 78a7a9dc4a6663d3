// Stands in for the support library's ViewPager (android.support.v4.view): shows the adapter's current
// page and tells its listener which page is selected. Pages change by setCurrentItem; no swiping.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public interface OnAdapterChangeListener {
        void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter);
    }

    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private final List<OnPageChangeListener> listeners = new ArrayList<OnPageChangeListener>();
    private OnAdapterChangeListener adapterChangeListener;
    private int currentItem;
    private Object currentPage;
    private boolean fakeDragging;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        removePage();
        PagerAdapter old = this.adapter;
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null) {
            adapter.setViewPager(this);
            showPage();
        }
        if (adapterChangeListener != null) {
            adapterChangeListener.onAdapterChanged(this, old, adapter);
        }
    }

    public void addOnAdapterChangeListener(OnAdapterChangeListener listener) {
        this.adapterChangeListener = listener;
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        listeners.remove(listener);
    }

    public void clearOnPageChangeListeners() {
        listeners.clear();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || item < 0 || item >= adapter.getCount() || item == currentItem) {
            return;
        }
        removePage();
        currentItem = item;
        showPage();
        if (listener != null) {
            listener.onPageSelected(item);
        }
        for (OnPageChangeListener l : new ArrayList<OnPageChangeListener>(listeners)) {
            l.onPageSelected(item);
        }
    }

    public boolean beginFakeDrag() {
        fakeDragging = true;
        return true;
    }

    /** One page is shown at a time, so a fake drag moves nothing. */
    public void fakeDragBy(float xOffset) {
        if (!fakeDragging) {
            throw new IllegalStateException();
        }
    }

    public void endFakeDrag() {
        if (!fakeDragging) {
            throw new IllegalStateException();
        }
        fakeDragging = false;
    }

    void dataSetChanged() {
        removePage();
        if (adapter != null && currentItem >= adapter.getCount()) {
            currentItem = Math.max(0, adapter.getCount() - 1);
        }
        showPage();
    }

    private void showPage() {
        if (adapter != null && adapter.getCount() > 0) {
            currentPage = adapter.instantiateItem(this, currentItem);
        }
    }

    private void removePage() {
        if (adapter != null && currentPage != null) {
            adapter.destroyItem(this, currentItem, currentPage);
        }
        currentPage = null;
    }
}
