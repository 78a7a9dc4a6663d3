/*
 * Shows a horizontal row of colour swatches inflated from a layout and keeps one of them checked
 * at a time. Each child gets a click listener built with this view. setHighLight checks the chosen
 * ColorView, unchecks the others and reports its fill colour to the registered listener. The first
 * child is highlighted during construction, before any listener can exist, so that first highlight
 * reports nothing.
 */
package com.taobao.android.pissarro.view;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.android.pissarro.AlbumResources;

public class ColorSelectorView extends LinearLayout {
    private ColorCheckedListener colorListener;

    public ColorSelectorView(Context context) {
        this(context, null);
    }

    public ColorSelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setClipChildren(false);

        // Every child of the inflated layout is later cast to ColorView, so the layout must hold
        // only ColorView children.
        LayoutInflater.from(getContext()).inflate(AlbumResources.Layouts.pissarro_color_selector, this);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.setOnClickListener(new ColorSelectorClickListener(this));
        }
        setHighLight((ColorView) getChildAt(0));
    }

    public void setOnColorCheckedListener(ColorCheckedListener listener) {
        colorListener = listener;
        // Reports the first child's colour at once, so the caller gets an initial value without
        // waiting for a click.
        colorListener.onColorChecked(((ColorView) getChildAt(0)).getColor());
    }

    final void setHighLight(ColorView view) {
        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            View child = getChildAt(i);
            if (child == view) {
                ColorView colorView = (ColorView) child;
                colorView.setChecked(true);
                if (colorListener != null) {
                    colorListener.onColorChecked(colorView.getColor());
                }
            } else {
                ((ColorView) child).setChecked(false);
            }
        }
    }

    public interface ColorCheckedListener {
        void onColorChecked(@ColorInt int color);
    }

}
