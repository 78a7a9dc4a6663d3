/*
 * Dispatches a click on the left, middle or right dialog button to the listener given for it,
 * matched by view id, and closes the dialog first only when dismissEnabled is set. With
 * dismissEnabled false the dialog stays open, so the delegate decides when it closes. Null
 * listeners and other ids are ignored.
 */
package com.taobao.cun.ui;

import android.app.Dialog;
import android.view.View;

public final class ConditionalDialogButtonClickListener implements View.OnClickListener {
  /**
   * Fixed at construction; false keeps the dialog on screen after every button click, whichever
   * listener runs.
   */
  public final boolean dismissEnabled;
  public final Dialog dialog;
  public final View.OnClickListener leftListener;
  public final View.OnClickListener midListener;
  public final View.OnClickListener rightListener;
  
  public ConditionalDialogButtonClickListener(boolean dismissEnabled,
                                              Dialog dialog,
                                              View.OnClickListener leftListener,
                                              View.OnClickListener midListener,
                                              View.OnClickListener rightListener) {
      this.dismissEnabled = dismissEnabled;
	  this.dialog = dialog;
	  this.leftListener = leftListener;
	  this.midListener = midListener;
	  this.rightListener = rightListener;
  }

  @Override
public void onClick(View v) {
      if (dismissEnabled) {
          dialog.dismiss();
      }
      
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
