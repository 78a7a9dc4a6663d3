/*
 * Backs the image picker grid: each cell loads a thumbnail through the shared engine and shows a
 * check view numbered by the image's place in the selection. The displayed list, images, is
 * replaced either directly by setImages or through DiffTask, which reads and writes it and the
 * recyclerView field from within the package. The selection is a separate list that keeps the
 * order in which images were checked. Check clicks reach onItemCheckToggled, which enforces the
 * configured maximum, updates the selection and tells the SelectionListener; image clicks reach
 * the item-click listener.
 */
package com.taobao.android.pissarro.album.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.taobao.android.pissarro.AlbumResources;
import com.taobao.android.pissarro.PissarroManager;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.album.view.CheckableView;
import com.taobao.android.pissarro.external.AlbumConfig;
import com.taobao.android.pissarro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoadOptions;

public class MediaImageAdapter extends RecyclerView.Adapter<MediaImageAdapter.MediaImageViewHolder> {
    /**
     * Package-visible so DiffTask can scroll it; refreshVisibleNumbers casts its layout manager to
     * GridLayoutManager.
     */
    RecyclerView recyclerView;

    AdapterView.OnItemClickListener itemClickListener;
    /**
     * Package-visible because DiffTask diffs against this list and replaces it.
     */
    List<MediaImage> images = new ArrayList<>();

    private Context context;
    private LayoutInflater inflater;
    private ImageLoadOptions options = new ImageLoadOptions.ImageLoadOptionsBuilder()
            .enableCache().size(300, 300).build();
    private SelectionListener selectionListener;
    /**
     * Order here is selection order: an image's number is its index plus one.
     */
    private List<MediaImage> selectedImages = new ArrayList<>();
    /**
     * The picker config is fetched once, when the adapter is constructed.
     */
    private AlbumConfig config = PissarroManager.getInstance().getPickerConfig();


    public MediaImageAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.recyclerView = recyclerView;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public List<MediaImage> getSelectedImages() {
        return selectedImages;
    }

    public List<MediaImage> getImages() {
        return images;
    }

    /**
     * Keeps the given list itself and renumbers only the visible cells; cells off screen pick up
     * their numbers when they are next bound.
     */
    public void setSelectedImages(List<MediaImage> images) {
        selectedImages = images;
        refreshVisibleNumbers();
    }

    public void setImages(List<MediaImage> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public void updateImages(List<MediaImage> images) {
        updateImagesAsync(images, false);
    }

    /**
     * The diff runs in a DiffTask; with toTop true the grid scrolls to the first item once the
     * update is applied.
     */
    public void updateImagesAsync(List<MediaImage> images, boolean toTop) {
        new DiffTask(MediaImageAdapter.this, images, toTop).execute();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow an image when the list changes.
        return position;
    }

    public MediaImage getImage(int position) {
        return images.get(position);
    }

    @Override
    public MediaImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {

        return createMediaImageViewHolder(viewGroup, itemType);
    }

    public MediaImageViewHolder createMediaImageViewHolder(ViewGroup parent, int itemType) {
        View view = inflater.inflate(AlbumResources.Layouts.pissarro_image_gallery_item, parent, false);
        MediaImageViewHolder holder = new MediaImageViewHolder(view);
        // When the config turns checks off, the check view is hidden as each cell is created.
        if (!config.isShowCheck()) {
            holder.checkView.setVisibility(View.GONE);
        }
        return holder;
    }

    void onItemCheckToggled(CheckableView checkView, MediaImageViewHolder holder) {

        // isChecked still holds the state from before this click. Checking is refused with a toast
        // once the selection has reached the maximum; unchecking is always let through.
        if (!checkView.isChecked() && selectedImages.size() >= config.getMaxSelectCount()) {
            ToastUtil.showToast(context, String.format(context.getString(AlbumResources.Strings.pissarro_maximum_pic), config.getMaxSelectCount()));
            return;
        }

        int position = holder.getAdapterPosition();
        if (position < 0) return;
        MediaImage image = images.get(position);
        // Not yet checked means this click adds the image; e.g. with two images already selected,
        // the new one gets number 3.
        if (!checkView.isChecked()) {
            selectedImages.add(image);
            checkView.setNumberWithAnimation(selectedImages.indexOf(image) + 1);
        } else {
            // Removing shifts later numbers down, e.g. unchecking number 1 of 3 turns the others
            // into 1 and 2, so the visible cells are renumbered.
            selectedImages.remove(image);
            refreshVisibleNumbers();
        }

        if (selectionListener != null) {
            selectionListener.onCheckedChanged(selectedImages);
        }
    }

    // Renumbers the check marks of the currently visible items.
    private void refreshVisibleNumbers() {
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // -1 from either end means nothing is visible, e.g. an empty grid.
        if (first == -1 || last == -1) {
            return;
        }
        for (int i = first; i <= last; i ++) {
            MediaImageViewHolder holder = (MediaImageViewHolder) recyclerView.findViewHolderForLayoutPosition(i);
            // The loop ends at the first visible position that has no laid-out holder rather than
            // skipping it.
            if (holder == null) {
                return;
            }
            MediaImage image = images.get(i);
            if (selectedImages.contains(image)) {
                holder.checkView.setNumber(selectedImages.indexOf(image) + 1);
            } else {
                holder.checkView.setChecked(false);
            }
        }
    }


    @Override
    public void onBindViewHolder(MediaImageViewHolder holder, int position) {

        bindMediaImage(holder, position);
    }

    public void bindMediaImage(MediaImageViewHolder holder, int position) {

        // Each bind reloads the thumbnail and sets the check from the selection, so a recycled
        // cell never keeps a number from its previous image.
        MediaImage image = images.get(position);
        PissarroManager.getEngine().load(image.getPath(), options, holder.imageView);
        if (selectedImages.contains(image)) {
            holder.checkView.setNumber(selectedImages.indexOf(image) + 1);
        } else {
            holder.checkView.setChecked(false);
        }

    }

    public interface SelectionListener {

        void onCheckedChanged(List<MediaImage> mediaImages);
    }

    public class MediaImageViewHolder extends RecyclerView.ViewHolder {

        public CheckableView checkView;
        public ImageView imageView;

        /**
         * Both listeners hold this holder so they read its current adapter position at click time;
         * the image view is also tagged with the holder.
         */
        public MediaImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(AlbumResources.Ids.media_image);
            checkView = (CheckableView) itemView.findViewById(AlbumResources.Ids.media_check);
            checkView.setOnClickListener(new MediaImageClickListener(MediaImageViewHolder.this, MediaImageAdapter.this));
            imageView.setTag(this);
            imageView.setOnClickListener(new MediaImageItemClickListener(MediaImageViewHolder.this, MediaImageAdapter.this));
        }
    }
}
