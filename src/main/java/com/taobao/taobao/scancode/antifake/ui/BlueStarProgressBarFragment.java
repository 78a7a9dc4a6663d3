/*
 * Shows a plain progress layout, logs a flow-tracking event each time its view is built, and can
 * hide itself.
 */
package com.taobao.taobao.scancode.antifake.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.FlowTracker;
import unnamed.Resources;

public class BlueStarProgressBarFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FlowTracker.getInstance().track("BlueStar_UI_flowerFragment_Loading");
		return inflater.inflate(Resources.layout.antifake_progress_bar, container,
				false);
	}

	public void hide() {
		// commitAllowingStateLoss avoids throwing if the host already saved its state; the
		// fragment stays added, only hidden.
		getFragmentManager().beginTransaction().hide(this)
				.commitAllowingStateLoss();
	}
}
