/*
 * Builds a back button for the title bar: a 36 by 48 dp frame holding a white-tinted back icon,
 * with taps going to a BackButtonClickListener. The widget stores the bound page and an optional
 * click handler. That listener reads both through page() and clickHandler() each time the button
 * is tapped.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class BackButtonWidget extends TitleBarAction implements com.alibaba.triver.kit.api.widget.action.IBackAction {
    private AppPageContext page;
    private FrameLayout container;
    private ImageView backIcon;
    private View.OnClickListener clickHandler;

    /**
     * These package-private accessors let BackButtonClickListener read the current page and
     * handler when a tap happens.
     */
    AppPageContext page() {
        return page;
    }

    View.OnClickListener clickHandler() {
        return clickHandler;
    }

    @Override
    public void bindPage(AppPageContext pageContext) {
        this.page = pageContext;
    }

    @Override
    public View createView(Context context) {
        // The view is built once and reused, so later calls return the same container whatever
        // context they pass.
        if(container == null){
            container = new FrameLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WindmillFavorAnimUtils.dpToPx(context, 36), WindmillFavorAnimUtils.dpToPx(context, 48));
            container.setLayoutParams(layoutParams);

            backIcon = new ImageView(context);
            FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            backIcon.setLayoutParams(backParams);
            backIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            backIcon.setImageResource(R.drawable.mini_toolbar_back_icon);
            backIcon.setColorFilter(Color.parseColor("#FFFFFF"));
            // The padding is 14 left, 16 top, 16 right and 14 bottom dp, which shrinks the drawn
            // icon inside the 36 by 48 dp tap area.
            backIcon.setPadding(
                    WindmillFavorAnimUtils.dpToPx(context,14),WindmillFavorAnimUtils.dpToPx(context,16),
                    WindmillFavorAnimUtils.dpToPx(context,16),WindmillFavorAnimUtils.dpToPx(context,14));
            container.addView(backIcon);
            container.setOnClickListener(new BackButtonClickListener(this,context));
        }
        return container;
    }

    @Override
    public void setClickListener(View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        // Before createView runs, only the field is stored; the listener attached there reads it
        // on every tap.
        if(container != null){
            container.setOnClickListener(new BackButtonClickListener(this,container.getContext()));
        }
    }
}
