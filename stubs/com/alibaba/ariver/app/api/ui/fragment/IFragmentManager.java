// Stand-in for the mini-program kernel (com.alibaba.ariver.app.api.ui.fragment.IFragmentManager); only what the app calls.
package com.alibaba.ariver.app.api.ui.fragment;

public interface IFragmentManager extends com.alibaba.ariver.kernel.common.Proxiable {
}
