/*
 * Inspects one view for bitmap-backed drawables that are much larger than the view showing them,
 * and reports each case found. The background is checked first, and then the foreground drawable
 * when the view is an ImageView. For each one, checkDrawable decides whether to flag it. The
 * caller then adds the page URL, the kind, the view id and, for images, a source string. notify
 * turns that map into a bean and sends it through the telescope context's bean report.
 */
package com.ali.telescope.internal.plugins.bitmap;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.ali.telescope.base.plugin.ITelescopeContext;

import java.util.HashMap;
import java.util.Map;

public class OverBitmapAnalyzer implements UiAnalyzer {
    private ITelescopeContext mTelescopeContext;

    private final String mPageName;
    private final String mPageUrl;

    /**
     * An image is flagged only when its pixel count exceeds this multiple of the view's pixel
     * count, which is 1.5 times in each dimension.
     */
    private static final double IMG_SIZE_THRESHOLD = 2.25;

    public OverBitmapAnalyzer(ITelescopeContext telescopeContext, String pageName, String pageUrl) {
        mTelescopeContext = telescopeContext;
        mPageName = pageName;
        mPageUrl = pageUrl;
    }

    @Override
    public void analysis(View view) {
        innerAnalysis(view);
    }

    private void innerAnalysis(final View view) {
        // Unwraps one DrawableWrapper layer first, so the type of the wrapped drawable is what
        // gets checked; a null background skips this block.
        Drawable bgDrawable = getRealDrawable(view.getBackground());
        if (null != bgDrawable) {
            Map<String, String> result = checkDrawable(view, bgDrawable);
            if (null != result) {
                Map<String, String> info = new HashMap<>(result);
                info.put("url", mPageUrl);
                info.put("type", "background");
                info.put("viewId", viewId(view));
                notify(info);
            }
        }

        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            Drawable imgDrawable = getRealDrawable(imageView.getDrawable());
            if (null != imgDrawable) {
                Map<String, String> result = checkDrawable(view, imgDrawable);
                if (null != result) {
                    Map<String, String> info = new HashMap<>(result);
                    info.put("url", mPageUrl);
                    info.put("type", "image");
                    info.put("viewId", viewId(view));
                    info.put("src", imageUrl(imageView));
                    notify(info);
                }
            }
        }
    }

    private Map<String, String> checkDrawable(View view, Drawable drawable) {
        if (!hasBitmap(drawable)) {
            return null;
        }

        Map<String, String> result = null;
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        int INT_PIXEL_SIZE = 4;
        // Estimates memory at four bytes per pixel and truncates to whole KB, so a 1024*1024 image
        // gives 4096 KB.
        int originKB = intrinsicWidth * intrinsicHeight * INT_PIXEL_SIZE / 1024;
        // Both tests must pass: the estimate must reach the bitmapSize switch value, with 256
        // passed as the fallback, and the pixel count must exceed 2.25 times the view area. A
        // 1024*1024 image in a 300*300 view has 1048576 pixels against 202500, so it is flagged
        // under the fallback. A view not yet laid out has zero size, so the area test passes for
        // any non-empty image.
        boolean cond = originKB >= Switcher.value("bitmapSize", 256) && intrinsicWidth * intrinsicHeight > IMG_SIZE_THRESHOLD * viewWidth * viewHeight;
        if (cond) {
            result = new HashMap<>();
            result.put("Drawable", drawable.getClass().getSimpleName());
            result.put("ViewSize", viewWidth + "*" + viewHeight);
            result.put("ImageSize", intrinsicWidth + "*" + intrinsicHeight + "=" + originKB + "KB");
            result.put("ViewPath", viewPath(view));
        }
        return result;
    }

    /**
     * Only these three drawable types count as bitmap-backed; any other drawable is never
     * size-checked.
     */
    private boolean hasBitmap(Drawable drawable) {
        return drawable instanceof BitmapDrawable
                ||
                drawable instanceof NinePatchDrawable
                ||
                drawable instanceof AnimationDrawable;
    }

    /**
     * Builds the source string in two stages, and each stage swallows its own exceptions. The
     * first stage calls getImageUrl on matched image view classes and prefixes protocol-relative
     * values with http:. If the result is still empty, the second stage uses the resource name of
     * the view's mResource field. The result stays empty when neither stage yields a value.
     */
    private String imageUrl(ImageView imgView) {
        ObjectInvoker invoker = ObjectInvoker.wrap(imgView);
        String ret = "";
        try {
            if (isTaoImageView(imgView)) {
                ret = (String) invoker.invoke("getImageUrl").toObject();
                if (ret != null && ret.startsWith("//")) {
                    ret = "http:" + ret;
                }
            }
        } catch (Exception ignore) {
        }
        try {
            if (TextUtils.isEmpty(ret)) {
                // api to set image resource : [setImageResource] to set view image src 
                int mResource = (int) invoker.get("mResource").toObject();
                // Only values above 65535 are looked up; smaller ones, including zero, leave ret
                // unchanged.
                if (mResource > 65535) {
                    try {
                        ret = imgView.getResources().getResourceName(mResource);
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return ret;
    }

    private String viewId(View view) {
        int id = view.getId();
        String viewId;
        // Ids at or below 65535, including View.NO_ID (-1), and ids whose name lookup throws all
        // become NoResId.
        if (id > 65535) {
            try {
                viewId = view.getResources().getResourceName(id);
            } catch (Exception e) {
                viewId = "NoResId";
                e.getStackTrace();
            }
        } else {
            viewId = "NoResId";
        }
        return viewId;
    }

    private Drawable getRealDrawable(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Unwraps a single level only, and only on API 23 and later; a nested wrapper comes
            // back as the inner wrapper.
            if (drawable instanceof DrawableWrapper) {
                return ((DrawableWrapper) drawable).getDrawable();
            }
        }
        return drawable;
    }

    /**
     * Lists the view's class, then each ancestor ViewGroup's class with the index of the child it
     * was reached from, e.g. ImageView->LinearLayout:2->FrameLayout:0. The walk stops at the first
     * parent that is not a ViewGroup.
     */
    private String viewPath(View view) {
        StringBuilder builder = new StringBuilder();
        builder.append(view.getClass().getSimpleName());

        View child = view;
        ViewParent parent = child.getParent();
        while (parent instanceof ViewGroup) {
            ViewGroup parentGroup = (ViewGroup) parent;
            builder.append("->").append(parentGroup.getClass().getSimpleName());
            builder.append(":").append(parentGroup.indexOfChild(child));
            child = parentGroup;
            parent = parentGroup.getParent();
        }
        return builder.toString();
    }

    private boolean isTaoImageView(ImageView imageView) {
        // start from the view's own class
        Class<?> clz = imageView.getClass();
        // get simple name of class
        String simpleClzName = clz.getSimpleName();
        boolean isTaoImageView = false;
        // walk up the class hierarchy looking for a known image view class
        while (clz != Object.class && clz != ImageView.class) {
            if ("TUrlImageView".equals(simpleClzName) || "LoadableImageView".equals(simpleClzName)) {
                isTaoImageView = true;
                break;
            }
            clz = clz.getSuperclass();
            simpleClzName = clz.getSimpleName();
        }
        return isTaoImageView;
    }

    private void notify(Map<String, String> value) {
        String viewId = value.get("viewId");
        // The bean key joins the page name, an underscore, the view id and the WebPathUtils result
        // for the page URL path, with no separator before that last part. The payload is the map's
        // toString text, whose key order follows the HashMap.
        OverBitmapBean request = new OverBitmapBean(
                mPageName
                        + "_"
                        + viewId
                        + WebPathUtils.noneNumber(WebPathUtils.getUrlPath(mPageUrl))
                ,
                value.toString()
        );

        mTelescopeContext.getBeanReport().send(request);

    }
}
