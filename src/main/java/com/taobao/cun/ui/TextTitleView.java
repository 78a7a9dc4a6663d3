/*
 * Title bar that inflates its layout into itself, reads XML attributes into fields, and then uses
 * those fields to set up a back button, a title text, an optional right image and an optional
 * right text button. Getters expose the child views, and setters change the background and the
 * right button's click listener after construction.
 */
package com.taobao.cun.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.cun.util.StringUtils;

public class TextTitleView extends RelativeLayout {

    private boolean backVisible = true;
    private String titleText = "";
    private String rightBtnText;
    private Drawable rightImageDrawable;
    private int imagePaddingLeft;
    private int imagePaddingVertical;
    private View.OnClickListener rightBtnClickListener;
    private TextView rightBtn;
    private TextView leftBtn;
    private ImageView rightImageView; 
    public TextView titleView;
    private View titleRoot;
    
    public TextTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.view_text_title, this);
        // Attributes must be read before the lookups below, because backVisible, titleText, the
        // image and the button text decide how each child is set up.
        readAttributes(context ,attrs);
        leftBtn = (TextView) findViewById(ResourceIds.Ids.back);
        // The back button is optional in the layout; when it is missing, the back attribute has no
        // effect.
        if (leftBtn != null) {
            if (backVisible) {
                showBackButton(context);
            }else {
                leftBtn.setVisibility(View.GONE);
            }
        }
        titleRoot = findViewById(ResourceIds.Ids.title_root);
        titleView = (TextView) findViewById(ResourceIds.Ids.title);
        titleView.setText(titleText);
        rightImageView = (ImageView) findViewById(ResourceIds.Ids.right_image); 
        if (rightImageDrawable!=null) {
            rightImageView.setVisibility(View.VISIBLE);
            // Padding is applied to the left, top and bottom only; the right edge stays at 0.
            rightImageView.setPadding(imagePaddingLeft, imagePaddingVertical, 0, imagePaddingVertical);
            rightImageView.setImageDrawable(rightImageDrawable);
        }
        initRightButton(context);
    }

    private void initRightButton(Context context) {
        rightBtn = (TextView) findViewById(ResourceIds.Ids.ct_uikit_text_title_right_btn);
        if(rightBtn == null) {
            return;
        }
        // The right button is shown only when its text attribute is non-empty. During construction
        // the stored listener is still null, so a click handler has to be attached later through
        // setRightBtnClick.
        if (!StringUtils.isEmpty(rightBtnText)) {
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setText(rightBtnText);
            rightBtn.setOnClickListener(rightBtnClickListener);
        }else {
            rightBtn.setVisibility(View.GONE);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Every attribute has a fallback: back defaults to true and the paddings to 0, while an
        // unset image or string comes back null.
        final TypedArray a = context.obtainStyledAttributes(
                attrs, ResourceIds.Styleable.TextTitleView);
        backVisible = a.getBoolean(ResourceIds.Styleable.TextTitleView_back, true);
        rightImageDrawable = a.getDrawable(ResourceIds.Styleable.TextTitleView_image);
        titleText = a.getString(ResourceIds.Styleable.TextTitleView_title_tx);
        rightBtnText = a.getString(ResourceIds.Styleable.TextTitleView_right_btn);
        imagePaddingLeft = a.getDimensionPixelSize(ResourceIds.Styleable.TextTitleView_image_padding_left, 0);
        imagePaddingVertical = a.getDimensionPixelSize(ResourceIds.Styleable.TextTitleView_image_padding_vertical, 0);
        a.recycle();

    }

    public void setRightBtnClick(View.OnClickListener clickListener) {
        // The listener is kept in the field as well as set on the button, and it is applied even
        // while the button is hidden.
        rightBtnClickListener = clickListener;
        if (null != rightBtn) {
            rightBtn.setOnClickListener(clickListener);
        }
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getLeftBtn() {
        return leftBtn;
    }

    public TextView getRightBtn() {
        return rightBtn;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }
    
    public void setTitleBackgroundColor(@ColorInt int color) {
        titleRoot.setBackgroundColor(color);
    }

    public void setTitleBackgroundResource(@DrawableRes int res) {
        titleRoot.setBackgroundResource(res);
    }

    public void showBackButton(Context context) {
        // Requires leftBtn to be non-null, which means a layout that contains the back view.
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(new FinishOnClickListener(this, context));
    }
    
}
