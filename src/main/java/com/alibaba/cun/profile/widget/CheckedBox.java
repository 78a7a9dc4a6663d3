/*
 * An image view used as a checkbox: setChecked keeps the checked flag and the shown drawable in
 * step, and every constructor starts with the unchecked image.
 */
package com.alibaba.cun.profile.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alibaba.cun.profile.R;

public class CheckedBox extends ImageView {

    public boolean checked;
    public CheckedBox(Context context) {
        super(context);

        init();
    }

    public CheckedBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public CheckedBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Shows the unchecked image without touching the flag, which matches the flag's default of
     * false.
     */
    public void init(){
        this.setImageResource(R.drawable.profile_box_unchecked);
    }

    public void setChecked(boolean checked){
        // Writing the public field directly leaves the image unchanged; only this method updates
        // both.
        this.checked = checked;

        if(checked){
            this.setImageResource(R.drawable.profile_box_checked);
        }else {
            this.setImageResource(R.drawable.profile_box_unchecked);
        }
    }

    public boolean isChecked(){
        return checked;
    }
}
