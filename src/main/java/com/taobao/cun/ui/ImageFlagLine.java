/*
 * Draws a single row of equal-sized square flags, one per item, and draws the flag at the selected
 * index from a second bitmap. On the first draw that finds no unselected bitmap, the two bitmaps
 * are created in one of two ways: as circles painted from the color fields, or as images loaded
 * from resources by style type. After that they are reused until replaced through setFlag and
 * setFlagSelected. onMeasure and onDraw share the dp width and spacing fields, so the measured
 * width matches the span the flags are painted across.
 */
package com.taobao.cun.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 用图片绘制的一排标志，标出当前选中项
 *
 */
public class ImageFlagLine extends View {
	public ImageFlagLine(Context context,AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public ImageFlagLine(Context context) {
		this(context, null);
	}

	public ImageFlagLine(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**未选中标志外圆颜色*/
	private int normalFillColor = 0xFFF2F2F2;
	/**未选中标志边缘颜色*/
	private int normalStrokeColor = 0xFFF2F2F2;
	/**正选中标志外圆颜色*/
	private int selectedFillColor = 0xFFFFC000;
	/**选中标志边缘颜色*/
	private int selectedStrokeColor = 0xFFFFC000;
	
	/**
	 * Chooses how onDraw fills in missing bitmaps: true paints circles from the color fields, and
	 * false loads images by type. setColors sets it back to true.
	 */
	private boolean useGeneratedFlags = true;
	
	public void setColors(int normal, int selected) {
		useGeneratedFlags = true;
		this.normalFillColor = normal;
		this.normalStrokeColor = normal;
		this.selectedFillColor = selected;
		this.selectedStrokeColor = selected;
	}
	
	/**标志宽高,dp*/
	private int flagWidthDp = 8;
	public void setFlagWidthByDp(int flagWidthDp) {
		this.flagWidthDp = flagWidthDp;
	}
	
	/** 标志之间的间距,dp */
	private int flagInterval = 8;
	public void setFlagInterval(int interval) {
		this.flagInterval = interval;
	}

	/**标志数量*/
	private int size;
	/**
	 * A layout is requested only when the count changes, because onMeasure derives the width from
	 * size.
	 */
	public void setSize(int size) {
		if (this.size != size) {
			this.size = size;
			requestLayout();
		}
	}
	/**标志样式*/
	private int type;
	public void setType(int type) {
		this.type = type;
	}
	/** 当前选中索引 */
	private int selectedIndex = 0;
	/** 当前选中索引 */
	public void setSelectedIndex(int index) {
		// Wraps the index into range, so with 5 flags an index of 7 selects flag 2. When size is 0
		// the index is kept as given.
		if (size != 0) {
			index = index % size;
		}
		if (this.selectedIndex != index) {
			this.selectedIndex = index;
			// postInvalidate lets this be called off the UI thread, and a redraw is requested only
			// when the index actually changes.
			postInvalidate();
		}
	}

	/** 图片资源 */
	private Bitmap flag, flagSelected;
	// 绘制标志时复用的区域
	private Rect emptyR = new Rect();
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no flags nothing is drawn, and no bitmaps are created yet.
		if (size == 0)
			return;
		if (flag == null) {
			if (useGeneratedFlags) {
				createFlagBitmaps();
			} else {
				initFlags();
			}
		}
		// Step from one flag's left edge to the next is the flag width plus the spacing, so 8dp +
		// 8dp gives the pixel size of 16dp. Every flag shares the top edge at y = 0.
		int offset = ScreenUtil.dpToPx(flagWidthDp + flagInterval, getResources());
		int widthPx = ScreenUtil.dpToPx(flagWidthDp, getResources());
		int ofHorizontal = 0;
		int ofVertical = 0;
		for (int i = 0; i < size; i++) {
			emptyR.set(ofHorizontal, ofVertical, ofHorizontal + widthPx, ofVertical + widthPx);
			// Each bitmap is scaled into the square emptyR, so images of any size are drawn at
			// widthPx.
			Bitmap b = selectedIndex == i ? flagSelected : flag;
			canvas.drawBitmap(b, null, emptyR, null);
			ofHorizontal += offset;
		}
	}
	/**设置未选中标志*/
	public void setFlag(Bitmap bp) {
		flag = bp;
	}
	/**设置正选中标志*/
	public void setFlagSelected(Bitmap bp) {
		flagSelected = bp;
	}
	/**按样式从资源加载标志图片*/
	private void initFlags() {
	    // Each style type maps to its own pair of normal and selected drawables, which must be
	    // BitmapDrawables for the cast to succeed.
	    if (type == TYPE_ONE) {
	        flag = ((BitmapDrawable) getResources().getDrawable(ResourceIds.DrawableIds.image_line_flag_normal)).getBitmap();
	        flagSelected = ((BitmapDrawable) getResources().getDrawable(ResourceIds.DrawableIds.image_line_flag_selected)).getBitmap();
	    } else if (type == TYPE_TWO) {
	        flag = ((BitmapDrawable) getResources().getDrawable(ResourceIds.DrawableIds.image_line_flag_normal1)).getBitmap();
            flagSelected = ((BitmapDrawable) getResources().getDrawable(ResourceIds.DrawableIds.image_line_flag_selected1)).getBitmap();
	    }
	};
	/**按颜色生成圆形标志图片*/
	private void createFlagBitmaps() {
		int widthPx = ScreenUtil.dpToPx(flagWidthDp, getResources());
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(1);
		
		flag = Bitmap.createBitmap(widthPx, widthPx, Bitmap.Config.ARGB_8888);
		flag.eraseColor(Color.TRANSPARENT);
		Canvas temp = new Canvas(flag);
		paint.setColor(normalFillColor);
		paint.setStyle(Paint.Style.FILL);
		// Shifting by one halves the pixel width, so a 16px bitmap gets a circle centered at (8,
		// 8) with radius 8 that fills the square. The 1px stroke is then drawn over the fill's
		// edge.
		temp.drawCircle(widthPx >> 1, widthPx >> 1, widthPx >> 1, paint);
		paint.setColor(normalStrokeColor);
		paint.setStyle(Paint.Style.STROKE);
		temp.drawCircle(widthPx >> 1, widthPx >> 1, widthPx >> 1, paint);
		
		flagSelected = Bitmap.createBitmap(widthPx, widthPx, Bitmap.Config.ARGB_8888);
		flagSelected.eraseColor(Color.TRANSPARENT);
		Canvas tempSelected = new Canvas(flagSelected);
		paint.setColor(selectedFillColor);
		paint.setStyle(Paint.Style.FILL);
		tempSelected.drawCircle(widthPx >> 1, widthPx >> 1, widthPx >> 1, paint);
		paint.setColor(selectedStrokeColor);
		paint.setStyle(Paint.Style.STROKE);
		tempSelected.drawCircle(widthPx >> 1, widthPx >> 1, widthPx >> 1, paint);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width in dp covers all the flags plus the gaps between them, so 3 flags of 8dp with 8dp
		// spacing give 16 * 3 - 8 = 40dp. Height is one flag, and the parent's measure specs are
		// not consulted.
		int width = (flagWidthDp + flagInterval) * size - flagInterval;
		setMeasuredDimension(ScreenUtil.dpToPx(width, getResources()),
				ScreenUtil.dpToPx(flagWidthDp, getResources()));
	}
}
