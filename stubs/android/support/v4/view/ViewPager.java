// Stand-in for android.support.v4.view.ViewPager: shows one page of its adapter at a time (no swipe
// animation) and tells its listener when the page changes.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int currentItem;
    private Object currentPage;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showPage(Math.min(currentItem, Math.max(adapter.getCount() - 1, 0)));
        }
    };

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
            dropPage();
        }
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            showPage(0);
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || item < 0 || item >= adapter.getCount()) {
            return;
        }
        boolean changed = item != currentItem;
        showPage(item);
        if (changed && listener != null) {
            listener.onPageSelected(item);
        }
    }

    private void showPage(int item) {
        dropPage();
        currentItem = item;
        if (adapter != null && item < adapter.getCount()) {
            currentPage = adapter.instantiateItem(this, item);
        }
    }

    private void dropPage() {
        if (currentPage != null && adapter != null) {
            adapter.destroyItem(this, currentItem, currentPage);
        }
        currentPage = null;
    }
}
