/*
 * A compound view that inflates an icon-and-label layout and switches between two looks. activate
 * shows the icon and applies the selected color; deactivate hides it and applies the normal color.
 * Both colors must be set before either call, because they are parsed with Color.parseColor each
 * time.
 */
package com.alibaba.aliweex.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.VenueViewResourceIds;

public class ElevatorText extends LinearLayout {
    private ImageView icon;
    private TextView text;
    private String selectedColor;
    private String normalColor;

    public ElevatorText(Context context) {
        this(context, null);
    }

    public ElevatorText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElevatorText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(VenueViewResourceIds.layout.huichang_tbelevatortext_layout, this, true);

        icon =  findViewById(VenueViewResourceIds.id.loc_icon);
        text =  findViewById(VenueViewResourceIds.id.loc_text);
    }

    public void setText(String s) {
        text.setText(s);
    }

    public void activate() {
        icon.setVisibility(View.VISIBLE);
        text.setTextColor(Color.parseColor(selectedColor));
    }

    public void deactivate() {
        // INVISIBLE rather than GONE keeps the icon's space, so the label does not shift when the
        // state changes.
        icon.setVisibility(INVISIBLE);
        text.setTextColor(Color.parseColor(normalColor));
    }

    public void setSelectedColor(String color) {
        selectedColor = color;
    }

    public void setNormalColor(String color) {
        normalColor = color;
    }
}
