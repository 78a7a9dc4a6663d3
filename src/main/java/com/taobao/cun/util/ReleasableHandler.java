/*
 * An Android Handler that stops queuing and delivering messages once deactivate() clears its
 * active flag. When built with an Activity, it also skips delivery after that Activity has been
 * garbage-collected, which it detects through a weak reference. A static flag shared by every
 * instance chooses between direct dispatch and dispatch inside a catch-all. Each message delivered
 * while active has its fields cleared afterwards, so handling code must not keep the Message.
 */
package com.taobao.cun.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 可释放的Handler。调用{@link #deactivate()}后不再发送和分发消息；
 * 若绑定了Activity，Activity被回收后不再分发消息。
 */
public class ReleasableHandler extends Handler {

	private boolean active = true;
	// 为 true 时直接分发消息，不捕获异常
	public static boolean safeDispatch = false;
	public static int dispatchMode;
	
	private WeakReference<Activity> activityRef;
	
	/**
	 * 设置是否直接分发消息（不捕获分发过程中的异常）
	 */ 
	public static void setSafeDispatch(boolean use){
		safeDispatch = use;
	}
	
	/**
	 * 设置分发模式
	 */ 
	public static void setDispatchMode(int use){
		dispatchMode = use;
	}
	
	@Override
	public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
		// Handler's sendMessage, sendMessageDelayed, post and postDelayed all route through this
		// method, so after deactivate() they return false without queuing anything.
		if (active) {
			return super.sendMessageAtTime(msg, uptimeMillis);
		}
		return false;
	}

	public ReleasableHandler() {
		super();
	}

	public ReleasableHandler(Callback c) {
		super(c);
	}

	public ReleasableHandler(Activity activity, Callback c) {
		this(c);
		// A weak reference keeps pending messages from holding the Activity alive.
		activityRef = new WeakReference<Activity>(activity);
	}
	
	public ReleasableHandler(Looper looper, Callback c) {
		super(looper, c);
	}

	public ReleasableHandler(Activity activity, Looper looper, Callback c) {
		this(looper, c);
		activityRef = new WeakReference<Activity>(activity);
	}
	
	public ReleasableHandler(Looper looper) {
		super(looper);
	}

	public ReleasableHandler(Activity activity, Looper looper) {
		this(looper);
		activityRef = new WeakReference<Activity>(activity);
	}

	@Override
	public void dispatchMessage(Message msg) {
		if (active) {
			if(safeDispatch){
				// If the Activity has been collected, the message is dropped without calling the
				// handler.
				if(activityRef != null){
					if (activityRef.get() != null){
						super.dispatchMessage(msg);
					} 
				} else {
					super.dispatchMessage(msg);
				}
			} else {
				// 忽略分发过程中抛出的异常
				try{
					if(activityRef != null){
						if (activityRef.get() != null){
							super.dispatchMessage(msg);
						} 
					} else {
						super.dispatchMessage(msg);
					}
				} catch (Exception e){
				}
			}
			// This is reached even when the Activity was gone, or when the handler threw inside
			// the catching branch; an exception in the direct branch skips it.
			resetMessage(msg);
		}
	}

	public void resetMessage(Message msg) {
		msg.what = 0;
		msg.arg1 = 0;
		msg.arg2 = 0;
		msg.obj = null;
		msg.replyTo = null;
		// Clearing the target detaches the Message from this handler.
		msg.setTarget(null);
	}

	public void deactivate() {
		active = false;
	}
}
