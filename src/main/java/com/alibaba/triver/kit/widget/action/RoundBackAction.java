/*
 * Builds a round back button for the title bar. It is a 27 by 27 dp FrameLayout with a 9 dp left
 * margin and a round border background, holding a centred 20 by 17 dp icon. getView creates it
 * once and returns the same container afterwards. applyTheme switches both background and icon
 * between dark and light drawables; it and setBackListener do nothing before getView.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.triver.kit.api.widget.action.IBackAction;

import unnamed.BaseAction;
import unnamed.R;
import unnamed.WindmillFavorAnimUtils;

/**
 * 圆角的返回按钮
 */
public class RoundBackAction extends BaseAction implements IBackAction {

    private ImageView icon;

    private FrameLayout container;

    @Override
    public View getView(Context context) {
        if (container == null) {
            container = new FrameLayout(context);
            // Used as both the width and the height of the container, so the button is a 27 dp
            // square.
            int paddingLeftRightSize = WindmillFavorAnimUtils.dpToPx(context, 27);
            LinearLayout.LayoutParams mmParams = new LinearLayout.LayoutParams(paddingLeftRightSize, paddingLeftRightSize);
            mmParams.setMargins(WindmillFavorAnimUtils.dpToPx(context, 9), 0, 0, 0);
            container.setLayoutParams(mmParams);
            container.setBackgroundResource(R.drawable.triver_round_border_back);

            int wSize = WindmillFavorAnimUtils.dpToPx(context, 20);
            int hSize = WindmillFavorAnimUtils.dpToPx(context, 17);
            icon = new ImageView(context);
            FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(wSize, hSize);
            ivParams.gravity = Gravity.CENTER;
            container.addView(icon, ivParams);
            icon.setImageResource(R.drawable.triver_miniapp_bar_return_light);
        }
        return container;
    }

    @Override
    public void applyTheme(String theme) {
        // Checks icon, but container is created in the same getView call, so both exist whenever
        // this check passes.
        if (icon != null) {
            container.setBackgroundResource(isDarkTheme(theme) ? R.drawable.triver_round_border_back_dark : R.drawable.triver_round_border_back);
            icon.setImageResource(isDarkTheme(theme) ? R.drawable.triver_miniapp_bar_return_dark : R.drawable.triver_miniapp_bar_return_light);
        }
    }

    @Override
    public void setBackListener(View.OnClickListener listener) {
        if (container != null) {
            // The listener goes on the whole container, so a tap anywhere in the 27 dp square
            // counts, not only a tap on the icon. Calls before getView are dropped.
            container.setOnClickListener(listener);
        }
    }
}
