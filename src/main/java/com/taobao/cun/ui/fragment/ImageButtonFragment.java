/*
 * Shows a button made of an image, a label and a background, configured from XML attributes when
 * the fragment is inflated from a layout. onInflate reads the resource ids and label before any
 * view exists, and onCreateView applies them, where -1 means keep the layout's default. The
 * listener and visibility setters act only on a view that already exists. setLabel stores the
 * label so that updateText can apply it later.
 */
package com.taobao.cun.ui.fragment;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.cun.ui.ResourceIds;
import com.taobao.cun.util.StringUtils;

public class ImageButtonFragment extends Fragment {
    private int imageId = -1;
    private int background = -1;
    private int textColor = -1;

    private String label;

    private ImageView imageView;
    private TextView textView;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(ResourceIds.LayoutIds.fragment_image_button, container, false);
        textView = (TextView) root.findViewById(ResourceIds.IdRes2.button_label);
        if (textColor!=-1){
            // textColor holds a colour state list resource id, so the label colour can follow the
            // view's state, such as pressed or disabled.
            textView.setTextColor(getResources().getColorStateList(textColor));
        }
        // Applies a label stored by onInflate or setLabel before the view existed.
        updateText();
        imageView = (ImageView) root.findViewById(ResourceIds.IdRes2.button_image);
        if (imageId != -1) {
            imageView.setImageResource(imageId);
        }
        if (background != -1) {
            root.setBackgroundResource(background);
        }
        return root;
    }

    @Override public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
        TypedArray a = activity.obtainStyledAttributes(attrs, ResourceIds.Styleable.ImageButtonFragment);
        imageId = a.getResourceId(ResourceIds.Styleable.ImageButtonFragment_button_image, -1);
        background = a.getResourceId(ResourceIds.Styleable.ImageButtonFragment_button_backgroud, -1);
        // This is read as a resource id and resolved to colours in onCreateView.
        textColor = a.getResourceId(ResourceIds.Styleable.ImageButtonFragment_button_label_color, -1);
        String l = a.getString(ResourceIds.Styleable.ImageButtonFragment_button_label);
        // A missing or empty attribute leaves the current label untouched.
        if (!TextUtils.isEmpty(l)) {
            label = l;
        }
        a.recycle();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        // Before onCreateView, or after the view is destroyed, the listener is dropped rather than
        // kept for later.
        if (getView() != null) {
            getView().setOnClickListener(listener);
        }
    }

    public void setVisibility(int visibility) {
        if (getView() != null) {
            getView().setVisibility(visibility);
        }
    }

    public void setLabel(String l) {
        this.label = l;
        updateText();
    }

    private void updateText() {
        if (textView == null) {
            return;
        }
        // An empty or null label leaves the text already shown, so setLabel cannot clear the
        // label.
        if (StringUtils.isNotEmpty(label)) {
            textView.setText(label);
        }
    }
}
