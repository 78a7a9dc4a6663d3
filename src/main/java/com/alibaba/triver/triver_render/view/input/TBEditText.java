/*
 * An EditText that tells one registered listener when the back key is released, before the IME
 * handles it, so the embed view can drop focus as the keyboard closes.
 */
package com.alibaba.triver.triver_render.view.input;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class TBEditText extends EditText {
    public TBEditText(Context context) {
        super(context);
    }

    public TBEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TBEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public TBEditText(Context context, AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Holds at most one listener; setting a new one replaces the old, and null turns the callback
     * off.
     */
    private OnKeyBoardHideListener keyBoardHideListener;

    public interface OnKeyBoardHideListener {
        void onKeyBoardHide();
    }

    public void setKeyBordHideListener(OnKeyBoardHideListener listener) {
        keyBoardHideListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the release of back triggers the listener; the press goes straight to the
            // default handling.
            if(event.getAction() == KeyEvent.ACTION_UP) {
                super.onKeyPreIme(keyCode, event);

                if (null != keyBoardHideListener) {
                    keyBoardHideListener.onKeyBoardHide();
                }
                // Returns false after notifying, so the event still reaches the IME, which can
                // then hide the keyboard.
                return false;
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
