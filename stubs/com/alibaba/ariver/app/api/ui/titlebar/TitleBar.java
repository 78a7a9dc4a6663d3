// Stand-in for the mini-program kernel (com.alibaba.ariver.app.api.ui.titlebar.TitleBar); only what the app calls.
package com.alibaba.ariver.app.api.ui.titlebar;

import android.view.View;
import com.alibaba.ariver.app.api.Page;

public interface TitleBar {
    void attachPage(Page page);

    View getContent();

    View getDivider();

    long getTitleColor();

    void onDestroy();

    void setDivider(View view);

    void setTitle(String title, String desc, String icon, String iconStyles, boolean lock);

    void setTitleColor(int textColor, boolean clearIcon, boolean clear);

    void setTransparentTitle(String transparentTitle);

    void showBackButton(boolean show);

    void showOptionMenu(boolean show);

    void showTitleLoading(boolean show);
}
