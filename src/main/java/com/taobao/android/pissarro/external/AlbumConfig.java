package com.taobao.android.pissarro.external;

import java.util.List;

/**
 * What a pick allows: one or several images (up to a maximum), the crop ratio and the edit tools.
 */
public class AlbumConfig {
    private boolean multiple;
    /**
     * Defaults: up to 9 images, a square 1:1 crop frame, at most 5 stickers, the back camera
     * (facing 0) and display mode 0.
     */
    private int maxSelectCount = 9;
    private int minCount = 1;
    private int pickerMode;
    private AspectRatio aspectRatio = new AspectRatio(1, 1);
    private boolean enableClip;
    private boolean enableFilter;
    private boolean enableEdit;
    private boolean enableBeauty;
    private boolean enableSticker;
    private boolean enableGraffiti;
    private boolean enableMosaic;
    private String bizId;
    private int maxStickerCount = 5;
    private List<String> pasterIds;
    private boolean enablePose;
    private int facing;
    private BitmapSize bitmapSize;
    private boolean circleStyle;
    private int displayMode;

    public boolean isMultiple() {
        return multiple;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    /** The same maximum, as the preview asks it. */
    public int getMaxCount() {
        return maxSelectCount;
    }

    /** 2: the picker offers the original-image choice; 1: images go as they are. */
    public int getPickerMode() {
        return pickerMode;
    }

    /**
     * This reads the same field as getPickerMode, so both getters always agree.
     */
    public int getOriginalMode() {
        return pickerMode;
    }

    /** 1: the picker shows as a page, which keeps the original image. */
    public int getDisplayMode() {
        return displayMode;
    }

    /** The grid's cells carry check marks when several images may be picked. */
    public boolean isShowCheck() {
        // This follows multiple, so a single pick shows no check marks.
        return multiple;
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public boolean isClipEnabled() {
        return enableClip;
    }

    public boolean isEditEnabled() {
        return enableEdit;
    }

    public boolean isFilterEnabled() {
        return enableFilter;
    }

    public boolean isStickerEnabled() {
        return enableSticker;
    }

    public boolean isGraffitiEnabled() {
        return enableGraffiti;
    }

    public boolean isMosaicEnabled() {
        return enableMosaic;
    }

    /** The host's business id, sent along with the editor's clicks; none is set here. */
    public String getBizId() {
        return bizId;
    }

    /** The most stickers one image takes. */
    public int getMaxStickerCount() {
        return maxStickerCount;
    }

    /** The camera screen shows its pose outlines. */
    public boolean isPostureEnabled() {
        return enablePose;
    }

    /** The camera to start with: 0 back, 1 front. */
    public int getCameraFacing() {
        return facing;
    }

    /** The sticker groups offered (null: the default and hot groups). */
    public List<String> getPasterIds() {
        return pasterIds;
    }

    /**
     * Every setter writes straight into the one config that build returns. A setter called after
     * build still changes a config already handed out, and so does a second build.
     */
    public static class PickerConfigBuilder {
        private final AlbumConfig config = new AlbumConfig();

        public PickerConfigBuilder setMultiple(boolean multiple) {
            config.multiple = multiple;
            return this;
        }

        public PickerConfigBuilder setMaxSelectCount(int count) {
            config.maxSelectCount = count;
            return this;
        }

        /**
         * This is the same as setMaxSelectCount; both names set the one maximum.
         */
        public PickerConfigBuilder setMaxCount(int count) {
            return setMaxSelectCount(count);
        }

        public PickerConfigBuilder setMinCount(int count) {
            config.minCount = count;
            return this;
        }

        public PickerConfigBuilder setMode(int mode) {
            config.pickerMode = mode;
            return this;
        }

        /**
         * The ratio is stored as given. A null replaces the 1:1 default with null.
         */
        public PickerConfigBuilder setAspectRatio(AspectRatio ratio) {
            config.aspectRatio = ratio;
            return this;
        }

        public PickerConfigBuilder setEnableClip(boolean enable) {
            config.enableClip = enable;
            return this;
        }

        /**
         * This is the same as setEnableClip.
         */
        public PickerConfigBuilder setEnableCut(boolean enable) {
            return setEnableClip(enable);
        }

        public PickerConfigBuilder setEnableFilter(boolean enable) {
            config.enableFilter = enable;
            return this;
        }

        public PickerConfigBuilder setEnableEdit(boolean enable) {
            config.enableEdit = enable;
            return this;
        }

        public PickerConfigBuilder setEnableBeauty(boolean enable) {
            config.enableBeauty = enable;
            return this;
        }

        public PickerConfigBuilder setEnableSticker(boolean enable) {
            config.enableSticker = enable;
            return this;
        }

        public PickerConfigBuilder setEnableGraffiti(boolean enable) {
            config.enableGraffiti = enable;
            return this;
        }

        public PickerConfigBuilder setEnableMosaic(boolean enable) {
            config.enableMosaic = enable;
            return this;
        }

        public PickerConfigBuilder setPoseEnabled(boolean enable) {
            config.enablePose = enable;
            return this;
        }

        public PickerConfigBuilder setFacing(int facing) {
            config.facing = facing;
            return this;
        }

        public PickerConfigBuilder setDisplayMode(int displayMode) {
            config.displayMode = displayMode;
            return this;
        }

        /** The size the picked images are to be brought to (the picker does not read it back). */
        public PickerConfigBuilder setBitmapSize(BitmapSize size) {
            config.bitmapSize = size;
            return this;
        }

        public PickerConfigBuilder setMaxStickerCount(int count) {
            config.maxStickerCount = count;
            return this;
        }

        /**
         * The list is stored, not copied, so later changes to the caller's list show through
         * getPasterIds.
         */
        public PickerConfigBuilder setStickerIds(List<String> ids) {
            config.pasterIds = ids;
            return this;
        }

        public PickerConfigBuilder setCircleStyle(boolean circle) {
            config.circleStyle = circle;
            return this;
        }

        public AlbumConfig build() {
            return config;
        }
    }
}
