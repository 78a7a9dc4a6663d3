/*
 * Lays out a fixed-size icon and a grey text, centered in one horizontal row. On each bind it
 * shows the given text and shows or hides the icon depending on the state.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Default load-more footer: an icon followed by a text.
 */
public class LoadMoreView extends LinearLayout implements LoadMoreBinder {

    /**
     * Text shown for the current load-more state.
     */
    private TextView textView;
    /**
     * Icon shown beside the text, hidden in end state.
     */
    private ImageView iconView;

    public LoadMoreView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    /**
     * initialize components
     */
    private void initViews(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        iconView.setBackgroundResource(com.taobao.android.dxcontainer.R.drawable.icon_dxc_default_loadmore);
        // The icon is 32 by 32 pixels, with a 12-pixel gap before the text.
        LayoutParams params = new LayoutParams(32,32);
        params.setMargins(0, 0, 12, 0);
        addView(iconView, params);

        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // TextView.setTextSize(float) takes scaled pixels, so this is 13sp.
        textView.setTextSize(13);
        textView.setTextColor(Color.parseColor("#A5A5A5"));
        addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public void bind(String text, int state) {
        textView.setText(text);
        // Only STATE_END hides the icon. Idle, loading and error show it, so a recycled footer
        // shows the icon again after an end-state bind.
        if (state == Selectable.STATE_END) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
        }
    }
}
