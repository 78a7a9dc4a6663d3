/*
 * Turns touch events on a TouchImageView into drag, pinch-zoom, tap and double-tap actions. It
 * drives them through a small state field, mode, that lives on the view: DOWN resets mode to 0, a
 * move past 10 px switches it to dragging, and a second finger switches it to pinching. Each event
 * reads and writes the view's shared matrices, points, zoom and inertia fields directly, with
 * helper calls to static TouchImageView methods. After every event the current matrix is applied
 * and the view redrawn.
 */
package com.taobao.cun.ui;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Timer;

public class TouchImageTouchListener implements View.OnTouchListener{
	public static transient volatile IpChange $ipChange;
	public final TouchImageView imageView;
	
    public TouchImageTouchListener(TouchImageView imageView) {
    	this.imageView = imageView;
	}
    
    /**
	 * 移动和缩放事件处理，不支持旋转
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return (Boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[] {this, v, event});
		}
		// The wrapper is built from the raw event; the coordinates and action below are read from
		// it.
		TouchImageView.TouchEventInfo eventInfo = imageView.new TouchEventInfo(event);
		// When the view has a scale detector, it sees every event. The manual pinch code in the
		// move branch then stays off.
		if (null != TouchImageView.getScaleDetector(imageView)) {
			((ScaleGestureDetector) TouchImageView.getScaleDetector(imageView)).onTouchEvent(event);
		}
		// Offsets are refreshed from the matrix first, so the clamping below works with current
		// values.
		TouchImageView.updateMatrixValues(imageView);
		PointF current = new PointF(eventInfo.getX(), eventInfo.getY());
		// mode: 0 无操作, 1 拖动, 2 缩放, 3 第二个手指按下
		switch (eventInfo.getAction() & MotionEvent.ACTION_MASK) {
			// A new gesture stops any inertia, saves the matrix, and records the touch point both
			// as the drag origin and as the tap origin.
			case MotionEvent.ACTION_DOWN:
				TouchImageView.setInertiaRunning(imageView,false);
				imageView.touchReleased = false;
				imageView.savedMatrix.set(imageView.currentMatrix);
				imageView.lastPoint.set(eventInfo.getX(), eventInfo.getY());
				imageView.startPoint.set(imageView.lastPoint);
				imageView.mode = 0;
				imageView.setPressed(true);
				//图片切换跟随setPressed变化
				TouchImageView.switchImage(imageView,0);
				break;
			// A second finger starts a pinch only when the fingers are more than 10 px apart.
			// Closer than that, mode stays 3 and moves do nothing.
			case MotionEvent.ACTION_POINTER_DOWN:
				imageView.mode = 3;
				imageView.oldDistance = TouchImageView.spacing(imageView,eventInfo);
				if (imageView.oldDistance > 10f) {
					imageView.savedMatrix.set(imageView.currentMatrix);
					TouchImageView.computeMidPoint(imageView, imageView.midPoint, eventInfo);
					imageView.mode = 2;
				}
				imageView.setPressed(false);
				TouchImageView.resetImageSwitch(imageView);
				break;
			case MotionEvent.ACTION_MOVE: {
				imageView.touchReleased = false;
				// Mode 0 waits until the finger has moved at least 10 px on one axis from
				// startPoint. Until then, UP can still count the touch as a tap.
				if (imageView.mode == 0) {
					//1.只是按下，没有移动操作前,可以触发点击事件，也可以触发图片切换事件
					float xDiff = Math.abs(current.x - imageView.startPoint.x);
					float yDiff = Math.abs(current.y - imageView.startPoint.y);
					if ((xDiff >= 10) || (yDiff >= 10)) {
						imageView.mode = 1;
						if (!TouchImageView.isClickDisabled(imageView)) {
							imageView.setPressed(false);
							//移动手势出现，触发切换事件
							TouchImageView.resetImageSwitch(imageView);
						}
					}
				}else if (imageView.mode == 1) {
					// 1.正常移动，需要支持惯性功能
					float dx = current.x - imageView.lastPoint.x;
					float dy = current.y - imageView.lastPoint.y;
					long duration = System.currentTimeMillis();
					// The speed is the distance since the last move divided by the elapsed ms,
					// damped by 0.9. For example, 20 px in 10 ms gives 1.8.
					imageView.inertiaSpeed = (float) TouchImageView.distance(imageView,current, imageView.lastPoint) / (duration - imageView.lastMoveTime) * 0.9f;
					imageView.lastMoveTime = duration;
					TouchImageView.translateBy(imageView,dx, dy);
					//惯性运动
					imageView.inertiaDelta.set(dx, dy);
					imageView.lastPoint.set(current.x, current.y);
				} else if (null == TouchImageView.getScaleDetector(imageView) && imageView.mode == 2) {
					float newDist = TouchImageView.spacing(imageView, eventInfo);
					if (event.getPointerCount() < 2) {
						break;
					}
					// A step in finger spacing under 10 px or over 50 px is ignored, so that
					// jitter and sudden jumps do not zoom.
					if (10f > Math.abs(imageView.oldDistance - newDist) || Math.abs(imageView.oldDistance - newDist) > 50) {
						break;
					}
					float scale = newDist / imageView.oldDistance;
					imageView.oldDistance = newDist;
					float oldZoom = imageView.currentZoom;
					// Example: old zoom 1.8, spacing going from 100 to 120 gives scale 1.2 and
					// zoom 2.16. With maxZoom 2, zoom is clamped to 2 and scale becomes 2 / 1.8,
					// about 1.11.
					imageView.currentZoom *= scale;
					
					if (imageView.currentZoom > imageView.maxZoom) {
						imageView.currentZoom = imageView.maxZoom;
						scale = imageView.maxZoom / oldZoom;
					}else if (imageView.currentZoom < imageView.minZoom) {
						imageView.currentZoom = imageView.minZoom;
						scale = imageView.minZoom / oldZoom;
					}
					TouchImageView.calculateBounds(imageView);
					// If the scaled image still fits the view on either axis, it scales around the
					// view centre, and when it shrinks it is re-centred.
					if (imageView.imageWidth * imageView.currentZoom <= imageView.viewWidth 
							|| imageView.imageHeight * imageView.currentZoom <= imageView.viewHeight) {
						imageView.currentMatrix.postScale(scale, scale, imageView.viewWidth / 2.0f,
								imageView.viewHeight / 2.0f);
						if (scale < 1) {
							TouchImageView.updateMatrixValues(imageView);
							if (scale < 1) {
								TouchImageView.centerImage(imageView);
							}
						}
					} else {
						// Otherwise it scales around the finger midpoint. When it shrinks, each
						// offset is pushed back into the range from -maxOffset to 0, so no gap
						// opens at an edge.
						PointF mid = TouchImageView.getMidPoint(imageView,eventInfo);
						imageView.currentMatrix.postScale(scale, scale, mid.x, mid.y);
						TouchImageView.updateMatrixValues(imageView);
						if (scale < 1) {
							if (imageView.offsetX < -imageView.maxOffsetX) {
								imageView.currentMatrix.postTranslate(-(imageView.offsetX + imageView.maxOffsetX), 0);
							}else if (imageView.offsetX > 0) {
								imageView.currentMatrix.postTranslate(-imageView.offsetX, 0);
							}

							if (imageView.offsetY < -imageView.maxOffsetY) {
								imageView.currentMatrix.postTranslate(0, -(imageView.offsetY + imageView.maxOffsetY));
							}else if (imageView.offsetY > 0) {
								imageView.currentMatrix.postTranslate(0, -imageView.offsetY);
							}
						}
					}
				
					TouchImageView.onZoomChanged(imageView);
				}
			}
			break;
			case MotionEvent.ACTION_UP:
				imageView.touchReleased = true;
				imageView.mode = 0;
				// A release counts as a tap only when the finger stayed within 10 px of startPoint
				// on both axes.
				int xDiff = (int) Math.abs(eventInfo.getX() - imageView.startPoint.x);
				int yDiff = (int) Math.abs(eventInfo.getY() - imageView.startPoint.y);
				if (xDiff < 10 && yDiff < 10) {
					long lastTime = System.currentTimeMillis();
					// A second tap within 600 ms of the first is a double tap. It cancels the
					// pending single-tap timer, then toggles between zoom 1 and maxZoom around the
					// tap point, or else goes back to minZoom around the centre.
					if (lastTime - imageView.lastClickTime <= 600) {
						//双击图片事件
						if (null != TouchImageView.getClickTimer(imageView)) {
							TouchImageView.getClickTimer(imageView).cancel();
						}
						if (imageView.currentZoom == 1) {
							float scale = imageView.maxZoom / imageView.currentZoom;
							imageView.currentMatrix.postScale(scale, scale,imageView.startPoint.x,imageView.startPoint.y);
							imageView.currentZoom = imageView.maxZoom;
						}else {
							imageView.currentMatrix.postScale(imageView.minZoom / imageView.currentZoom, imageView.minZoom / imageView.currentZoom, imageView.viewWidth / 2.0f,imageView.viewHeight / 2.0f);
							imageView.currentZoom = imageView.minZoom;
						}
						TouchImageView.calculateBounds(imageView);
						TouchImageView.translateBy(imageView,0.0f,0.0f);
						// Resetting the time means a third quick tap starts a new pair instead of
						// counting as another double tap.
						imageView.lastClickTime = 0;
					}else if (!TouchImageView.isClickDisabled(imageView)) {
						// A first tap records its time and schedules ResetZoomTask 300 ms later. A
						// double tap inside that window cancels it.
						imageView.lastClickTime = lastTime;
						TouchImageView.setClickTimer(imageView,new Timer());
						TouchImageView.getClickTimer(imageView)
								.schedule(new TouchImageView.ResetZoomTask(TouchImageView.getClickHandler(imageView),null), 300L);
					}
					
					if (imageView.currentZoom == imageView.minZoom) {
						TouchImageView.centerImage(imageView);
					}
					
				}
				imageView.setPressed(false);
				//图片切换跟随setPressed变化
				TouchImageView.resetImageSwitch(imageView);
				break;
			case MotionEvent.ACTION_CANCEL:
				imageView.setPressed(false);
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// When one finger lifts, the gesture goes back to mode 0 and inertia is cleared.
				// The remaining finger must pass the 10 px check again before it drags.
				imageView.mode = 0;
				imageView.inertiaSpeed = 0;
				imageView.savedMatrix.set(imageView.currentMatrix);
				imageView.oldDistance = TouchImageView.spacing(imageView,eventInfo);
				break;
		}

		// The matrix is applied and the view redrawn after every event, and the event is always
		// consumed.
		imageView.setImageMatrix(imageView.currentMatrix);

		imageView.invalidate();
		return true; // indicate event was handled
	}

}
