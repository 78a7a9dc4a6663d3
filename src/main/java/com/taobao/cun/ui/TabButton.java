/*
 * Tab control that stacks a badge-capable image above a checkable text label and keeps both
 * children's checked state in step with its own. Construction builds the two children first, and
 * the attribute constructor then reads the image size, margin, drawable, label, colour, text size
 * and initial checked state from XML. Toggling goes through setChecked, which pushes the state to
 * both children and refreshes the drawable state, so a checked tab also reports the pressed state.
 * The badge methods pass straight to the image child.
 */
package com.taobao.cun.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

public class TabButton extends LinearLayout implements Checkable {

    private ImageBadgeView imageView;
	private CheckedTextView textView;
	private boolean checked = false;

	public TabButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The children must exist before the attributes below are applied to them.
		initView(context);

		TypedArray a = context.obtainStyledAttributes(attrs,
                ResourceIds.Styleable.TabButton);

		try {
			// Image width and height fall back to 24 dp when the attributes are absent.
			int defaultSize = ScreenUtil.dpToPx(24, context.getResources());
			int imgWidth = a.getDimensionPixelSize(ResourceIds.Styleable.TabButton_imgWidth, defaultSize);
			int imgHeight = a.getDimensionPixelSize(ResourceIds.Styleable.TabButton_imgHeight, defaultSize);
			int imgBottomMargin = a.getDimensionPixelSize(ResourceIds.Styleable.TabButton_imgBottomMargin, 0);
			setImageLayout(imgWidth, imgHeight, imgBottomMargin);

			Drawable imgDrawable = a.getDrawable(ResourceIds.Styleable.TabButton_img);
			imageView.setImageDrawable(imgDrawable);

			String text = a.getString(ResourceIds.Styleable.TabButton_text);
			textView.setText(text);

			ColorStateList cs = a.getColorStateList(ResourceIds.Styleable.TabButton_tabColor);
			if (cs == null) {
				// Without a tabColor attribute the label is plain black in every state.
				cs = ColorStateList.valueOf(Color.BLACK);
			}
			textView.setTextColor(cs);

			// The 15 fallback counts as pixels, not sp, because it is passed to setTextSize with
			// COMPLEX_UNIT_PX.
			int size = a.getDimensionPixelSize(ResourceIds.Styleable.TabButton_tabSize, 15);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);;

			checked = a.getBoolean(ResourceIds.Styleable.TabButton_tabChecked, false);
			textView.setChecked(checked);
            imageView.setChecked(checked);
		} finally {
			// Recycled in finally so the typed array is released even if reading an attribute
			// throws.
			a.recycle();
		}
	}

	public TabButton(Context context) {
		super(context);
		initView(context);
	}

	@Override
	public void setChecked(boolean checked) {
	    // Skipping an unchanged value avoids redundant child updates and drawable-state refreshes.
	    if (this.checked == checked) {
	        return;
	    }
		this.checked = checked;
        textView.setChecked(checked);
        imageView.setChecked(checked);
        refreshDrawableState();
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	private static final int[] pressedStateSet = { android.R.attr.state_pressed };

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is reserved so the pressed state can be merged in without overflowing the
		// array.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (checked) {
			mergeDrawableStates(drawableState, pressedStateSet);
		}
		return drawableState;
	}

	private void initView(Context context) {
		setGravity(Gravity.CENTER);
		setOrientation(LinearLayout.VERTICAL);

		imageView = new ImageBadgeView(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(imageView, layoutParams);

		textView = new CheckedTextView(context);
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(textView, layoutParams);
	}

	public void setText(int resource) {
        textView.setText(resource);
	}

	public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(int textColor) {
        textView.setTextColor(textColor);
    }

    public void setTextColor(ColorStateList textColor) {
        textView.setTextColor(textColor);
    }

	public void setImageResource(int resId) {
        imageView.setImageResource(resId);
	}

	public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
	}

	public ImageBadgeView getImageView() {
        return imageView;
    }

    public CheckedTextView getTextView() {
        return textView;
    }

	public void setImageLayout(int width, int height, int bottomMargin) {
	    // The cast holds because initView added the image with LinearLayout params.
	    LayoutParams param = (LayoutParams) imageView.getLayoutParams();
		// Only positive values override; zero or a negative value leaves the current size or
		// margin, so passing 0 keeps wrap_content.
		if (width > 0) {
		    param.width = width;
		}
		if (height > 0) {
		    param.height = height;
		}
		if (bottomMargin > 0) {
		    param.bottomMargin = bottomMargin;
		}
		imageView.setLayoutParams(param);
	}

	/**
	 * 设置显示的数字
	 *
	 * @param number
	 */
    public void setNumber(int number) {
        imageView.setNumber(number);
    }

    /**
     * 显示圆点
     */
    public void showBadge() {
        imageView.showDot();
    }

    /**
     * 隐藏badge
     */
    public void hideBadge() {
        imageView.hide();
    }

    public int getNumber() {
        return imageView.getNumber();
    }

    public boolean isBadgeShown() {
        return imageView.hasBadge();
    }

}
