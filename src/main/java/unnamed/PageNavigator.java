/*
 * Declares the navigation contract for pages described by PageInfo: adding, removing and checking
 * pages by name, and moving to a page plainly, with an Intent or for a result. Other members
 * report the current page name or index, build Intents from an index with or without a tag, look
 * up views and refresh.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.taobao.cun.ui.TabManager.FragmentFactory;

public interface PageNavigator {

    String FROM = "_from";

    void navigateTo(String pageName);

    void navigateWithIntent(String pageName, Intent intent);

    void addPage(PageInfo pageInfo);

    void removePage(String pageName);

    int getCurrentIndex();

    String getCurrentPage();

    Intent createIntent(Context context, int index);

    Intent createIntentForTag(Context context, int index, String tag);

    void startActivityForResult(int requestCode, Intent intent);

    void navigateForResult(String pageName, int requestCode);

    void setCurrentPage(String pageName);

    View findViewById(int id);

    boolean hasPage(String pageName);

    /**
     * Takes tab-style arguments such as title and icon resource ids instead of a PageInfo.
     */
    @Deprecated
    void addTab(int index, String subTag, int titleResId, int iconResId, Class<? extends Fragment> fragmentClass, boolean defaultTab, Bundle args, FragmentFactory fragmentFactory);

    void refresh();
}
