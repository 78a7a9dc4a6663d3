/*
 * Switches one container among tab fragments. Each TabEntry creates its fragment on first
 * selection, and after that the fragment is hidden and shown rather than replaced. setup must run
 * before any selection, because showEntry uses its fragment manager, context and container id.
 * selectTab and selectTabAt build a transaction through showEntry, commit it allowing state loss,
 * and report the tag and index to MessageCenter. setTabs swaps in a new list but keeps the
 * fragment of the tag now shown.
 */
package com.taobao.cun.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.taobao.cun.bundle.foundation.cunweex.CunWeexService;
import com.taobao.cun.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.BundlePlatform;
import unnamed.MessageCenter;

/**
 * TabManager is a helper class designed for tab management. It is meant to simplify tab management in app.
 */
public class TabManager {

    /**
     * Tabs in display order; positions in this list are the indexes used by selectTabAt,
     * indexOfTag and persistSelection.
     */
    private final ArrayList<TabEntry> entries = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    /**
     * The entry whose fragment is shown, or null before any selection and after hideCurrent;
     * showEntry compares it by reference.
     */
    private TabEntry currentEntry;

    /**
     * setup should be invoked before everything
     *
     * @param context         of UI
     * @param fragmentManager associated to current UI
     * @param containerId     the parent layout id of displayed container
     */
    public void setup(Context context, FragmentManager fragmentManager, int containerId) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    @Nullable
    public TabEntry getCurrentEntry() {
        return currentEntry;
    }

    @Deprecated
    public int getCurrentIndex() {
        // Returns -1 when nothing is shown, and also when the current entry is no longer in the
        // list.
        return currentEntry == null ? -1 : entries.indexOf(currentEntry);
    }

    public String getCurrentTag() {
        // Returns an empty string, not null, when no tab is shown.
        return currentEntry == null ? "" : currentEntry.tag;
    }

    public int indexOfTag(String tag) {
        // The first entry whose tag equals the argument wins, so when tags are duplicated the
        // later entries are never found.
        if (StringUtils.isEmpty(tag)) {
            return -1;
        }
        for (int index = 0; index < entries.size(); index++) {
            if (entries.get(index).tag.equals(tag)) {
                return index;
            }
        }
        return -1;
    }

    @Deprecated
    @MainThread
    public void selectTabAt(int index, Intent args) {
        // Indexes out of range are ignored without any error.
        if (index < 0 || index >= entries.size()) {
            return;
        }
        // showEntry returns null when the entry is already current. It still calls onTabResume in
        // that case, but re-selecting the shown tab neither commits nor notifies. Here the
        // selection is reported before the commit; selectTab reports it after.
        FragmentTransaction ft = showEntry(entries.get(index), null, args);
        if (ft != null) {
            persistSelection(entries.get(index).tag, index);
            ft.commitAllowingStateLoss();
        }
    }

    public void selectTab(String tag, Intent args) {
        // A tag that matches no entry leaves the current tab as it is.
        for (int index = 0; index < entries.size(); index++) {
            TabEntry entry = entries.get(index);
            if (entry.tag.equals(tag)) {
                FragmentTransaction ft = showEntry(entry, null, args);
                if (ft != null) {
                    ft.commitAllowingStateLoss();
                    persistSelection(tag, index);
                }
                break;
            }
        }
    }

    public void persistSelection(String tag, int index) {
        // Passes the index and then the tag to MessageCenter listeners; this class stores nothing.
        MessageCenter.getInstance().notifyListeners(index, tag);
    }

    @MainThread
    public void setTabs(String currentTag, List<TabEntry> entries) {
        // The new entry with the current tag becomes currentEntry, so showEntry treats it as
        // already shown instead of adding a second fragment for that tag.
        if (currentEntry != null) {
            for (TabEntry entry : entries) {
                // The new entry with the current tag takes over the fragment already shown.
                if (currentEntry.tag.equals(entry.tag)) {
                    if (entry.fragment == null) {
                        entry.fragment = currentEntry.fragment;
                    }
                    currentEntry = entry;
                    break;
                }
            }
        }
        // The caller's entries are copied into this list, so later changes to the caller's list do
        // not affect the tabs.
        this.entries.clear();
        this.entries.addAll(entries);

        // Example: "home" is shown and currentTag is "home". The new "home" entry takes the old
        // fragment, and this call only triggers onTabResume.
        selectTab(currentTag, null);
    }

    private FragmentTransaction showEntry(TabEntry entry, FragmentTransaction ft, Intent args) {
        // With no entry, the current entry is hidden and cleared if it is no longer in the list.
        // hideCurrent commits on its own, so null is returned.
        if (entry == null) {
            // check out whether current entry is valid
            boolean isValid = false;
            for (TabEntry entryTemp : entries) {
                if (entryTemp == currentEntry) {
                    isValid = true;
                    break;
                }
            }
            if (!isValid) {
                hideCurrent();
            }
            return null;
        } else {
            // Switching entries: reuse the caller's transaction or begin a new one, hide the old
            // fragment, then add or show the new one.
            if (currentEntry != entry) {
                if (ft == null) {
                    ft = fragmentManager.beginTransaction();
                }
                if (currentEntry != null) {
                    if (currentEntry.fragment != null) {

                        ft.hide(currentEntry.fragment);
                    }
                    if (TabEntry.getArguments(entry) == null) {
                        TabEntry.setArguments(entry, new Bundle());
                    }
                }

                if (entry.fragment == null) {
                    if (TabEntry.getArguments(entry) == null) {
                        TabEntry.setArguments(entry, new Bundle());
                    }
                    // Intent extras are merged into the entry's arguments before the fragment is
                    // built, so the fragment receives them as its arguments.
                    if (args != null && args.getExtras() != null) {
                        TabEntry.getArguments(entry).putAll(args.getExtras());
                    }
                    // Entries with this Weex page class are built by CunWeexService from the
                    // context and tag alone, without the arguments bundle.
                    if ("com.alibaba.aliweex.bundle.WeexPageFragment".equals(TabEntry.getFragmentClass(entry).getName())) {
                        entry.fragment = BundlePlatform.getService(CunWeexService.class).createFragment(this.context, entry.tag);
                    } else {
                        entry.fragment = Fragment.instantiate(this.context,
                            TabEntry.getFragmentClass(entry).getName(), TabEntry.getArguments(entry));
                    }
                    // When a factory is set, its result replaces whichever fragment was just
                    // built; the factory receives the class name and the arguments.
                    if (entry.factory != null) {
                        entry.fragment = entry.factory.createFragment(this.context,
                            TabEntry.getFragmentClass(entry).getName(), TabEntry.getArguments(entry));
                    }
                    // The fragment is added under the entry's tag inside the container.
                    ft.add(containerId, entry.fragment, entry.tag);
                } else {
                    // For an existing fragment, extras are merged only into an arguments bundle it
                    // already has; if it has none, the extras are dropped.
                    if (entry.fragment.getArguments() != null && args != null && args.getExtras() != null) {
                        entry.fragment.getArguments().putAll(args.getExtras());

                    }
                    ft.show(entry.fragment);
                }
                // currentEntry changes here, before the caller commits the transaction.
                currentEntry = entry;
            } else {
                // Re-selecting the shown tab starts no transaction; a TabFragment gets the extras,
                // or null, through onTabResume.
                if (currentEntry.fragment instanceof TabFragment) {
                    ((TabFragment)currentEntry.fragment).onTabResume(args == null ? null : args.getExtras());
                }
            }
        }
        return ft;
    }

    @MainThread
    public void addTab(String tag, Class<?> clazz, boolean keepAlive, Bundle arguments,
            FragmentFactory fragmentFactory) {
        // Only appends the entry; nothing is shown until a select call, and duplicate tags are not
        // rejected.
        TabEntry entry = new TabEntry(tag, clazz, keepAlive, arguments, fragmentFactory);
        entries.add(entry);
    }

    public List<TabEntry> getTabs() {
        // Returns the live list, so changes made by the caller change the tabs directly.
        return entries;
    }

    private void hideCurrent() {
        // Commits its own transaction allowing state loss; currentEntry is cleared even when it
        // has no fragment.
        if (currentEntry != null) {
            if (currentEntry.fragment != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();

                ft.hide(currentEntry.fragment);
                ft.commitAllowingStateLoss();
            }
            currentEntry = null;
        }
    }

    @MainThread
    public void reset() {
        // currentEntry is hidden before it is cleared; the fragments of other entries stay in the
        // fragment manager.
        hideCurrent();

        entries.clear();
    }

    /**
     * One tab: its tag, fragment class, first arguments, optional factory and a keepAlive flag;
     * fragment stays null until the tab is first shown.
     */
    public static class TabEntry {
        public final String tag;
        public Fragment fragment;
        private final Class<?> fragmentClass;
        private Bundle arguments;
        public boolean keepAlive;
        public FragmentFactory factory;

        public TabEntry(String tag, Class<?> fragmentClass, boolean keepAlive, Bundle args,
                FragmentFactory fragmentFactory) {
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            this.arguments = args;
            this.keepAlive = keepAlive;
            this.factory = fragmentFactory;
        }

        public static Bundle getArguments(TabEntry instance) {
            return instance.arguments;
        }

        /**
         * Stores the bundle and returns it.
         */
        public static Bundle setArguments(TabEntry instance, Bundle arguments) {
            return instance.arguments = arguments;
        }

        public static Class getFragmentClass(TabEntry instance) {
            return instance.fragmentClass;
        }
    }

    /**
     * Lets a tab supply its own fragment from the context, the class name and the arguments
     * bundle.
     */
    public interface FragmentFactory {
        Fragment createFragment(Context context, String className, @Nullable Bundle bundle);
    }
}
