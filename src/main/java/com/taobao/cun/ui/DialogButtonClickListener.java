/*
 * Closes the given dialog on any click, then forwards the click to the left, middle or right
 * listener, chosen by the clicked view's id.
 */
package com.taobao.cun.ui;

import android.app.Dialog;
import android.view.View;

public final class DialogButtonClickListener implements View.OnClickListener {
  /**
   * Dismissed unconditionally at the start of every click.
   */
  public final Dialog dialog;
  public final View.OnClickListener leftListener;
  public final View.OnClickListener midListener;
  public final View.OnClickListener rightListener;
  
  public DialogButtonClickListener(Dialog dialog, View.OnClickListener leftListener, View.OnClickListener midListener, View.OnClickListener rightListener) {
	  this.dialog = dialog;
	  this.leftListener = leftListener;
	  this.midListener = midListener;
	  this.rightListener = rightListener;
  }

  @Override
public void onClick(View v) {
      dialog.dismiss();
      
      // Ids other than the three dialog button ids, and null listeners, end the handling right
      // after the dismissal.
      int id = v.getId();
      if (id == R.id.dialog_left_button) {
          if(leftListener != null) {
        	  leftListener.onClick(v);
          }
      } else if (id == R.id.dialog_mid_button) {
        	if(midListener!=null){
        		midListener.onClick(v);
        	}
      } else if (id == R.id.dialog_right_button) {
          if(rightListener != null) {
        	  rightListener.onClick(v);
          }
      }      
  }
}
