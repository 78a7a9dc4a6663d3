/*
 * Rescales a view hierarchy so that values written in design units fit the screen width: each
 * positive fixed size, margin, padding and text size is turned from px into whole dp and then
 * multiplied by screen width over 375. scaleViewTree walks children before their parent and passes
 * each view to scaleView, which rewrites layout params, padding and text size in place and logs
 * the conversions through ScanLog. Each call scales the current values again, so a view must be
 * processed only once.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class LayoutScaleUtils {
    /**
     * Returns null for a null context; toScreenPx checks the context itself before calling this.
     */
    public static DisplayMetrics getDisplayMetrics2(Context context) {
        if (null == context) return null;
        return context.getResources().getDisplayMetrics();
    }

    /**
     * 要渲染成设计图中大小
     * <p/>
     * 先把px换算成dp, 再按屏幕宽度与375的比例缩放
     */
    public static int toScreenPx(Context context, float size) {
        // Without a context the value is only rounded, e.g. 12.6 becomes 13.
        if (null == context) return Math.round(size);
        DisplayMetrics displayMetrics = getDisplayMetrics2(context);
        // The cast truncates to whole dp before scaling: with density 3 a 40px value becomes 13dp,
        // not 13.33, and on a 1080px-wide screen 1080 * 13 / 375 = 37.44 rounds to 37.
        int dpSize = (int) (size / displayMetrics.density);

        return Math.round(displayMetrics.widthPixels * (dpSize / 375f));
    }

    /**
     * 根据屏幕宽度, 递归缩放整个view树
     */
    public static void scaleViewTree(Context context, View view) {
        //如果是viewGroup, 递归
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // Children are scaled before their parent; the GONE check in scaleView applies to each
            // view alone, so children of a GONE group are still visited.
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                scaleViewTree(context, viewGroup.getChildAt(i));
            }
        }

        //转换size und margin
        scaleView(context, view);
    }

    /**
     * 缩放单个view的大小、margin、padding和字号
     */
    public static void scaleView(Context context, View view) {
        if (null == view) return;
        // A GONE view keeps all its values, including padding and text size.
        if (view.getVisibility() == View.GONE) return;
        ScanLog.info("view:" + view.getClass().getSimpleName());
        // A view that isn't attached to a parent may have no layout params; its size and margins
        // are then left as they are.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (null != layoutParams) {

        //只适用有父且定死的固定大小
        if (layoutParams.height > 0) {
            final int height = layoutParams.height;
            layoutParams.height = toScreenPx(context, layoutParams.height);
            ScanLog.info("height:" + height + "->" + layoutParams.height);
        }
        if (layoutParams.width > 0) {
            final int width = layoutParams.width;
            layoutParams.width = toScreenPx(context, layoutParams.width);
            ScanLog.info("width:" + width + "->" + layoutParams.width);
        }

        //转换margin, 跟父相关
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            if (marginLayoutParams.leftMargin > 0) {
                final int leftMargin = marginLayoutParams.leftMargin;
                marginLayoutParams.leftMargin = toScreenPx(context, marginLayoutParams.leftMargin);
                ScanLog.info("leftMargin:" + leftMargin + "->" + marginLayoutParams.leftMargin);
            }

            if (marginLayoutParams.topMargin > 0) {
                final int topMargin = marginLayoutParams.topMargin;
                marginLayoutParams.topMargin = toScreenPx(context, marginLayoutParams.topMargin);
                ScanLog.info("topMargin:" + topMargin + "->" + marginLayoutParams.topMargin);
            }

            if (marginLayoutParams.rightMargin > 0) {
                final int rightMargin = marginLayoutParams.rightMargin;
                marginLayoutParams.rightMargin = toScreenPx(context, marginLayoutParams.rightMargin);
                ScanLog.info("rightMargin:" + rightMargin + "->" + marginLayoutParams.rightMargin);
            }

            if (marginLayoutParams.bottomMargin > 0) {
                final int bottomMargin = marginLayoutParams.bottomMargin;
                marginLayoutParams.bottomMargin = toScreenPx(context, marginLayoutParams.bottomMargin);
                ScanLog.info("bottomMargin:" + bottomMargin + "->" + marginLayoutParams.bottomMargin);
            }
        }
        // Setting the params again makes the view pick up the changed values and request a new
        // layout.
        view.setLayoutParams(layoutParams);
        }

        //转换padding, 跟自己相关
        int paddingLeft = 0;
        // Zero or negative padding is kept as it is; each side is handled the same way.
        if (view.getPaddingLeft() > 0) paddingLeft = toScreenPx(context, view.getPaddingLeft());
        else paddingLeft = view.getPaddingLeft();

        if (paddingLeft != view.getPaddingLeft()) {
            ScanLog.info("paddingLeft:" + view.getPaddingLeft() + "-> " + paddingLeft);
        }

        int paddingTop = 0;
        if (view.getPaddingTop() > 0) paddingTop = toScreenPx(context, view.getPaddingTop());
        else paddingTop = view.getPaddingTop();

        if (paddingTop != view.getPaddingTop()) {
            ScanLog.info("paddingTop:" + view.getPaddingTop() + "-> " + paddingTop);
        }

        int paddingRight = 0;
        if (view.getPaddingRight() > 0) paddingRight = toScreenPx(context, view.getPaddingRight());
        else paddingRight = view.getPaddingRight();

        if (paddingRight != view.getPaddingRight()) {
            ScanLog.info("paddingRight:" + view.getPaddingRight() + "-> " + paddingRight);
        }

        int paddingBottom = 0;
        if (view.getPaddingBottom() > 0)
            paddingBottom = toScreenPx(context, view.getPaddingBottom());
        else paddingBottom = view.getPaddingBottom();

        if (paddingBottom != view.getPaddingBottom()) {
            ScanLog.info("paddingBottom:" + view.getPaddingBottom() + "-> " + paddingBottom);
        }

        // All four sides are applied together, including the unchanged ones.
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        //转化字号
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // getTextSize is already in px, so it goes through the same px-to-dp-to-screen
            // conversion and is set back with COMPLEX_UNIT_PX to avoid a second density scaling.
            float originTextSize = textView.getTextSize();
            float textSize = toScreenPx(context, textView.getTextSize());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            ScanLog.info("text Size:" + originTextSize + "->" + textSize);
        }
    }

}
