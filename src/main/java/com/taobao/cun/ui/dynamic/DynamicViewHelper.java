/*
 * Shared helpers for dynamic component views: they resolve colors and drawable resource ids from
 * strings, load images, and apply background styles. Images come either from local resources or
 * through the platform PhotoPicker service. String-to-value lookups go through two LRU caches of
 * ten entries each. An image named by a resource name is applied directly, and anything else is
 * resized by URL and loaded remotely with a PlaceholderLoadListener. A global flag lets callers
 * switch image loading off. The last two methods pack two values into one int and unpack them into
 * a ClickAction.
 */
package com.taobao.cun.ui.dynamic;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.cun.bundle.foundation.media.PhotoPicker;
import com.taobao.cun.ui.ResourceIds;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.ui.dynamic.data.DynamicComponentData;
import com.taobao.cun.ui.dynamic.data.NewDynamicComponentData;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.ImageUrlHelper;
import com.taobao.cun.util.StringUtils;

import unnamed.BundlePlatform;
import unnamed.ClickAction;
import unnamed.RuntimeConfig;

/**
 * [动态组件] 组件通用辅助接口
 */
public class DynamicViewHelper {

    /**
     * Caches colors resolved by resource-field lookup, keyed by the original string; values that
     * Color.parseColor parses directly are not cached.
     */
    private static LruCache<String, Integer> colorCache = new LruCache<>(10);
    private static LruCache<String, Integer> resourceIdCache = new LruCache<>(10);
    private static PhotoPicker imageLoader = BundlePlatform.getService(PhotoPicker.class);
    /**
     * Checked by the loadImage overloads that take a placeholder. The three-argument loadImage
     * calls loadImageWithPlaceholder directly and does not read this flag.
     */
    private static boolean imageLoadingDisabled = false;
    public static final String PROVIDER_TYPE_DYNAMIC = "9";
    public static final String PROVIDER_TYPE_NEW_DYNAMIC = "12";

    // 设置图标
    public static void setDrawable(View view, int res, Drawable drawable) {
        applyDrawable(view, res, drawable);
    }

    public static int getColorRes(@ColorRes int res, int def) {
        try {
            // Any failure, such as a resource id that does not exist, returns def instead of
            // throwing.
            return RuntimeConfig.getApplication().getResources().getColor(res);
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * 解析颜色
     */
    public static int parseColor(String color, int def) {
        if (StringUtils.isEmpty(color)) {
            return def;
        }
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            // colorCache
            Integer colorInt = colorCache.get(color);
            if (colorInt != null) {
                return colorInt.intValue();
            }
            try {
                // Treats the string as the name of a field in ResourceIds.color, read
                // reflectively. Only successful lookups are cached, so an unknown name repeats the
                // reflection on every call and returns def.
                int resId = ResourceIds.color.class.getDeclaredField(color).getInt(null);
                int realColor = getColorRes(resId, def);
                colorCache.put(color, realColor);
                return realColor;
            } catch (Exception ex) {
                CunLogger.logStackTrace(ex);
            }
            return def;
        }
    }

    /**
     * 获取资源ID
     */
    public static int getResourceId(String color) {
        if (StringUtils.isEmpty(color)) {
            return -1;
        }
        // Strings starting with http are never treated as resource names, and the -1 tells
        // loadImageWithPlaceholder to load by URL.
        if (color.startsWith("http")) {
            return -1;
        }
        if (color.startsWith("resname://")) {
            color = color.substring(10);
        }
        Integer resIdInt = resourceIdCache.get(color);
        if (resIdInt != null) {
            return resIdInt.intValue();
        }
        // Names that fail the check return -1 and are not cached. Names that pass are cached with
        // whatever id getDrawableId returns.
        if (StringUtils.checkResourceName(color) != 0) {
            return -1;
        }
        int resId = RuntimeConfig.getDrawableId(StringUtils.toResourceName(color));
        resourceIdCache.put(color, resId);
        return resId;
    }

    // 加载图像
    public static void loadImage(View view, String url, int size, int placeholder) {
        loadImage(view, url, size, size, placeholder);
    }

    // 加载图像
    public static void loadImage(View view, String url, int widthSpace, int size, int placeholder) {
        if (imageLoadingDisabled) {
            return;
        }
        loadImageWithPlaceholder(view, url, widthSpace, size, placeholder);
    }

    // 加载图像
    private static void loadImageWithPlaceholder(View view, String url, int widthSpace, int size, int placeholder) {
        int resId = getResourceId(url);
        // Only a positive id counts as local. cancelLoad is called first so that any remote load
        // still pending for the view is stopped before the resource is applied.
        if (resId > 0) {
            imageLoader.cancelLoad(view);
            applyDrawable(view, resId, null);
        } else {
            // A null or empty result from the resize step skips loading and leaves the view
            // unchanged.
            url = ImageUrlHelper.buildResizedUrl(url, widthSpace, size);
            if (TextUtils.isEmpty(url)) {
                return;
            }
            imageLoader.displayPhoto(url, view, new PlaceholderLoadListener(placeholder));
        }
    }

    // 加载图像
    public static void loadImage(View view, String url, int widthSpace) {
        loadImageWithPlaceholder(view, url, widthSpace, widthSpace, 0);
    }

    // 重制图像
    public static void resetView(View view) {
        imageLoader.cancelLoad(view);
    }

    // 应用样式
    public static void  applyStyle(View view, DynamicComponentData component) {
        if (view == null) {
            return;
        }
        // Pending image loads are cancelled before the style checks, so even a component without a
        // style stops any earlier load on this view.
        DynamicViewHelper.resetView(view);
        if (component == null || component.style == null) {
            return;
        }

        // 背景
        String backColor = component.style.backgroundColor;
        // Priority: backgroundColor first, which may be a resource name via parseColor. Next comes
        // backgroundUrl, loaded at screen width with no placeholder. Then backColor, which must be
        // a literal color string. Otherwise the background is transparent.
        if (StringUtils.isNotEmpty(backColor)) {
            view.setBackgroundColor(DynamicViewHelper.parseColor(backColor, Color.TRANSPARENT));
        } else {
            String backUrl = component.style.backgroundUrl;
            if (StringUtils.isNotEmpty(backUrl)) {
                DynamicViewHelper.loadImage(view, backUrl, ScreenUtil.getScreenWidth(view.getContext()), 0);
            } else if (StringUtils.isNotEmpty(component.style.backColor)) {
                try {
                    view.setBackgroundColor(android.graphics.Color.parseColor(component.style.backColor));
                } catch (Exception e) {
                    view.setBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                view.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    // 应用样式
    public static void  applyNewStyle(View view, NewDynamicComponentData component) {
        if (view == null) {
            return;
        }
        DynamicViewHelper.resetView(view);
        if (component == null || component.styles == null) {
            return;
        }

        // 背景
        String backColor = component.styles.backgroundColor;
        // Same order as applyStyle without the backColor fallback: backgroundColor, then
        // backgroundImage, else transparent.
        if (StringUtils.isNotEmpty(backColor)) {
            view.setBackgroundColor(DynamicViewHelper.parseColor(backColor, Color.TRANSPARENT));
        } else {
            String backUrl = component.styles.backgroundImage;
            if (StringUtils.isNotEmpty(backUrl)) {
                DynamicViewHelper.loadImage(view, backUrl, ScreenUtil.getScreenWidth(view.getContext()), 0);
            } else {
                view.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    // backgroundColor 特殊处理
    public static String normalizeColor(String color, String defColor) {
        if (StringUtils.isEmpty(color)) {
            return defColor;
        }
        if (!color.startsWith("#")) {
            return defColor;
        }
        color = color.substring(1, color.length());
        // Six hex digits gain an ff prefix, so "#112233" becomes "#ff112233". Eight digits have
        // their last pair moved to the front, so "#11223344" becomes "#44112233". Any other
        // length, such as "#abc", returns defColor.
        if (color.length() == 6) {
            return "#ff" + color;
        } else if (color.length() == 8) {
            return "#" + color.substring(6, 8) + color.substring(0, 6);
        } else {
            return defColor;
        }
    }

    /**
     * 获取尺寸
     */
    public static int getDimensionPixelSize(int id) {
        // The float from getDimension is truncated toward zero, so 10.7 pixels becomes 10.
        return (int) RuntimeConfig.getApplication().getResources().getDimension(id);
    }

    /**
     * 设置是否禁止图片加载
     */
    public static void setImageLoadingDisabled(boolean imageLoadingDisabled) {
        DynamicViewHelper.imageLoadingDisabled = imageLoadingDisabled;
    }

    /**
     * 是否禁止图片加载
     */
    public static boolean isImageLoadingDisabled() {
        return imageLoadingDisabled;
    }

    /**
     * 设置Drawable
     */
    private static void applyDrawable(View view, int res, Drawable drawable) {
        if (view instanceof ImageView) {
            if (res > 0) {
                ((ImageView) view).setImageResource(res);
            } else {
                ((ImageView) view).setImageDrawable(drawable);
            }
        } else if (view instanceof TextView) {
            if (res > 0) {
                ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0);
            } else {
                // setCompoundDrawables draws with the drawable's current bounds, so empty bounds
                // are first set to the intrinsic size, or the icon would not show.
                if (drawable != null && drawable.getBounds().isEmpty()) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }
                ((TextView) view).setCompoundDrawables(null, drawable, null, null);
            }
        } else {
            if (res > 0) {
                view.setBackgroundResource(res);
            } else {
                view.setBackgroundDrawable(drawable);
            }
        }
    }

    public static ClickAction configureRequest(ClickAction clickAction, int pageSize, String path) {
        // Splits pageSize into its high 16 bits and its low 16 bits. With packSize(2, 3) = (3 <<
        // 16) | 4 = 196612, this passes 3 and 4 as the position.
        return clickAction.setPosition(pageSize >> 16, pageSize & 0xFFFF, PROVIDER_TYPE_DYNAMIC).setPath(path);
    }

    public static int packSize(int left, int right) {
        // Each value is stored plus one, the first in the high half and the second in the low 16
        // bits. right + 1 must fit in 16 bits, or it spills into the high half.
        int i = (left + 1) << 16;
        return i | (right + 1);
    }
}
