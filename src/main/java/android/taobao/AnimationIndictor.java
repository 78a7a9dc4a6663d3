/*
 * Draws one sliding indicator view across a row or column of equal tab slots. The owner sets the
 * tab count and, optionally, a drawable, then calls animateIndictor with a slot index. The
 * indicator child is created lazily in the first changed layout pass and sized to one slot. An
 * index chosen before that pass is replayed then, without animation. The position is kept in
 * mCurrentIndex and shown by a fill-after TranslateAnimation rather than by moving the view.
 */
package android.taobao;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

@Deprecated
public class AnimationIndictor extends LinearLayout {
	
	/**多少个item*/
	private int mTabCount;
	/**当前item*/
	private int mCurrentIndex = 0;
	/**指示器*/
	private View mIndictor;
	/**指示器*/
	private Drawable mIndictorDrawable;
	
	private LayoutParams mParams = null;

	public AnimationIndictor(Context context) {
		super(context);
		mParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	public AnimationIndictor(Context context, AttributeSet attrs) {
		super(context, attrs);
		mParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	public void setTabCount(int count) {
		mTabCount = count;
	}
	
	public void setIndictorDrawable(Drawable indictor) {
		mIndictorDrawable = indictor;
		if (mIndictor != null) {
			//注意，这里得在主线程执行
			mIndictor.setBackgroundDrawable(mIndictorDrawable);
		}
	}

	/**
	 * 跳动到指定单元
	 * @param index
	 * @param animation
	 */
	public void animateIndictor(int index, boolean animation) {
		if (index != mCurrentIndex) {
			animateIndictorInner(index, animation);
		}
	}

	private void animateIndictorInner(int index, boolean animation) {
		// Offsets use an integer slot width: a width of 720 with 4 tabs gives 180, so moving from
		// index 1 to 3 translates from 180 to 540.
		float pre = mCurrentIndex * (getWidth() / mTabCount);
		float now = index * (getWidth() / mTabCount);
		TranslateAnimation anim = new TranslateAnimation(pre, now, 0, 0);
		if (animation) {
			anim.setDuration(200);
		} else {
			anim.setDuration(0);
		}
		// Keeps the view at the end offset once the animation finishes.
		anim.setFillAfter(true);
		// The index is stored even when no indicator exists yet, so onLayout can replay it.
		mCurrentIndex = index;
		if (mIndictor != null) {
			mIndictor.setAnimation(anim);
			mIndictor.startAnimation(anim);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed && mIndictor == null) {
			int orientation = getOrientation();
			mIndictor = new View(getContext());
			if (mIndictorDrawable != null) {
				mIndictor.setBackgroundDrawable(mIndictorDrawable);
			}
			if (orientation == HORIZONTAL) {
				mParams.width = (r - l) / mTabCount;
				mParams.height = LayoutParams.FILL_PARENT;
			} else {
				mParams.width = LayoutParams.FILL_PARENT;
				mParams.height = (b - t) / mTabCount;
			}
			// addViewInLayout appends the child (index -1) without requesting another layout pass.
			addViewInLayout(mIndictor, -1, mParams);
			if (mCurrentIndex != 0) {
				animateIndictorInner(mCurrentIndex, false);
			}
		}
	}
	
}
