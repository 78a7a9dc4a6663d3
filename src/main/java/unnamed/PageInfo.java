/*
 * Describes one page: an id, a name, the fragment class with its argument Bundle, a hidden flag
 * and a FragmentFactory stored as transition. The first constructor fills a request code and
 * flags, and the second fills a path and label. Each sets the pair it does not take to empty
 * strings or zero.
 */
package unnamed;

import android.os.Bundle;

import com.taobao.cun.ui.TabManager.FragmentFactory;

public class PageInfo {

    public final String name;

    public final int id;
    public final String path;

    public final String label;

    public final int requestCode;
    public final int flags;
    public final Class<?> fragmentClass;

    public final Bundle args;
    /**
     * Both constructors overwrite this default; only hidden and transition stay assignable after
     * construction.
     */
    public boolean hidden = false;

    public FragmentFactory transition;

    public PageInfo(int id,
                    String name,
                    int requestCode,
                    int flags,
                    Class<?> fragment,
                    boolean hidden,
                    Bundle args, FragmentFactory transition) {
        this.name = name;
        this.id = id;
        this.requestCode = requestCode;
        this.flags = flags;
        this.fragmentClass = fragment;
        this.args = args;
        this.hidden = hidden;
        // The request-code form has no path or label, so both become empty strings rather than
        // null.
        this.path = "";
        this.label = "";
        this.transition = transition;
    }

    public PageInfo(int id,
                    String name,
                    String path,
                    String label,
                    Class<?> fragment,
                    boolean hidden,
                    Bundle args, FragmentFactory transition) {
        this.name = name;
        this.id = id;
        this.path = path;
        this.label = label;
        this.fragmentClass = fragment;
        this.hidden = hidden;
        this.args = args;
        // The path form has no request code or flags, so both are 0.
        this.requestCode = 0;
        this.flags = 0;
        this.transition = transition;
    }
}
