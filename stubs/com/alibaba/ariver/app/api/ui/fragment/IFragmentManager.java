// Stand-in for the kernel's page fragments of a container (com.alibaba.ariver.app.api.ui.fragment.IFragmentManager).
package com.alibaba.ariver.app.api.ui.fragment;

import com.alibaba.ariver.app.api.Page;

public interface IFragmentManager {
    void pushPage(Page page);
}
