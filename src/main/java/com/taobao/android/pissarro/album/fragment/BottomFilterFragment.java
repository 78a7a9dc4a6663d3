/*
 * Bottom strip showing filter previews in a horizontal list. onCreate shrinks the original bitmap
 * to a square thumbnail of the filter item size and starts a FilterLoadTask. That task renders
 * every filter from FilterItem.getAllFilters onto the thumbnail with GPUImage in the background.
 * The result returns on the main thread through onPostExecute into the adapter, so
 * setOriginalBitmap must be called before onCreate. setSelected highlights a filter and scrolls to
 * it once the adapter and list exist.
 */
package com.taobao.android.pissarro.album.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.android.pissarro.AlbumResources;
import com.taobao.android.pissarro.album.adapter.BottomFilterAdapter;
import com.taobao.android.pissarro.album.entities.FilterItem;
import com.taobao.android.pissarro.album.view.LinearItemDecoration;
import com.taobao.android.pissarro.util.GPUImageFilterTools;

import java.lang.ref.WeakReference;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class BottomFilterFragment extends BaseFragment {

    OnFilterChangedListener mOnFilterChangedListener;
    BottomFilterAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private View.OnClickListener mOnCloseClickListener;
    private Bitmap mOriginalBitmap;

    public void setOnCloseClickListener(View.OnClickListener onCloseClickListener) {
        this.mOnCloseClickListener = onCloseClickListener;
    }

    public void setOnFilterChangedListener(OnFilterChangedListener onFilterChangedListener) {
        this.mOnFilterChangedListener = onFilterChangedListener;
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        // Passing the same reference changes nothing. The bitmap is only read in onCreate, so
        // setting it later does not refresh the previews.
        if (mOriginalBitmap == originalBitmap) {
            return;
        }

        this.mOriginalBitmap = originalBitmap;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new BottomFilterAdapter(getActivity());
        mAdapter.setOnItemClickListener(new BottomFilterItemClickListener(this));
        // getDimension returns pixels as a float, and the cast truncates it, so 64.8 becomes 64.
        int size = (int) getResources().getDimension(AlbumResources.Dimens.pissarro_filter_item_size);
        // Centre-crops and scales to a size-by-size square. With no original bitmap set this
        // yields null, and the task then returns the filters without previews.
        Bitmap bitmap = ThumbnailUtils.extractThumbnail(mOriginalBitmap, size, size);
        // The task outlives this call. Its result may arrive before or after the view is built,
        // because the adapter it fills already exists.
        new FilterLoadTask(this, bitmap, FilterItem.getAllFilters()).execute();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(AlbumResources.Ids.close).setOnClickListener(mOnCloseClickListener);
        mRecyclerView = (RecyclerView) view.findViewById(AlbumResources.Ids.list);
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        LinearItemDecoration itemDecoration = new LinearItemDecoration(
                getResources().getDimensionPixelSize(AlbumResources.Dimens.pissarro_filter_horizontal_spacing),
                getResources().getDimensionPixelSize(AlbumResources.Dimens.pissarro_vertical_spacing));

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutResId() {
        return AlbumResources.Layouts.pissarro_bottom_filter_fragment;
    }

    /**
     * Named like the AsyncTask callback, but it is an ordinary method that FilterLoadTask calls on
     * the main thread with the rendered list.
     */
    public void onPostExecute(List<FilterItem> filters) {
        mAdapter.setFilters(filters);
    }

    public void setSelected(GPUImageFilterTools.FilterType filterType) {
        // A null type is ignored.
        if (filterType == null) {
            return;
        }

        // Position 0 is the fallback while the adapter is not yet built. The scroll is skipped
        // while the list is null, which is the case before onViewCreated.
        int position = 0;
        if (null != mAdapter) {
            mAdapter.setSelectedFilter(filterType);
            position = mAdapter.indexOfFilter(filterType);
        }

        if (null != mRecyclerView) {
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    /**
     * Static, so it holds the fragment only through a WeakReference and the fragment can be
     * collected while rendering runs. It keeps the application context rather than the activity.
     */
    public static class FilterLoadTask extends AsyncTask<Void, Void, List<FilterItem>> {
        private final WeakReference<BottomFilterFragment> fragmentRef;
        @Nullable
        private final Context appContext;
        private Bitmap sourceBitmap;
        private List<FilterItem> filters;

        public FilterLoadTask(@NonNull BottomFilterFragment fragment, Bitmap bitmap, List<FilterItem> filterItemList) {
            Context context = fragment.getContext();
            // A fragment not yet attached has no context, and the task then skips rendering.
            this.appContext = context != null ? context.getApplicationContext() : null;
            this.sourceBitmap = bitmap;
            this.fragmentRef = new WeakReference<>(fragment);
            this.filters = filterItemList;
        }

        /**
         * Runs on the background thread and returns the list it was given in every case. On
         * success each item holds the thumbnail with its own filter applied, rendered by one
         * GPUImage instance reused for all filters.
         */
        protected List<FilterItem> applyFilters(Void... params) {
            BottomFilterFragment fragment = fragmentRef.get();
            if (null == fragment || null == appContext) {
                return filters;

            }

            GPUImage gpuImage = new GPUImage(appContext);
            gpuImage.setImage(sourceBitmap);
            if (null == sourceBitmap) {
                return filters;
            }

            for (FilterItem filter : filters) {
                gpuImage.setFilter(GPUImageFilterTools.createFilterForType(appContext, filter.getFilterType()));
                // Items are updated in place, so the adapter receives the same list object that
                // was passed to the constructor.
                filter.setBitmap(gpuImage.getBitmapWithFilterApplied());
            }
            return filters;
        }

        protected void deliverResult(List<FilterItem> filters) {
            // Calls AsyncTask's own onPostExecute, which does nothing, not this class's override,
            // which would loop back here.
            super.onPostExecute(filters);
            BottomFilterFragment fragment = fragmentRef.get();
            // If the fragment has been collected, the rendered list is dropped.
            if (null == fragment) {
                return;
            }

            fragment.onPostExecute(filters);
        }

        @Override
        protected List<FilterItem> doInBackground(Void... params) {
            return applyFilters(params);
        }

        @Override
        protected void onPostExecute(List<FilterItem> filters) {
            deliverResult(filters);
        }
    }

    public interface OnFilterChangedListener {
        void onFilterSelected(GPUImageFilterTools.FilterType type);
    }
}
