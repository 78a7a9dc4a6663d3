/*
 * Renders a text string once onto a small bitmap, slanted by ten degrees over a solid background,
 * and tiles that bitmap with repeat mode across whatever bounds it is given. Callers set text,
 * size and colors through Builder or pass them straight to the public constructor; both paths
 * reach createTextBitmap a single time, so the tile is fixed after construction. Each Drawable
 * override shown forwards to the inner tiled BitmapDrawable, which holds the bounds, alpha, filter
 * and tint used when drawing.
 */
package com.taobao.cun.bundle.foundation.cunweex.view;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;

import com.taobao.cun.util.DialogToastUtils;
import com.taobao.cun.util.CunLogger;

import unnamed.RuntimeConfig;

public class WatermarkDrawable extends Drawable {
	private static final String TAG = "g";
	/**
	 * Inner tiled drawable that the overrides below forward to; it is created once in the
	 * constructor and never replaced.
	 */
	private final BitmapDrawable watermarkDrawable;
	public static class Builder {
		private String text;
		/**
		 * Stored as pixels: the setters below convert before storing, and the default goes through
		 * dpToPixels.
		 */
		private float textSize = DialogToastUtils.dpToPixels(RuntimeConfig.getApplication(), 10.0F);
		private int textColor = Color.BLACK;
		private int backgroundColor = Color.TRANSPARENT;

		public Builder setText(String text) {
			this.text = text;
			return this;
		}

		public Builder setTextSize(float textSize) {
			// A bare float is taken as pixels, so applyDimension returns it unchanged.
			this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			return this;
		}

		public Builder setTextSize(int unit, float textSize) {
			// applyDimension scales by the display metrics, for example unit SP with 12 on a
			// screen whose scaledDensity is 2 stores 24 pixels.
			this.textSize = TypedValue.applyDimension(unit, textSize, RuntimeConfig.getApplication()
					.getResources().getDisplayMetrics());
			return this;
		}

		public Builder setTextColor(@ColorInt int textColor) {
			this.textColor = textColor;
			return this;
		}

		public Builder setTextColorRes(@ColorRes int textColorRes) {

			// Resolves the resource to an ARGB int now, against the application context, rather
			// than at draw time.
			textColor = ContextCompat.getColor(RuntimeConfig.getApplication(), textColorRes);
			return this;
		}

		public Builder setBackgroundColor(@ColorInt int backgroundColor) {
			this.backgroundColor = backgroundColor;
			return this;
		}

		public Builder setBackgroundColorRes(@ColorRes int backgroundColorRes) {
			backgroundColor = ContextCompat.getColor(RuntimeConfig.getApplication(), backgroundColorRes);
			return this;
		}

		public WatermarkDrawable build() {
			// A null or empty text becomes an empty string so createTextBitmap gets a non-null
			// value; zero text bounds then leave only the fixed padding, giving a blank 100 by 50
			// tile.
			if (TextUtils.isEmpty(text)) {
				CunLogger.debug(TAG, "Plz set watermark text string first!");
				text = "";
			}
			return new WatermarkDrawable(this);
		}
	}

	private WatermarkDrawable(Builder builder) {
		this(builder.text, builder.textSize, builder.textColor, builder.backgroundColor);
	}

	public WatermarkDrawable(@NonNull String text, float textSize, @ColorInt int textColor, @ColorInt int backgroundColor) {
		if (TextUtils.isEmpty(text)) {
			CunLogger.debug(TAG, "Plz set watermark text string first!");
		}
		Bitmap textBitmap = createTextBitmap(text, textSize, textColor, backgroundColor);
		// The next two lines set repeat tiling on both axes so the tile fills any bounds, and
		// match the target density to the bitmap's own so tiles are not rescaled.
		watermarkDrawable = new BitmapDrawable(null, textBitmap);
		watermarkDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		watermarkDrawable.setTargetDensity(textBitmap.getDensity());
	}

	@Override
	public void draw(@NonNull Canvas canvas) {
		// Draws repeated tiles over the bounds last forwarded through setBounds.
		watermarkDrawable.draw(canvas);
	}

	@Override
	public void setAlpha(int alpha) {
		watermarkDrawable.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		watermarkDrawable.setColorFilter(colorFilter);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Nullable
	@Override
	public ColorFilter getColorFilter() {
		return watermarkDrawable.getColorFilter();
	}

	@Override
	public int getOpacity() {
		return watermarkDrawable.getOpacity();
	}

	@Override
	public void setFilterBitmap(boolean filter) {
		watermarkDrawable.setFilterBitmap(filter);
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public boolean isFilterBitmap() {
		return watermarkDrawable.isFilterBitmap();
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public void setAutoMirrored(boolean mirrored) {
		watermarkDrawable.setAutoMirrored(mirrored);
	}

	@Override
	public int getChangingConfigurations() {
		return watermarkDrawable.getChangingConfigurations();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void getOutline(@NonNull Outline outline) {
		watermarkDrawable.getOutline(outline);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public int getAlpha() {
		return watermarkDrawable.getAlpha();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void setTint(int tintColor) {
		watermarkDrawable.setTint(tintColor);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void setTintList(ColorStateList tint) {
		watermarkDrawable.setTintList(tint);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void setTintMode(@NonNull PorterDuff.Mode tintMode) {
		watermarkDrawable.setTintMode(tintMode);
	}

	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		// Bounds go to the inner drawable, since it is the one that tiles and draws within them.
		watermarkDrawable.setBounds(left, top, right, bottom);
	}

	@Override
	public void setBounds(@NonNull Rect bounds) {
		watermarkDrawable.setBounds(bounds);
	}

	@Override
	public int getIntrinsicWidth() {
		// Reports the size of a single tile, not of the tiled area.
		return watermarkDrawable.getIntrinsicWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return watermarkDrawable.getIntrinsicHeight();
	}

	@Override
	public boolean getPadding(@NonNull Rect padding) {
		return watermarkDrawable.getPadding(padding);
	}

	private static Bitmap createTextBitmap(@NonNull String watermarkText, float textSize, @ColorInt int textColor, @ColorInt int
			backgroundColor) {

		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(textSize);
		Rect textRect = new Rect();
		textPaint.getTextBounds(watermarkText, 0, watermarkText.length(), textRect);
		// Center alignment makes the x passed to drawText the middle of the string, which
		// afterRotationTextXAxisMoveLength supplies.
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(textColor);
		// bitmap的宽为文本宽高中的较大值加100
		int bmWidth = textRect.height() >= textRect.width() ? textRect.height() + 100 : textRect.width() + 100;
		// bitmap的高为文本宽高中的较大值加50
		int bmHeight = textRect.height() >= textRect.width() ? textRect.height() + 50 : textRect.width() + 50;

		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		// Full line height from font top to bottom, used as the text's thickness when slanted.
		int fontWidth = (int) Math.abs(fontMetrics.top - fontMetrics.bottom);
		// 需要求出旋转后需要添加的长度
		int afterRotationAddedLength = (int) (fontWidth / Math.cos(Math.PI / 18));
		// 文本旋转10°后在bitmap宽度上产生的高度偏移
		int afterRotationHeightOffset = (int) (Math.tan(Math.PI / 18) * bmWidth);

		// Drops the origin below the rise the slant makes across the width plus one slanted line
		// height, then halfway into the rest. Example: bounds 200 by 30 give a 300 by 250 bitmap;
		// with font top -28 and bottom 7 the offsets are 52 and 35, so textCenter is 87 + 163 / 2
		// = 168.
		int textCenter = afterRotationHeightOffset + afterRotationAddedLength
				+ (bmHeight - afterRotationHeightOffset - afterRotationAddedLength) / 2;

		// Half the width measured along the slant, using integer division: 300 gives 304 / 2 =
		// 152.
		float afterRotationTextXAxisMoveLength = (int) (bmWidth / Math.cos(Math.PI / 18)) / 2;

		// Baseline offset that centers the span from font top to bottom on the rotated axis; with
		// top -28 and bottom 7 it is (int)(14 - 3.5) = 10.
		float textYAxisMoveLength = (int) (Math.abs(fontMetrics.top) / 2 - Math.abs(fontMetrics.bottom) / 2);

		Bitmap bitmap = Bitmap.createBitmap(bmWidth, bmHeight, Bitmap.Config.ARGB_8888);
		Canvas bitmapCanvas = new Canvas(bitmap);
		// Fills the whole tile first, so the background color shows around the text in every
		// repeat.
		bitmapCanvas.drawColor(backgroundColor);
		bitmapCanvas.save();
		// Moves the origin down to textCenter, then rotates by -10 degrees, turning the text
		// counterclockwise so it rises to the right; restore undoes both.
		bitmapCanvas.translate(0, textCenter);
		bitmapCanvas.rotate(-10);
		bitmapCanvas.drawText(watermarkText, afterRotationTextXAxisMoveLength, textYAxisMoveLength, textPaint);
		bitmapCanvas.restore();
		return bitmap;
	}
}
