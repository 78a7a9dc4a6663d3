/*
 * Draws a red badge over the top-right corner of an image and acts as a Checkable that adds
 * state_checked to its drawable state. The badge depends on number: negative draws nothing, zero
 * draws a small dot, and a positive value draws a rounded pill with the value, or "99+" above 99.
 * initialize adds side and top padding, and onMeasure widens the view by the same side padding so
 * the badge can sit beside the image content. The badge geometry is recomputed in pixels from dp
 * constants on every draw. When the static $ipChange hook is set, each method forwards to it
 * instead of running its own body.
 */
package com.taobao.cun.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Checkable;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;

public class ImageBadgeView extends ImageView implements Checkable {

	public static transient volatile IpChange $ipChange;

	/**
	 * Sizes in dp, converted to pixels with the display density in dpToPx.
	 */
	private static final int BADGE_PADDING_TOP = 0;
	private static final int BADGE_PADDING_SIDE = 4;
	private static final int DEFAULT_BADGE_COLOR = 0xffff3334;
	private static final int DEFAULT_TEXT_SIZE = 10;
	private static final int BADGE_RADIUS = 7;
	private static final int BADGE_MARGIN = 4;
	private static final int DOT_RADIUS = 4;
	/**
	 * Value meaning no badge; any negative number is treated the same way.
	 */
	private static final int NO_NUMBER = -1;

	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

	private RectF badgeRect;
	private String badgeText;

	private float paddingTop;
	private float sidePadding;
	private float textSize;
	private float textBaselineY;
	private float badgeRadius;
	private float textX;

	private Paint paint;
	private int badgeColor;
	private int textColor;
	private int number = NO_NUMBER;
	private boolean checked;

	public ImageBadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public ImageBadgeView(Context context) {
		super(context);
		initialize();
	}

	private void initialize() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("d.()V", new Object[] { this });
			return;
		}
		paddingTop = dpToPx(BADGE_PADDING_TOP);
		sidePadding = dpToPx(BADGE_PADDING_SIDE);

		// Insets the image content on both sides and the top, so the badge drawn at the right edge
		// of the measured width lands in that margin.
		setPadding(getPaddingLeft() + (int) sidePadding, getPaddingTop() + (int) paddingTop, getPaddingRight()
				+ (int) sidePadding, getPaddingBottom());

		badgeColor = DEFAULT_BADGE_COLOR;
		textSize = dpToPx(DEFAULT_TEXT_SIZE);
		textColor = 0xffffffff;

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
	}

	@Override
	public void onDraw(Canvas canvas) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[] { this, canvas });
			return;
		}
		super.onDraw(canvas);
		drawBadge(canvas);
	}

	private void drawBadge(Canvas canvas) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a.(Landroid/graphics/Canvas;)V", new Object[] { this, canvas });
			return;
		}
		// Zero draws only the filled dot; text is drawn only for positive numbers.
		if (number >= 0) {
			layoutBadge(number);

			paint.setColor(badgeColor);
			canvas.drawRoundRect(badgeRect, badgeRadius, badgeRadius, paint);

			if (number > 0) {
				paint.setColor(textColor);
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				canvas.drawText(badgeText, textX, textBaselineY, paint);
			}
		}
	}

	/**
	 * Builds the badge rectangle from the current measured width. Example at density 2 with
	 * viewWidth 100 and a 12 px wide "5": margin is 8 px, so the rect spans 72..100 by 0..28 and
	 * the text starts at 80, leaving 8 px on each side.
	 */
	private void layoutBadge(int number) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a.(I)V", new Object[] { this, new Integer(number) });
			return;
		}
		if (number < 0) {
			badgeRect = null;
		} else if (number > 0) {
			badgeRadius = dpToPx(BADGE_RADIUS);

			updateBadgeText(number);
			int textWidth = (int) paint.measureText(badgeText);

			float margin = dpToPx(BADGE_MARGIN);
			int viewWidth = getMeasuredWidth();
			badgeRect = new RectF(viewWidth - (textWidth + 2 * margin), 0, viewWidth, 2 * badgeRadius);

			// Puts the baseline about half a text height below the pill's centre line, less small
			// fixed offsets. Example at density 2: 14 + 10 - 2 - 1 = 21 px.
			textBaselineY = badgeRadius + textSize / 2 - dpToPx(1) - 1;
			textX = viewWidth - textWidth - margin;

		} else {
			badgeRadius = dpToPx(DOT_RADIUS);

			// Example at density 2: the side padding and the radius are both 8 px, so the dot
			// spans 84..100 in a 100 px wide view.
			float dotX = getMeasuredWidth() - sidePadding - badgeRadius;
			badgeRect = new RectF(dotX, 0, dotX + 2 * badgeRadius, 0 + 2 * badgeRadius);
		}

	}

	private void updateBadgeText(int number) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("b.(I)V", new Object[] { this, new Integer(number) });
			return;
		}
		if (number > 99) {
			badgeText = "99+";
		} else {
			badgeText = String.valueOf(number);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("onMeasure.(II)V",
					new Object[] { this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec) });
			return;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Adds both side paddings to the width and the top padding to the height after the normal
		// image measurement.
		setMeasuredDimension(getMeasuredWidth() + 2 * (int) sidePadding, getMeasuredHeight() + (int) paddingTop);
	}

	private float dpToPx(int dp) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return ((Number) ipChange.ipc$dispatch("c.(I)F", new Object[] { this, new Integer(dp) })).floatValue();
		}
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());

	}

	public void setBadgeColor(int color) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setBadgeColor.(I)V", new Object[] { this, new Integer(color) });
			return;
		}
		this.badgeColor = color;
	}

	public void setNumber(int num) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setNumber.(I)V", new Object[] { this, new Integer(num) });
			return;
		}
		// Setting the same value does nothing; otherwise postInvalidate schedules a redraw so the
		// badge is rebuilt from the new number.
		if (this.number == num) {
			return;
		}
		this.number = num;
		postInvalidate();
	}

	public int getNumber() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return ((Number) ipChange.ipc$dispatch("getNumber.()I", new Object[] { this })).intValue();
		}
		return number;
	}

	public boolean hasBadge() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[] { this })).booleanValue();
		}
		// True for a dot (0) or a number; false for any negative value.
		return number > NO_NUMBER;
	}

	public void showDot() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("b.()V", new Object[] { this });
			return;
		}
		setNumber(0);
	}

	public void hide() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("c.()V", new Object[] { this });
			return;
		}
		setNumber(-1);
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return (int[]) ipChange.ipc$dispatch("onCreateDrawableState.(I)[I",
					new Object[] { this, new Integer(extraSpace) });
		}
		// Asks for one extra slot so state_checked can be merged into the array.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	@Override
	public void toggle() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("toggle.()V", new Object[] { this });
			return;
		}
		setChecked(!checked);
	}

	@Override
	public boolean isChecked() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return ((Boolean) ipChange.ipc$dispatch("isChecked.()Z", new Object[] { this })).booleanValue();
		}
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setChecked.(Z)V", new Object[] { this, new Boolean(checked) });
			return;
		}
		// Drawable state is refreshed only on an actual change, so repeated calls with the same
		// value cost nothing.
		if (this.checked != checked) {
			this.checked = checked;
			refreshDrawableState();
		}
	}
}
