/*
 * Dismisses its dialog whenever any attached view is clicked. It then passes the click to
 * whichever of the left, middle or right listeners matches the view's id.
 */
package com.taobao.cun.ui;

import android.app.Dialog;
import android.view.View;

public final class DialogButtonClickListenerAlt implements View.OnClickListener {
  public final Dialog dialog;
  public final View.OnClickListener leftListener;
  public final View.OnClickListener midListener;
  public final View.OnClickListener rightListener;
  
  public DialogButtonClickListenerAlt(Dialog dialog, View.OnClickListener leftListener, View.OnClickListener midListener, View.OnClickListener rightListener) {
	  this.dialog = dialog;
	  this.leftListener = leftListener;
	  this.midListener = midListener;
	  this.rightListener = rightListener;
  }

  @Override
public void onClick(View v) {
      // Dismissal happens for every click, including views whose id matches none of the three
      // buttons.
      dialog.dismiss();
      int id = v.getId();
      if (id == R.id.dialog_left_button) {
          if(leftListener != null) {
        	  leftListener.onClick(v);
          }
      } else if (id == R.id.dialog_mid_button) {
            // A missing middle listener leaves the click handled by the dismissal alone.
            if(midListener != null) {
          	  midListener.onClick(v);
            }
      } else if (id == R.id.dialog_right_button) {
          if(rightListener != null) {
        	  rightListener.onClick(v);
          }
      }      
  }
}
