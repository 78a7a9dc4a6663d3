/*
 * Pauses and resumes image loading in a RecyclerView's TImageView descendants, depending on the
 * scroll state. The a(RecyclerView) override installs a scroll listener, and wrapAdapter puts a
 * forwarding adapter around the list's adapter. Rows bound while the list settles after a fling
 * have their images paused; rows bound otherwise have them resumed. When scrolling goes idle, or a
 * drag interrupts settling, the listener walks the whole list and resumes every image. Both walks
 * descend ViewGroups recursively and act on each TImageView that carries an ImageFeature.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.uikit.feature.view.TImageView;

public class ScrollImageFeature extends com.taobao.uikit.feature.features.a<RecyclerView> implements LazyLoadable {
    @Override
    public void a(Context context, AttributeSet attrs, int defStyle) {
    }

    @Override
    public void a(RecyclerView view) {
        // The superclass call runs first. setOnScrollListener then replaces any single listener
        // set the same way before.
        super.a(view);
        view.setOnScrollListener(new ScrollStateListener());
    }

    @Override
    public RecyclerView.Adapter wrapAdapter(RecyclerView.Adapter adapter) {
        // Null passes through, and an adapter that is already a WrappedAdapter is returned as is,
        // so repeated calls never stack wrappers.
        return (RecyclerView.Adapter)(adapter != null && !(adapter instanceof WrappedAdapter)?new WrappedAdapter(adapter):adapter);
    }

    private ImageFeature findImageFeature(TImageView imageView) {
        return (ImageFeature)imageView.findFeature(ImageFeature.class);
    }

    /**
     * Walks the subtree depth-first. Views that are neither a ViewGroup nor a TImageView are
     * ignored, and so are image views without an ImageFeature.
     */
    private void resumeImagesIn(View view) {
        ImageFeature imgFeature;
        int count;
        if(view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)view;
            count = group.getChildCount();

            for(int i = 0; i < count; ++i) {
                this.resumeImagesIn(group.getChildAt(i));
            }
        } else if(view instanceof TImageView) {
            imgFeature = this.findImageFeature((TImageView)view);
            if(imgFeature != null) {
                imgFeature.resume();
            }
        }
    }

    private void pauseImagesIn(View view) {
        ImageFeature imgFeature;
        int count;
        if(view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)view;
            count = group.getChildCount();

            for(int i = 0; i < count; ++i) {
                this.pauseImagesIn(group.getChildAt(i));
            }
        } else if(view instanceof TImageView) {
            imgFeature = this.findImageFeature((TImageView)view);
            if(imgFeature != null) {
                imgFeature.pause();
            }
        }
    }

    /**
     * Delegates every adapter call to the wrapped adapter and adds only the pause/resume step
     * before binding.
     */
    class WrappedAdapter extends RecyclerView.Adapter {
        private RecyclerView.Adapter wrapped;

        protected WrappedAdapter(RecyclerView.Adapter wrapped) {
            this.wrapped = wrapped;
            // Copies the wrapped adapter's stable-id setting once, at construction, because
            // RecyclerView reads hasStableIds from this wrapper.
            super.setHasStableIds(wrapped.hasStableIds());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return this.wrapped.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Scroll state 2 is SCROLL_STATE_SETTLING: rows bound during a fling pause their
            // images, and rows bound while idle or dragging resume them. This runs before the
            // wrapped bind, so the wrapped adapter sets its images on views that are already
            // paused or resumed.
            if(2 != ScrollImageFeature.this.i().getScrollState()) {
                ScrollImageFeature.this.resumeImagesIn(holder.itemView);
            } else {
                ScrollImageFeature.this.pauseImagesIn(holder.itemView);
            }

            this.wrapped.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemViewType(int position) {
            return this.wrapped.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return this.wrapped.getItemId(position);
        }

        @Override
        public int getItemCount() {
            return this.wrapped.getItemCount();
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            this.wrapped.onViewRecycled(holder);
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            this.wrapped.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            this.wrapped.onViewDetachedFromWindow(holder);
        }

        /**
         * Observers are registered on the wrapped adapter itself, so its notify calls reach the
         * RecyclerView without passing through this wrapper.
         */
        @Override
        public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
            this.wrapped.registerAdapterDataObserver(observer);
        }

        @Override
        public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
            this.wrapped.unregisterAdapterDataObserver(observer);
        }
    }

    /**
     * Remembers the previous scroll state, so a drag that starts from idle can be told apart from
     * one that interrupts settling.
     */
    class ScrollStateListener extends RecyclerView.OnScrollListener {
        private int lastState = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            boolean scrollSettling = 2 == this.lastState;
            // State 0 is idle, 1 is dragging and 2 is settling. Images resume when scrolling
            // stops, or when a drag begins during settling, because rows bound during the fling
            // were paused. A drag that starts from idle changes nothing.
            if(newState == 0 || 1 == newState && scrollSettling) {
                ScrollImageFeature.this.resumeImagesIn(recyclerView);
            }

            // Updated only after the check, because the check needs the previous value.
            this.lastState = newState;
        }
    }
}
