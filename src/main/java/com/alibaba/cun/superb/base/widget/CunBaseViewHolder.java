/*
 * Base RecyclerView holder that inflates its own item layout from a resource id. Subclasses bind a
 * model of type M in bindData, and findView gives typed lookups inside the inflated item.
 */
package com.alibaba.cun.superb.base.widget;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public abstract class CunBaseViewHolder<M> extends RecyclerView.ViewHolder {
    public static transient volatile IpChange $ipChange;

    public CunBaseViewHolder(ViewGroup parent, @LayoutRes int resId) {
        // Inflates with attachToRoot false, because RecyclerView attaches item views itself; the
        // parent is still passed so the layout params resolve against it.
        super(LayoutInflater.from(parent.getContext()).inflate(resId, parent, false));
    }

    public abstract void bindData(M data);

    /**
     * The cast to T is unchecked: a wrong type argument fails with ClassCastException at the
     * caller, and an id that is not found gives null.
     */
    public <T extends View> T findView(@IdRes int id) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (T) ipChange.ipc$dispatch("a.(I)Landroid/view/View;", new Object[]{this, id});
        }

        return itemView.findViewById(id);
    }

    /**
     * Handles no names, so any call throws InstantReloadException that names the requested method,
     * its hash and this class.
     */
    public static Object ipc$super(CunBaseViewHolder holder, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/alibaba/cun/superb/base/widget/CunBaseViewHolder"));
    }
}
