/*
 * Static helpers that build string keys describing a view. The keys are its simple class name, its
 * hash code, a signature from its background and image drawables, its clipped bounds relative to a
 * root view, and the chain of class names up to an ancestor. Each public helper throws
 * IllegalArgumentException on null arguments.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

public class ViewDescriber {

    /**
     * 返回View的类名
     */
    public static String getViewClassName(View view) {
        if (view == null) {
            throw new IllegalArgumentException();
        }
        return view.getClass().getSimpleName();
    }

    /**
     * 返回View的唯一标示
     */
    public static String getViewIdentity(View view) {
        if (view == null) {
            throw new IllegalArgumentException();
        }

        // With View's default hashCode the value is per instance, so two views from the same
        // layout give different strings.
        return String.valueOf(view.hashCode());
    }

    /**
     * 返回View的背景图与内容图的类名
     */
    public static String getViewSignature(View view) {
        if (view == null) {
            throw new IllegalArgumentException();
        }
        return describeDrawables(view);
    }

    /**
     * 返回当前 View 全局坐标
     */
    public static String getRegionKey(View target, View view) {
        if (view == null || target == null) {
            throw new IllegalArgumentException();
        }
        // 获取全局坐标
        int[] pos = ScreenUtils.getLocationInRoot(view, target);

        // Right and bottom are clipped to the screen size, top and left to 0. Example: pos (-20,
        // 100) and size 300x50 on a 1080x1920 screen give "_100_280_150_0", in top, right, bottom,
        // left order.
        int r = Math.min(ScreenUtils.getScreenWidth(), pos[0] + view.getWidth());
        int b = Math.min(ScreenUtils.getScreenHeight(), pos[1] + view.getHeight());
        return "_" + Math.max(0, pos[1]) + "_" + r + "_" + b + "_" + Math.max(0, pos[0]);
    }

    /**
     * 返回父类View的路径
     */
    public static String getParentPath(View viewBase,View view) {
        if (view == null || viewBase == null) {
            throw new IllegalArgumentException();
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Appends class names from view upward, view first, and stops before viewBase or at the
        // first parent that is not a View, so viewBase's own name never appears. Example: a
        // TextView in a LinearLayout under a FrameLayout viewBase gives "TextViewLinearLayout".
        while (view != null && view != viewBase) {
            stringBuilder.append(view.getClass().getSimpleName());
            if (view.getParent() instanceof View) {
                view = (View) view.getParent();
            } else {
                break;
            }
        }
        return stringBuilder.toString();
    }

    private static String describeDrawables(View view) {
        StringBuilder sb = new StringBuilder();
        // 取出背景图片
        Drawable bkgDrawable = view.getBackground();

        // DrawableWrapper exists from API 23, so wrapped drawables are unwrapped, by one level
        // only, on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(bkgDrawable instanceof DrawableWrapper){
                bkgDrawable = (( DrawableWrapper ) bkgDrawable).getDrawable();
            }
        }

        // The background name comes first, then the image drawable's name for ImageViews, joined
        // with no separator; either part may be empty.
        if (isMeaningfulDrawable(bkgDrawable))
            sb.append(bkgDrawable.getClass().getSimpleName());

        ImageView contentView = null;
        if (view instanceof ImageView)
            contentView = (ImageView) view;

        if (contentView != null) {
            // 获取内容图片
            Drawable contentDrawable = contentView.getDrawable();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(contentDrawable instanceof DrawableWrapper){
                    contentDrawable = (( DrawableWrapper ) contentDrawable).getDrawable();
                }
            }
            if (isMeaningfulDrawable(contentDrawable))
                sb.append(contentDrawable.getClass().getSimpleName());
        }
        return sb.toString();
    }


    private static boolean isMeaningfulDrawable(Drawable drawable) {
        // Null drawables, plain colour drawables and drawables whose class is named BorderDrawable
        // are left out of the signature.
        return drawable != null && !drawable.getClass().getSimpleName().equals("BorderDrawable") && !(drawable instanceof ColorDrawable);
    }
}
