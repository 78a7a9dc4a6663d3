/*
 * Backs a list of option rows with OptionHolder items, choosing each row's view type and view
 * factory by the holder's key in DialogRegistry. getViewTypeCount reports DialogRegistry.size(),
 * and getItemViewType maps a key to its index in DialogRegistry.getKeys(). getView builds a row
 * through the key's factory, or DefaultDialogViewFactory, and lets the factory bind the holder.
 * setItems only swaps the reference, so callers must call notifyDataSetChanged afterwards.
 */
package com.taobao.cun.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import unnamed.DefaultDialogViewFactory;
import unnamed.DialogViewFactory;

/**
 * Adapter
 *
 */
public class OptionsAdapter extends BaseAdapter {

  /**
   * When set, each method forwards to its ipc$dispatch with a signature string and returns that
   * result instead of running its own body.
   */
  public static transient volatile IpChange $ipChange;

  /**
   * Held by reference, not copied. Null makes getCount return 0 and getItem return null.
   */
  private List<OptionHolder> items;

  private Context context;

  public OptionsAdapter(Context context) {
    this.context = context;
  }

  public void setItems(List<OptionHolder> items) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
          ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, items});
          return;
      }
    this.items = items;
  }

  @Override public int getCount() {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
          return ((Number)ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
      }
    return items != null ? items.size() : 0;
  }

  @Override public Object getItem(int position) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
          return ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, position});
      }
    return items == null ? null : items.get(position);
  }

  @Override public long getItemId(int position) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
          return ((Number)ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, position})).longValue();
      }
    // The position serves as the id, so an item's id changes when items before it are added or
    // removed.
    return position;
  }

  @Override public int getViewTypeCount() {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
          return ((Number)ipChange.ipc$dispatch("getViewTypeCount.()I", new Object[]{this})).intValue();
      }
      // One view type per registered key, matching the indices that getItemViewType returns.
      return DialogRegistry.size();
  }

  @Override public int getItemViewType(int position) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
          return ((Number)ipChange.ipc$dispatch("getItemViewType.(I)I", new Object[]{this, position})).intValue();
      }
    if (items == null) {
      return 0;
    }

    String key = items.get(position).getKey();
    // Example: with registered keys [a, b, c], an item keyed b gets view type 1.
    return DialogRegistry.getKeys().indexOf(key);
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
          return (View)ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, position, convertView, parent});
      }
    View result;
    DialogViewFactory factory;
    // A new factory is created only for a fresh view; a key without a usable factory gets the plain
    // text row. Recycled views bring their factory back through the tag, which only works because
    // getItemViewType gives the same key the same type.
    if (convertView == null) {
      factory = DialogRegistry.createInstance(items.get(position).getKey());
      if (factory == null) {
        factory = new DefaultDialogViewFactory();
      }
      result = factory.createView(context, parent);
      result.setTag(factory);
    } else {
      factory = (DialogViewFactory) convertView.getTag();
      result = convertView;
    }
    // Binding runs on every call, for fresh and recycled views alike, so a reused row always shows
    // the holder at this position.
    factory.onAction(position, items.get(position));
    return result;
  }

  /**
   * Matches no method name: it always throws InstantReloadException with the name and its hash
   * code.
   */
  public static Object ipc$super(OptionsAdapter adapter, String name, Object... args) throws InstantReloadException {
    name.hashCode();
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
        Integer.valueOf(name.hashCode()), "com/taobao/cun/ui/dialog/d"));
  }
}
