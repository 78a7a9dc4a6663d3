/*
 * Builds a title bar with a back button, a title and an optional right-hand button, which is
 * either an image with a number badge or a text label. Settings come from XML attributes in
 * onInflate or from setters. onCreateView reads the stored fields, so setters called before it
 * take effect there. Setters called after it also update the live view when one exists. By default
 * the back button finishes the host activity.
 */
package com.taobao.cun.ui.fragment;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.cun.ui.BadgeView;
import com.taobao.cun.ui.ResourceIds;

public class TextTitleFragment extends Fragment {

    private View leftBtn;
    private TextView titleView;
    private View rightBtn;
    private View rightImage;
    private BadgeView rightImageBadge;

    private View.OnClickListener leftClick;
    private View.OnClickListener rightClick;
    private int rightImageNumber;
    private boolean needBack = true;
    private String title = "";
    private int rightImageId;
    private int rightTextId;
    private int titleColor = 0;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(ResourceIds.LayoutIds.fragment_text_title, container, false);
        leftBtn = root.findViewById(ResourceIds.IdRes2.back);
        leftBtn.setVisibility(needBack ? View.VISIBLE : View.GONE);
        if (leftClick != null) {
            leftBtn.setOnClickListener(leftClick);
        } else {
            // Without a left listener the back button finishes the host activity; a later
            // setLeftClick replaces this handler.
            root.findViewById(ResourceIds.IdRes2.back).setOnClickListener(new FinishClickListener(this));
        }

        titleView = (TextView) root.findViewById(ResourceIds.IdRes2.title);
        titleView.setText(title);
        if (titleColor != 0) {
            titleView.setTextColor(titleColor);
        }

        // An image id takes precedence over a text id. With both at -1 the right button stays as
        // the layout defines it and rightBtn stays null.
        if (rightImageId != -1) {
            rightBtn = root.findViewById(ResourceIds.IdRes2.right_image_content);
            rightBtn.setVisibility(View.VISIBLE);
            // rightClick may still be null here; setRightClick attaches it later through rightBtn.
            rightBtn.setOnClickListener(rightClick);
            rightImage = root.findViewById(ResourceIds.IdRes2.right_image);
            rightImageBadge = (BadgeView) root.findViewById(ResourceIds.IdRes2.right_image_badge);
            rightImageBadge.setOnClickListener(null);
            rightImageBadge.setText(String.valueOf(rightImageNumber));
            // The badge shows only for positive counts, so 3 shows "3" while 0 or -1 hides it.
            rightImageBadge.setVisibility(rightImageNumber > 0 ? View.VISIBLE : View.GONE);
        } else if (rightTextId != -1) {
            rightBtn = root.findViewById(ResourceIds.IdRes2.next);
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setOnClickListener(rightClick);
            ((TextView) rightBtn).setText(rightTextId);
        }

        return root;
    }

    @Override public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
        TypedArray a = activity.obtainStyledAttributes(attrs, ResourceIds.Styleable.TextTitleFragment);
        needBack = a.getBoolean(ResourceIds.Styleable.TextTitleFragment_needBack, true);
        title = a.getString(ResourceIds.Styleable.TextTitleFragment_cun_title_text);
        rightImageId = a.getResourceId(ResourceIds.Styleable.TextTitleFragment_rightImage, -1);
        rightTextId = a.getResourceId(ResourceIds.Styleable.TextTitleFragment_rightText2, -1);
        a.recycle();
    }

    public void setLeftClick(View.OnClickListener listener) {
        leftClick = listener;
        if (leftBtn != null) {
            leftBtn.setOnClickListener(listener);
        }

    }

    public void setRightClick(View.OnClickListener listener) {
        rightClick = listener;
        if (rightBtn != null) {
            rightBtn.setOnClickListener(listener);
        }
    }

    /**
     * Storing the count lets onCreateView show it when this is called before the view exists.
     */
    public void setRightNumber(int number) {
        rightImageNumber = number;
        if (rightImageBadge != null) {
            rightImageBadge.setText(String.valueOf(number));
            rightImageBadge.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only stores the ids; onCreateView reads them, so a call after the view is built changes
     * nothing until the view is created again.
     */
    public void setRightButton(int rightImageId, int rightTextId) {
        this.rightImageId = rightImageId;
        this.rightTextId = rightTextId;
    }

    public void setTitleColor(int color) {
        this.titleColor = color;
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    /**
     * When no right button was set up, looks up the text button in the live view. Returns null
     * when there is no view or the stored right view is not a TextView.
     */
    public TextView getRightBtn() {
        if (rightBtn == null && getView() != null) {
            rightBtn = getView().findViewById(ResourceIds.IdRes2.next);
        }
        return rightBtn instanceof TextView ? (TextView) rightBtn : null;
    }

    /**
     * Null unless onCreateView set up the image variant of the right button.
     */
    public View getRightImage() {
        return rightImage;
    }
}
