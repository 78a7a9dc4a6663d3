/*
 * A FrameLayout that, while its consumeInsets flag is on, takes the system window insets passed to
 * fitSystemWindows and keeps a copy. It then clears their left, top and right sides before the
 * parent processes them and reports the copy to registered listeners. The flag starts from the
 * cun_uikit_consumeInsets XML attribute (default false) and can be changed later through
 * setConsumeInsets, which also toggles fitsSystemWindows and requests a layout. Listeners live in
 * an ordered list without duplicates. Every method first checks $ipChange and, if it is set, hands
 * the call to it instead.
 */
package com.taobao.cun.ui.materialtheme.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.ui.ResourceIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConsumeInsetsFrameLayout extends FrameLayout {
  public static transient volatile IpChange $ipChange;
  /**
   * Read on every fitSystemWindows call, but below KitKat it has no effect there.
   */
  private boolean consumeInsets;
  /**
   * A single Rect is reused for every consumption and passed by reference to listeners, so its
   * values change on the next call.
   */
  private final Rect insets;
  private final List<OnInsetsListener> insetsListeners;

  public ConsumeInsetsFrameLayout(@NonNull Context context) {
    this(context, (AttributeSet)null);
  }

  public ConsumeInsetsFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ConsumeInsetsFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.consumeInsets = false;
    this.insets = new Rect();
    this.insetsListeners = new ArrayList();
    // Runs after the fields above are set, so the attribute value overwrites the false default.
    this.initAttributes(context, attrs, defStyleAttr, 0);
  }

  private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    IpChange change = $ipChange;
    if(change != null && change instanceof IpChange) {
      change.ipc$dispatch("a.(Landroid/content/Context;Landroid/util/AttributeSet;II)V", new Object[]{this, context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)});
    } else {
      TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.cun_uikit_ConsumeInsetsLayout, defStyleAttr, defStyleRes);
      this.consumeInsets = a.getBoolean(ResourceIds.Styleable.cun_uikit_ConsumeInsetsLayout_cun_uikit_consumeInsets, false);
      a.recycle();
    }
  }

  @Override
  public boolean fitSystemWindows(Rect insets) {
    IpChange change = $ipChange;
    if(change != null && change instanceof IpChange) {
      return ((Boolean)change.ipc$dispatch("fitSystemWindows.(Landroid/graphics/Rect;)Z", new Object[]{this, insets})).booleanValue();
    } else {
      if(this.consumeInsets && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        this.insets.left = insets.left;
        this.insets.right = insets.right;
        this.insets.top = insets.top;
        this.insets.bottom = insets.bottom;
        // Bottom is left as received, so the parent still sees the bottom inset while this.insets
        // holds all four original values.
        insets.left = insets.top = insets.right = 0;

        ConsumeInsetsFrameLayout.OnInsetsListener listener;
        // The listener is fetched in the body and notified in the update clause, so each listener,
        // in insertion order, receives the saved copy.
        for(Iterator iterator = this.insetsListeners.iterator(); iterator.hasNext(); listener.onInsetsConsumed(this.insets)) {
          listener = (ConsumeInsetsFrameLayout.OnInsetsListener)iterator.next();
        }
      }

      return super.fitSystemWindows(insets);
    }
  }

  public void setConsumeInsets(boolean consumeInsets) {
    IpChange change = $ipChange;
    if(change != null && change instanceof IpChange) {
      change.ipc$dispatch("setConsumeInsets.(Z)V", new Object[]{this, new Boolean(consumeInsets)});
    } else if(this.consumeInsets != consumeInsets) {
      this.consumeInsets = consumeInsets;
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        // The fitsSystemWindows change happens only from KitKat on, matching the version check in
        // fitSystemWindows, while requestLayout runs on every API level.
        this.setFitsSystemWindows(consumeInsets);
      }

      this.requestLayout();
    }

  }

  public void addInsetsListener(@Nullable ConsumeInsetsFrameLayout.OnInsetsListener listener) {
    IpChange change = $ipChange;
    if(change != null && change instanceof IpChange) {
      change.ipc$dispatch("a.(Lcom/taobao/cun/ui/materialtheme/widget/ConsumeInsetsFrameLayout$a;)V", new Object[]{this, listener});
    } else if(listener != null && !this.insetsListeners.contains(listener)) {
      this.insetsListeners.add(listener);
    }

  }

  public void removeInsetsListener(@Nullable ConsumeInsetsFrameLayout.OnInsetsListener listener) {
    IpChange change = $ipChange;
    if(change != null && change instanceof IpChange) {
      change.ipc$dispatch("b.(Lcom/taobao/cun/ui/materialtheme/widget/ConsumeInsetsFrameLayout$a;)V", new Object[]{this, listener});
    } else if(listener != null && this.insetsListeners.contains(listener)) {
      this.insetsListeners.remove(listener);
    }

  }

  public static Object ipc$super(ConsumeInsetsFrameLayout layout, String methodName, Object... args)
      throws InstantReloadException {
    // Only one name hash is handled. A match calls the parent's fitSystemWindows with the first
    // argument cast to Rect and boxes the result, and any other name throws.
    if (methodName.hashCode() != -857843821) {
      throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
          methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/cun/ui/materialtheme/widget/ConsumeInsetsFrameLayout"));
    }
    boolean fitSystemWindows = layout.super$fitSystemWindows((Rect) args[0]);
    return new Boolean(fitSystemWindows);
  }

  public interface OnInsetsListener {
    void onInsetsConsumed(Rect insets);
  }

  private boolean super$fitSystemWindows(Rect insets) {
    return super.fitSystemWindows(insets);
  }
}
