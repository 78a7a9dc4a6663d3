/*
 * Dialog that shows a list of OptionHolder rows. The constructor inflates the container layout,
 * makes the window background transparent, and wires a ListView to an OptionsAdapter. setItems
 * then hands a list to that adapter and refreshes it. setGravity moves the window by rewriting its
 * layout attributes.
 */
package com.taobao.cun.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.ListView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.ui.ResourceIds;

import java.util.List;

/**
 * 大弹出框的dialog
 *
 */
public class OptionsDialog extends Dialog {

  public static transient volatile IpChange $ipChange;
  public static final int MODE_FIRST = 1;
  public static final int MODE_SECOND = 2;
  public static final int MODE_THIRD = 3;
  private ListView listView;
  private OptionsAdapter adapter;

  public OptionsDialog(Context context) {
    super(context);
    // This must come before initViews, because findViewById finds content_list only after this
    // layout is inflated.
    setContentView(ResourceIds.LayoutIds.dialog_container);
    getWindow().setBackgroundDrawable(
        new ColorDrawable(context.getResources().getColor(ResourceIds.ColorIds.transparent)));
    initViews();
  }

  public void setItems(List<OptionHolder> items) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
          ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, items});
          return;
      }
    // A null list is ignored, so the adapter keeps showing whatever it had before.
    if (items == null) {
        return;
    }
    adapter.setItems(items);
    adapter.notifyDataSetChanged();
  }

  public void setGravity(int gravity) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
          ipChange.ipc$dispatch("a.(I)V", new Object[]{this, gravity});
          return;
      }
    // The attributes are read, changed and passed back, because setAttributes is what applies the
    // new gravity to the window.
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.gravity = gravity;
    getWindow().setAttributes(lp);
  }

  private void initViews() {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
          ipChange.ipc$dispatch("a.()V", new Object[]{this});
          return;
      }
    listView = (ListView) findViewById(ResourceIds.IdRes2.content_list);
    adapter = new OptionsAdapter(getContext());
    this.listView.setAdapter(adapter);
  }

  /**
   * Matches no method name: it always throws InstantReloadException with the name and its hash
   * code.
   */
  public static Object ipc$super(OptionsDialog dialog, String name, Object... args) throws InstantReloadException {
    name.hashCode();
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
        Integer.valueOf(name.hashCode()), "com/taobao/cun/ui/dialog/c"));
  }

}
