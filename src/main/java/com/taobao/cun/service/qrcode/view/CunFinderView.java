/*
 * Draws a scanner viewfinder overlay: white corner brackets at the view's four corners, and a ray
 * bitmap that sweeps downward over about a second, clipped to the frame and redrawn every 20 ms.
 * It also holds a zoom SeekBar at the bottom, whose 0 to 100 progress is mapped onto the camera
 * manager's zoom range; the bar returns to full opacity on each change and the hide task is posted
 * again a second later. onSizeChanged passes the size to prepareDrawingResources, and onDraw does
 * nothing until that has run. Each method first checks the static $ipChange hook and, when it is
 * set, hands the call to it instead of running its own body.
 */
package com.taobao.cun.service.qrcode.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.trace.TraceApi;
import com.taobao.cun.service.qrcode.R;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.CunLogger;

import java.util.HashMap;

import unnamed.BitmapUtils;
import unnamed.BundlePlatform;
import unnamed.CunCameraManager;
import unnamed.TraceLogger;

public final class CunFinderView extends RelativeLayout implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * Static hook checked at the top of every method; while it is null the normal bodies run.
	 */
	public static transient volatile IpChange $ipChange;

	private Context context;
	private Resources resources;
	private DisplayMetrics displayMetrics;

	private int cornerColor;
	private Paint paint;
	private Rect viewFinderRect;
	private static final int CORNER_LENGTH = 32;
	private static final int CORNER_THICKNESS = 8;

	private Bitmap rayBitmap;
	private Interpolator interpolator;

	private int viewWidth;
	private int viewHeight;
	/**
	 * Top edge of the ray bitmap in view coordinates; it starts a full view height above the frame
	 * so the bitmap slides in from above.
	 */
	private int scanLineY;
	/**
	 * Start of the current one-second sweep; interpolateScanLine resets it once a sweep completes.
	 */
	private long animationStartTime;
	private boolean rayVisible = true;
	private static final long FRAME_DELAY_MS = 20L;

	/**
	 * Cleared on detach so the next draw restarts the sweep from the top.
	 */
	private boolean initialized = false;
	private Handler handler = new Handler();
	public HashMap<String, String> extraParams = new HashMap<>();

	/**
	 * Posted one FADE_DURATION_MS after the last resetFadeTimer call; a newer call cancels the
	 * pending post first.
	 */
	private Runnable hideRunnable = new ScanStarter(this);

	private static final long FADE_DURATION_MS = 1000;

	private View seekBarContainer;
	private SeekBar zoomSeekBar;
	private CunCameraManager cameraManager;

	private static final String TAG = "CunFinderView";

	// 一个简单的埋点
	private TraceApi tracer;

	public CunFinderView(Context context) {
		super(context);
		initView(context);
	}

	public CunFinderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initView(context);
	}

	public CunFinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Builds the zoom bar and registers both listeners; the seek bar layout is inflated with no
	 * parent, so its size and position come only from the LayoutParams set below.
	 */
	public void initView(Context context) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[] {
					this, context });
			return;
		}
		this.context = context;
		this.resources = getResources();
		this.displayMetrics = context.getResources().getDisplayMetrics();

		interpolator = new AccelerateInterpolator();

		seekBarContainer = LayoutInflater.from(context).inflate(
				R.layout.qrcode_finder_view_seekbar, null);
		zoomSeekBar = (SeekBar) seekBarContainer
				.findViewById(R.id.cun_finder_view_seek_bar);
		zoomSeekBar.setOnSeekBarChangeListener(this);

		// An 18 dp tall bar across the full width, pinned to the bottom with 4 dp margins on the
		// bottom, left and right.
		LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(
						getContext(), 18.0f));
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.bottomMargin = ScreenUtil.dpToPx(
				getContext(), 4.0f);
		lp.leftMargin = ScreenUtil.dpToPx(getContext(),
				4.0f);
		lp.rightMargin = ScreenUtil.dpToPx(
				getContext(), 4.0f);

		addView(seekBarContainer, lp);

		// A tap anywhere on the overlay asks the camera manager to autofocus, through onClick.
		setOnClickListener(this);

		// Shows the bar and schedules the first hide run, so the bar is visible when the view
		// appears.
		resetFadeTimer();
		this.tracer = BundlePlatform.getService(TraceApi.class);
		// A ViewGroup skips onDraw by default; without this the corners and ray would not be
		// drawn.
		this.setWillNotDraw(false);
	}

	/**
	 * 慢慢隐藏seekbar
	 */
	// 隐藏seekbar
	public void fadeOut() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a.()V", new Object[] { this });
			return;
		}
		if (seekBarContainer != null) {
			// Clearing the animation first stops any earlier fade from fighting the new one.
			seekBarContainer.clearAnimation();
			seekBarContainer.animate().alpha(0).setDuration(FADE_DURATION_MS);
		}
	}

	/**
	 * 显示seekbar并重置隐藏时间
	 */
	public void resetFadeTimer() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("b.()V", new Object[] { this });
			return;
		}
		if (seekBarContainer != null) {
			seekBarContainer.clearAnimation();
			seekBarContainer.setAlpha(1);
		}
		// Removing before posting keeps at most one pending hide, so rapid zoom changes keep
		// pushing it back.
		handler.removeCallbacks(hideRunnable);
		handler.postDelayed(hideRunnable, FADE_DURATION_MS);
	}

	/**
	 * zoom in
	 * 
	 * @param range
	 *            增加的进度，结果最大为100
	 */
	public void zoomIn(int range) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a.(I)V", new Object[] { this, new Integer(
					range) });
			return;
		}
		// setProgress notifies onProgressChanged when the value changes, which applies the camera
		// zoom and resets the fade timer. Example: progress 95, range 10 gives 105, clamped to
		// 100.
		if (zoomSeekBar != null) {
			int progress = zoomSeekBar.getProgress();
			int newProgress = progress + range;
			newProgress = newProgress <= 100 ? newProgress : 100;
			zoomSeekBar.setProgress(newProgress);
		}
	}

	/**
	 * zoom out
	 * 
	 * @param range
	 *            减少的进度，结果最小为0
	 */
	public void zoomOut(int range) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("b.(I)V", new Object[] { this, new Integer(
					range) });
			return;
		}
		// Clamped at 0 only; example: progress 5, range 10 gives -5, set as 0.
		if (zoomSeekBar != null) {
			int progress = zoomSeekBar.getProgress();
			int newProgress = progress - range;
			newProgress = newProgress >= 0 ? newProgress : 0;
			zoomSeekBar.setProgress(newProgress);
		}
	}

	/**
	 * set Camera zoom
	 * 
	 * @param zoom
	 *            zoom进度，限制在0-100
	 */
	public void setCameraZoom(int zoom) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setCameraZoom.(I)V", new Object[] { this,
					new Integer(zoom) });
			return;
		}
		// Clamps into 0 to 100, then goes through the same SeekBar listener path as the zoom
		// buttons.
		if (zoomSeekBar != null) {
			if (zoom < 0) {
				zoom = 0;
			} else if (zoom > 100) {
				zoom = 100;
			}
			zoomSeekBar.setProgress(zoom);
		}

	}

	public void setCunCameraManager(CunCameraManager cameraManager) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setCunCameraManager.(Lczv;)V", new Object[] { this,
					cameraManager });
			return;
		}
		this.cameraManager = cameraManager;
	}

	/**
	 * Needs a known size; until onSizeChanged has set viewWidth and viewHeight, rayBitmap stays
	 * null and onDraw just skips the ray.
	 */
	public void prepareDrawingResources() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("c.()V", new Object[] { this });
			return;
		}
		cornerColor = ContextCompat.getColor(getContext(), R.color.finder_corner);
		BitmapDrawable drawable = (BitmapDrawable) getContext().getResources()
				.getDrawable(R.drawable.viewfinder_ray);

		if (viewWidth > 0 && viewHeight > 0) {
			// The ray is scaled to the full view size, so it covers the frame width and its height
			// sets the sweep length.
			rayBitmap = BitmapUtils.scaleBitmap(drawable.getBitmap(), viewWidth,
					viewHeight);
		}

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// The frame is the whole view, from (0,0) to (viewWidth, viewHeight).
		viewFinderRect = getViewFinderRect();
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("onSizeChanged.(IIII)V", new Object[] { this,
					new Integer(w), new Integer(h), new Integer(oldw),
					new Integer(oldh) });
			return;
		}
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		// Rebuilds the bitmap, paint and frame on every resize so they follow the new size.
		prepareDrawingResources();
	}

	@Override
	public void onDraw(Canvas canvas) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[] { this,
					canvas });
			return;
		}
		// Null until the first onSizeChanged, so nothing is drawn before layout.
		if (viewFinderRect == null) {
			return;
		}
		if (!initialized) {
			initialized = true;
			scanLineY = viewFinderRect.top - viewHeight;
			animationStartTime = System.currentTimeMillis();
		}

		// 绘制四个转角
		paint.setColor(Color.WHITE);

		// top-left 对焦框左上角
		canvas.drawRect(viewFinderRect.left, viewFinderRect.top,
				viewFinderRect.left + CORNER_LENGTH, viewFinderRect.top
						+ CORNER_THICKNESS, paint);
		canvas.drawRect(viewFinderRect.left, viewFinderRect.top,
				viewFinderRect.left + CORNER_THICKNESS, viewFinderRect.top
						+ CORNER_LENGTH, paint);

		// top-right 对焦框右上角
		canvas.drawRect(viewFinderRect.right - CORNER_LENGTH,
				viewFinderRect.top, viewFinderRect.right, viewFinderRect.top
						+ CORNER_THICKNESS, paint);
		canvas.drawRect(viewFinderRect.right - CORNER_THICKNESS,
				viewFinderRect.top, viewFinderRect.right, viewFinderRect.top
						+ CORNER_LENGTH, paint);

		// bottom-left
		canvas.drawRect(viewFinderRect.left, viewFinderRect.bottom
				- CORNER_THICKNESS, viewFinderRect.left + CORNER_LENGTH,
				viewFinderRect.bottom, paint);
		canvas.drawRect(viewFinderRect.left, viewFinderRect.bottom
				- CORNER_LENGTH, viewFinderRect.left + CORNER_THICKNESS,
				viewFinderRect.bottom, paint);

		// bottom-right
		canvas.drawRect(viewFinderRect.right - CORNER_LENGTH,
				viewFinderRect.bottom - CORNER_THICKNESS, viewFinderRect.right,
				viewFinderRect.bottom, paint);
		canvas.drawRect(viewFinderRect.right - CORNER_THICKNESS,
				viewFinderRect.bottom - CORNER_LENGTH, viewFinderRect.right,
				viewFinderRect.bottom, paint);

		// 绘制扫描条
		scanLineY = interpolateScanLine(viewFinderRect.top - viewHeight,
				viewFinderRect.bottom + 10, System.currentTimeMillis());

		// Past one second the progress exceeds 1 and the curve overshoots; at 1100 ms it gives
		// 1.21, top near 1148, which is past 810 and snaps back to -800.
		if (scanLineY > (viewFinderRect.bottom + 10)) {
			scanLineY = viewFinderRect.top - viewHeight;
		}

		canvas.save();
		// Clipping keeps the parts of the ray above or below the frame from being drawn.
		canvas.clipRect(viewFinderRect);
		if (rayVisible) {
			if (rayBitmap != null) {
				canvas.drawBitmap(rayBitmap, viewFinderRect.left, scanLineY,
						paint);
			}
		}
		canvas.restore();

		// Schedules the next frame for the frame area only, which keeps the sweep running as long
		// as the view is drawn.
		postInvalidateDelayed(FRAME_DELAY_MS, viewFinderRect.left,
				viewFinderRect.top, viewFinderRect.right, viewFinderRect.bottom);
	}

	private Rect getViewFinderRect() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return (Rect) ipChange.ipc$dispatch("getViewFinderRect.()Landroid/graphics/Rect;", new Object[] { this });
		}
		return new Rect(0, 0, viewWidth, viewHeight);
	}

	@Override
	public void onDetachedFromWindow() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("onDetachedFromWindow.()V", new Object[] { this });
			return;
		}
		super.onDetachedFromWindow();

		// Dropping these references and clearing initialized means a reattached view restarts the
		// sweep on its next draw.
		context = null;
		resources = null;
		initialized = false;
		displayMetrics = null;
	}

	/**
	 * Maps time to a position: progress is elapsed ms divided by 1000, passed through the
	 * accelerating interpolator and scaled linearly from start to end.
	 */
	public int interpolateScanLine(int start, int end, long currentTimeMs) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return ((Number)ipChange.ipc$dispatch("a.(IIJ)I", new Object[] { this, new Integer(start),
					new Integer(end), new Long(currentTimeMs) })).intValue();
		}
		long timeElapsedMs = currentTimeMs - animationStartTime;
		float progress = (float) timeElapsedMs / (float) 1000L;

		// The start time is reset for the next sweep, but this call still uses the progress of 1
		// or more, so its result can land past end.
		if (progress >= 1.0f) {
			animationStartTime = System.currentTimeMillis();
		}

		// Example: start 0, end 100 at progress 0.5 gives 0 + 100 * 0.25 = 25.
		return (int) (start + (end - start)
				* interpolator.getInterpolation(progress));
	}

	public void enableRay() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("d.()V", new Object[] { this });
			return;
		}
		// Only toggles a flag; onDraw checks it each frame, so the change shows up on the next
		// redraw.
		rayVisible = true;
	}

	public void disableRay() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("e.()V", new Object[] { this });
			return;
		}
		rayVisible = false;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("onProgressChanged.(Landroid/widget/SeekBar;IZ)V",
					new Object[] { this, seekBar, new Integer(progress),
							new Boolean(fromUser) });
			return;
		}
		// Reached for user drags and for setProgress calls from the zoom methods alike; each one
		// shows the bar again.
		CunLogger.info(TAG, "seekbar progress: " + progress);
		resetFadeTimer();
		if (cameraManager != null) {
			if (cameraManager.getPreviewSize() != null) {
				// 预览尺寸不为空 表示预览获取成功 zoom才有意义
				TraceLogger.logEventWithParams("ScanChangeZoom", null);
				// Scales progress into the camera's range and truncates; example: max zoom 30 at
				// progress 33 gives 9.9, applied as 9.
				cameraManager.setZoom((int) (cameraManager.getMaxZoom() * (progress / 100f)));
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("onStartTrackingTouch.(Landroid/widget/SeekBar;)V",
					new Object[] { this, seekBar });
			return;
		}

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("onStopTrackingTouch.(Landroid/widget/SeekBar;)V",
					new Object[] { this, seekBar });
			return;
		}

	}

	@Override
	public void onClick(View v) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",
					new Object[] { this, v });
			return;
		}
		// 触发自动聚焦
		if (cameraManager != null) {
			cameraManager.requestAutoFocus();
		}
	}

	/**
	 * Routes a super call by the hash of its name string: one value goes to onSizeChanged with the
	 * four boxed ints unpacked, the other to onDetachedFromWindow, and any other string throws
	 * InstantReloadException.
	 */
	public static Object ipc$super(CunFinderView view, String s, Object... os) throws InstantReloadException {
		int hashCode = s.hashCode();
		if (hashCode != 949399698) {
			if (hashCode != 1389530587) {
				throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
						s, Integer.valueOf(s.hashCode()), "com/taobao/cun/service/qrcode/view/CunFinderView"));
			}
			view.super$onSizeChanged(((Number) os[0]).intValue(), ((Number) os[1]).intValue(),
					((Number) os[2]).intValue(), ((Number) os[3]).intValue());
			return null;
		}
		view.super$onDetachedFromWindow();
		return null;
	}

	/**
	 * Lets the static ipc$super reach the RelativeLayout version of onSizeChanged, which a plain
	 * call on the view would not.
	 */
	private void super$onSizeChanged(int p0, int p1, int p2, int p3) {
		super.onSizeChanged(p0, p1, p2, p3);
	}

	private void super$onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
