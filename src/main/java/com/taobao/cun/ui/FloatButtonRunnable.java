/*
 * Runnable that calls FloatButton.settleButton on the button given at construction.
 */
package com.taobao.cun.ui;

public class FloatButtonRunnable implements Runnable{
	
	public final FloatButton floatButton;
	
	public FloatButtonRunnable(FloatButton floatButton) {
		this.floatButton = floatButton;
	}

	@Override
	public void run() {
		FloatButton.settleButton(floatButton);
	}
}
