package com.taobao.android.pissarro;

/**
 * The picker's resources by kind, under the names its screens use.
 */
public final class AlbumResources {

    public static final class Ids {
        public static final int album_container = R.id.album_container;
        public static final int album_cover = R.id.album_cover;
        public static final int album_display_name = R.id.album_display_name;
        public static final int album_name = R.id.album_name;
        public static final int album_total = R.id.album_total;
        public static final int bottom_bar = R.id.bottom_bar;
        public static final int bottom_container = R.id.bottom_container;
        public static final int bottom_image = R.id.bottom_image;
        public static final int cancel = R.id.cancel;
        public static final int confirm = R.id.confirm;
        public static final int crop_image = R.id.crop_image;
        public static final int edit = R.id.edit;
        public static final int ensure = R.id.ensure;
        public static final int image_grid_fragment = R.id.image_grid_fragment;
        public static final int list = R.id.list;
        public static final int media_check = R.id.media_check;
        public static final int media_image = R.id.media_image;
        public static final int original = R.id.original;
        public static final int preview = R.id.preview;
        public static final int preview_bar_container = R.id.preview_bar_container;
        public static final int recycler_view = R.id.recycler_view;
        public static final int reset = R.id.reset;
        public static final int rorate = R.id.rorate;
        public static final int toolbar = R.id.toolbar;
        public static final int unfold = R.id.unfold;
        public static final int viewpager = R.id.viewpager;
    }

    public static final class Layouts {
        public static final int pissarro_album_item = R.layout.pissarro_album_item;
        public static final int pissarro_album_preview_bottom = R.layout.pissarro_album_preview_bottom;
        public static final int pissarro_bottom_item = R.layout.pissarro_bottom_item;
        public static final int pissarro_image_clip_fragment = R.layout.pissarro_image_clip_fragment;
        public static final int pissarro_image_gallery_fragment = R.layout.pissarro_image_gallery_fragment;
        public static final int pissarro_image_gallery_item = R.layout.pissarro_image_gallery_item;
        public static final int pissarro_image_grid_fragment = R.layout.pissarro_image_grid_fragment;
        public static final int pissarro_image_preview_fragment = R.layout.pissarro_image_preview_fragment;
        public static final int pissarro_multiple_edit_fragment = R.layout.pissarro_multiple_edit_fragment;
    }

    public static final class Strings {
        public static final int pissarro_album_total = R.string.pissarro_album_total;
        public static final int pissarro_all_photos = R.string.pissarro_all_photos;
        public static final int pissarro_continue = R.string.pissarro_continue;
        public static final int pissarro_continue_with_number = R.string.pissarro_continue_with_number;
        public static final int pissarro_ensure = R.string.pissarro_ensure;
        public static final int pissarro_ensure_number = R.string.pissarro_ensure_number;
        public static final int pissarro_maximum_pic = R.string.pissarro_maximum_pic;
    }

    public static final class Colors {
        public static final int pissarro_gray = R.color.pissarro_gray;
    }

    public static final class Dimens {
        public static final int pissarro_horizontal_spacing = R.dimen.pissarro_horizontal_spacing;
        public static final int pissarro_vertical_spacing = R.dimen.pissarro_vertical_spacing;
    }

    public static final class Drawables {
        public static final int pissarro_check = R.drawable.pissarro_check;
        public static final int pissarro_checked_bg = R.drawable.pissarro_checked_bg;
    }

    public static final class Styleables {
        public static final int[] BorderImageView = R.styleable.BorderImageView;
        public static final int BorderImageView_color = R.styleable.BorderImageView_color;
        public static final int BorderImageView_width = R.styleable.BorderImageView_width;
        public static final int[] CheckableView = R.styleable.CheckableView;
        public static final int CheckableView_checkedbgColor = R.styleable.CheckableView_checkedbgColor;
        public static final int CheckableView_piso_borderColor = R.styleable.CheckableView_piso_borderColor;
        public static final int CheckableView_piso_borderWidth = R.styleable.CheckableView_piso_borderWidth;
        public static final int CheckableView_piso_radius = R.styleable.CheckableView_piso_radius;
        public static final int CheckableView_piso_type = R.styleable.CheckableView_piso_type;
        public static final int CheckableView_textColor = R.styleable.CheckableView_textColor;
        public static final int CheckableView_textSize = R.styleable.CheckableView_textSize;
        public static final int CheckableView_unCheckbgColor = R.styleable.CheckableView_unCheckbgColor;
    }
}
