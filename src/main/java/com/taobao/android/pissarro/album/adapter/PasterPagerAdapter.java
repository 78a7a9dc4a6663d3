/*
 * Shows one page per PasterGroup, each a freshly inflated four-column grid of that group's
 * stickers. Every page gets its own StickerAdapter and spacing decoration. A
 * PasterItemClickListener links the grid's clicks back to this pager's PasterSelectListener, which
 * it reads at click time, so a listener set after the pages exist still receives selections. Pages
 * are keyed by their root view and removed when destroyed.
 */
package com.taobao.android.pissarro.album.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.pissarro.AlbumResources;
import com.taobao.android.pissarro.album.entities.Paster;
import com.taobao.android.pissarro.album.entities.PasterGroup;
import com.taobao.android.pissarro.album.view.GridItemDecoration;

import java.util.List;

public class PasterPagerAdapter extends PagerAdapter {
    /**
     * Package-visible so PasterItemClickListener can reach it.
     */
    PasterSelectListener listener;
    private Context context;
    private List<PasterGroup> groups;

    public PasterPagerAdapter(Context context, List<PasterGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setListener(PasterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PasterGroup group = groups.get(position);
        // Inflated without attaching to the container; the view is added by addView below.
        View rootView = LayoutInflater.from(context).inflate(AlbumResources.Layouts.pissarro_paster_grid, container, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(AlbumResources.Ids.recycler);
        recyclerView.setHasFixedSize(true);
        // Four columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        Resources resources = context.getResources();
        // Horizontal and vertical gaps come from dimension resources as whole pixels.
        recyclerView.addItemDecoration(new GridItemDecoration(
                resources.getDimensionPixelSize(AlbumResources.Dimens.pissarro_paster_grid_horizontal_spacing),
                resources.getDimensionPixelSize(AlbumResources.Dimens.pissarro_paster_grid_vertical_spacing)
        ));
        // Each page gets its own adapter over the group's list, so pages do not share click or
        // binding state.
        StickerAdapter adapter = new StickerAdapter(context, group.getList());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new PasterItemClickListener(PasterPagerAdapter.this, adapter));
        container.addView(rootView);
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface PasterSelectListener {
        void onPasterSelected(Paster paster);
    }
}
