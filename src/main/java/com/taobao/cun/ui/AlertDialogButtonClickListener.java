/*
 * Routes a click on one of three dialog buttons to the matching listener, after first dismissing
 * the AlertDialog. The button is identified by the clicked view's id. A null listener, or an id
 * other than the three button ids, leaves only the dismissal.
 */
package com.taobao.cun.ui;

import android.app.AlertDialog;
import android.view.View;

public final class AlertDialogButtonClickListener implements View.OnClickListener {
  public final AlertDialog alertDialog;
  public final View.OnClickListener leftListener;
  public final View.OnClickListener midListener;
  public final View.OnClickListener rightListener;
  
  public AlertDialogButtonClickListener(AlertDialog alertDialog, View.OnClickListener leftListener, View.OnClickListener midListener, View.OnClickListener rightListener) {
	  this.alertDialog = alertDialog;
	  this.leftListener = leftListener;
	  this.midListener = midListener;
	  this.rightListener = rightListener;
  }

  @Override
public void onClick(View v) {
      // Dismissal runs before any lookup, so the dialog closes even when no listener matches.
      alertDialog.dismiss();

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
