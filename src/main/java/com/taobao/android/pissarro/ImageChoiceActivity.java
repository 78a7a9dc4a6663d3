/*
 * Shows a bottom-anchored, full-width sheet offering camera, gallery or cancel, and slides its
 * content up on open. Cancel and back go through the overridden finish, which slides the panel
 * down; the activity only truly finishes when CloseAnimationListener calls superFinish at the end
 * of the animation. Camera and gallery notify ServiceImpl, set RESULT_OK and finish at once, with
 * no exit animation.
 */
package com.taobao.android.pissarro;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.taobao.android.pissarro.external.ServiceImpl;
import com.taobao.android.pissarro.util.ScreenUtils;

public class ImageChoiceActivity extends FragmentActivity implements
		View.OnClickListener {
	private static final int ANIMATION_DURATION_MS = 250;
	private View contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate so that the window is created with the
		// floating style.
		setTheme(R.style.Pissarro_Float_Activity);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pissarro_choice_dialog);
		contentView = findViewById(R.id.content);
        contentView.startAnimation(createEnterAnimation());

		final View btnCameraChoice = findViewById(R.id.button_camera);
		btnCameraChoice.setOnClickListener(this);
		final View btnGalleryChoice = findViewById(R.id.button_gallery);
		btnGalleryChoice.setOnClickListener(this);
		findViewById(R.id.button_cancel).setOnClickListener(this);
		// set window attribution
		final Window window = getWindow();
		// BOTTOM gravity plus MATCH_PARENT width pins the sheet to the bottom edge across the
		// screen; the edited params take effect only through setAttributes.
		final WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.BOTTOM);
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
	}

	@Override
	public void finish() {
		Animation animation = createExitAnimation();
		animation.setAnimationListener(new CloseAnimationListener(this));
		if (contentView != null) {
			contentView.startAnimation(animation);
		} else {
			super.finish();
		}
	}

	/**
	 * Y runs from 1 to 0 of the view's own height, so the panel starts fully below its place and
	 * slides up over 250 ms.
	 */
	private Animation createEnterAnimation() {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1,
				Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(ANIMATION_DURATION_MS);
		return animation;
	}

	private Animation createExitAnimation() {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1);
		animation.setDuration(ANIMATION_DURATION_MS);
		// Fill-after holds the panel at its hidden end position between the end of the animation
		// and the real finish, so it does not flash back into view.
		animation.setFillAfter(true);
		return animation;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.button_cancel) {
			setResult(Activity.RESULT_CANCELED, null);
			ScreenUtils.handleCancel(this);
			this.finish();
		} else if (id == R.id.button_camera) {
			ServiceImpl.onCameraChosen(this);
			setResult(Activity.RESULT_OK, null);
			superFinish();
		} else if (id == R.id.button_gallery) {
			ServiceImpl.onGalleryChosen(this);
			setResult(Activity.RESULT_OK, null);
			superFinish();
		}
	}

	void superFinish() {
		super.finish();
	}
}
