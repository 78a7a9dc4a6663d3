/*
 * Shows an error page with a title, body text, image and action button, all from one inflated
 * layout. The constructor inflates first, then reads the title, content and button text from the
 * ErrorView XML attributes, then binds the child views and applies those texts. Binding must
 * follow the attribute read, or the texts would still be null when set. Afterwards the setters
 * change single children, and setNetworkError fills all three texts from string resources.
 */
package com.taobao.cun.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.KeyAnnotation;

public class ErrorView extends RelativeLayout {

	private TextView titleView;
	private TextView contentView;
	private ImageView imageView;
	private Button actionButton;

	private String titleText;
	private String contentText;
	private String buttonText;
	private Drawable icon;

	public ErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.base_view_error, this);

		readStyleAttributes(context, attrs);
		bindViews();
	}

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.title);
		contentView = (TextView) findViewById(R.id.content);
		imageView = (ImageView) findViewById(R.id.image);
		actionButton = (Button) findViewById(R.id.action_button);

		titleView.setText(titleText);
		contentView.setText(contentText);
		// When no icon drawable is held, the default error-page image is shown instead.
		if (icon != null) {
			imageView.setImageDrawable(icon);
		} else {
			imageView.setImageResource(R.drawable.cun_error_page_default);
		}
		actionButton.setText(buttonText);
	}

	private void readStyleAttributes(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ErrorView);
		titleText = array.getString(R.styleable.ErrorView_error_title);
		contentText = array.getString(R.styleable.ErrorView_error_content);
		buttonText = array.getString(R.styleable.ErrorView_error_button);
		// The TypedArray is recycled once the three strings are copied out; an attribute missing
		// from XML yields null, which leaves that text empty.
		array.recycle();
	}

	@KeyAnnotation(name = "title")
	public void setTitle(String text) {
		titleView.setText(text);
	}

	@KeyAnnotation(name = "content")
	public void setContent(CharSequence text) {
		contentView.setText(text);
	}

	@SuppressWarnings("unused")
	public void setContentOnLickListener(OnClickListener onClickListener) {
		contentView.setOnClickListener(onClickListener);
	}

	@SuppressWarnings("unused")
	public void setImage(int id) {
		imageView.setImageResource(id);
	}

	@SuppressWarnings("unused")
	public Button getButton() {
		return actionButton;
	}

    @SuppressWarnings("unused")
	public void setNetworkError(Context context) {
		setTitle(context.getString(R.string.net_work_error));
		setContent(context.getString(R.string.net_work_error_content));
		// The button text is set directly because the class has no setter for it.
		actionButton.setText(context.getString(R.string.refresh));
	}

}
