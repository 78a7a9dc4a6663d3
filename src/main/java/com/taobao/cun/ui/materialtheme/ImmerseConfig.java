/*
 * Turns status and navigation bar choices into two ImmerseType values, one for KitKat and one for
 * Lollipop and later. Callers set the primary (KitKat) and secondary (Lollipop) options on Builder
 * in any order and then call build. Each group is mapped on its own through an ordered chain of
 * checks where the first match wins. The result is an immutable ImmerseConfig whose two public
 * fields callers read directly.
 */
package com.taobao.cun.ui.materialtheme;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import com.taobao.cun.ui.materialtheme.enumeration.ImmerseType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * com.taobao.cun.ui.materialtheme.ImmerseConfig<br/>
 * <pre>
 * Immerse configuration built by {@link Builder}: one type for KitKat and one for Lollipop and above.
 *
 * ClassUsage:应用主题的配置
 * </pre>
 */
public final class ImmerseConfig {

    /**
     * These mode codes are plain ints checked only by the IntDef annotations below; a setter
     * stores any other int as is, and build then treats it like MODE_DEFAULT.
     */
    public final static int MODE_DEFAULT = 1;
    public final static int MODE_TRANSLUCENT = 2;
    public final static int MODE_TRANSPARENT = 3;


    /**
     * the immerse type used on KitKat
     */
    public final ImmerseType statusBarType;

    /**
     * the immerse type used on Lollipop and above
     */
    public final ImmerseType navigationBarType;

    /**
     * Private, so instances come only from Builder.build, whose if/else chains always assign a
     * non-null type to both arguments.
     */
    private ImmerseConfig(@NonNull ImmerseType statusBarType, @NonNull ImmerseType navigationBarType) {
        this.statusBarType = statusBarType;
        this.navigationBarType = navigationBarType;
    }

    public static class Builder {
        /** Status or navigation bar mode on KitKat: MODE_DEFAULT or MODE_TRANSLUCENT. */
        @IntDef({MODE_DEFAULT, MODE_TRANSLUCENT})
        @Retention(RetentionPolicy.SOURCE)
        public @interface ImmerseConfigType4KK {
        }

        /** Status or navigation bar mode on Lollipop and later: any of the three modes. */
        @IntDef({MODE_DEFAULT, MODE_TRANSLUCENT, MODE_TRANSPARENT})
        @Retention(RetentionPolicy.SOURCE)
        public @interface ImmerseConfigType4L {
        }


        /**
         * Every option defaults to MODE_DEFAULT or false, so building a fresh Builder gives
         * NSB_NNB for both platforms; primary fields feed only the KitKat type and secondary
         * fields only the Lollipop type.
         */
        private int primaryStatusMode = MODE_DEFAULT;
        private int primaryNavigationMode = MODE_DEFAULT;
        private boolean primaryFitContent = false;
        /**
         * Adjust resize changes the result only when fit content is also true and the status mode
         * is translucent (or transparent, for the secondary group).
         */
        private boolean primaryAdjustResize = false;
        private int secondaryStatusMode = MODE_DEFAULT;
        private int secondaryNavigationMode = MODE_DEFAULT;
        private boolean secondaryFitContent = false;
        private boolean secondaryAdjustResize = false;


        public Builder setPrimaryStatusMode(@Builder.ImmerseConfigType4KK int statusMode) {
            this.primaryStatusMode = statusMode;
            return this;
        }

        public Builder setPrimaryNavigationMode(@Builder.ImmerseConfigType4KK int mode) {
            this.primaryNavigationMode = mode;
            return this;
        }

        public Builder setPrimaryFitContent(boolean fitContent) {
            this.primaryFitContent = fitContent;
            return this;
        }

        public Builder setPrimaryAdjustResize(boolean adjustResize) {
            this.primaryAdjustResize = adjustResize;
            return this;
        }

        public Builder setSecondaryStatusMode(@Builder.ImmerseConfigType4L int statusMode) {
            this.secondaryStatusMode = statusMode;
            return this;
        }

        public Builder setSecondaryNavigationMode(@Builder.ImmerseConfigType4L int mode) {
            this.secondaryNavigationMode = mode;
            return this;
        }

        public Builder setSecondaryFitContent(boolean fitContent) {
            this.secondaryFitContent = fitContent;
            return this;
        }

        public Builder setSecondaryAdjustResize(boolean adjustResize) {
            this.secondaryAdjustResize = adjustResize;
            return this;
        }


        public ImmerseConfig build() {
            // 首先查找kitkat
            ImmerseType kitkatType;
            // Tested before the navigation mode, so translucent status with fit content and adjust
            // resize gives TLSB_NNB_FC_AR even when the navigation mode is translucent.
            if (primaryStatusMode == MODE_TRANSLUCENT && primaryFitContent && primaryAdjustResize) {
                kitkatType = ImmerseType.TLSB_NNB_FC_AR;
            } else if (primaryStatusMode == MODE_TRANSLUCENT && primaryNavigationMode == MODE_TRANSLUCENT) {
                // Adjust resize is ignored here: for example translucent status and navigation
                // with fit content true and adjust resize false give TLSB_TLNB_FC.
                kitkatType = primaryFitContent ? ImmerseType.TLSB_TLNB_FC
                        : ImmerseType.TLSB_TLNB;
            } else if (primaryStatusMode == MODE_TRANSLUCENT) {
                kitkatType = primaryFitContent ? ImmerseType.TLSB_NNB_FC
                        : ImmerseType.TLSB_NNB;
            } else {
                // A translucent navigation mode with a default status mode also lands here,
                // because the navigation mode alone never selects a type.
                kitkatType = ImmerseType.NSB_NNB;
            }
            // 查找lollipop
            ImmerseType lollipopType;
            if (secondaryStatusMode == MODE_TRANSLUCENT && secondaryFitContent && secondaryAdjustResize) {
                lollipopType = ImmerseType.TLSB_NNB_FC_AR;
            } else if (secondaryStatusMode == MODE_TRANSPARENT && secondaryFitContent && secondaryAdjustResize) {
                lollipopType = ImmerseType.TPSB_NNB_FC_AR;
            } else if (secondaryStatusMode == MODE_TRANSPARENT && secondaryNavigationMode == MODE_TRANSLUCENT) {
                // Example: transparent status, translucent navigation, fit content true and adjust
                // resize false give TPSB_TLNB_FC; with adjust resize true, the check above yields
                // TPSB_NNB_FC_AR instead.
                lollipopType = secondaryFitContent ? ImmerseType.TPSB_TLNB_FC : ImmerseType.TPSB_TLNB;
            } else if (secondaryStatusMode == MODE_TRANSPARENT) {
                lollipopType = secondaryFitContent ? ImmerseType.TPSB_NNB_FC : ImmerseType.TPSB_NNB;
            } else if (secondaryStatusMode == MODE_TRANSLUCENT && secondaryNavigationMode == MODE_TRANSLUCENT) {
                lollipopType = secondaryFitContent ? ImmerseType.TLSB_TLNB_FC : ImmerseType.TLSB_TLNB;
            } else if (secondaryStatusMode == MODE_TRANSLUCENT) {
                lollipopType = secondaryFitContent ? ImmerseType.TLSB_NNB_FC : ImmerseType.TLSB_NNB;
            } else {
                lollipopType = ImmerseType.NSB_NNB;
            }
            // The KitKat result goes into statusBarType and the Lollipop result into
            // navigationBarType, despite the field names.
            return new ImmerseConfig(kitkatType, lollipopType);
        }
    }
}
