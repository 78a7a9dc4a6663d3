package com.alibaba.ariver.app.api.point.view;

import com.alibaba.ariver.app.api.ui.tabbar.model.TabBarModel;
import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.extension.ExtensionOpt;

/**
 * extension point for app to query tab bar info.
 */
public interface TabBarInfoQueryPoint extends Extension {

    /**
     * app should implement to query Tab Bar Info asyncly.
     *
     * @param onQueryListener query listener for callback
     */
    void queryTabBarInfo(OnTabBarInfoQueryListener onQueryListener);

    /**
     * if query listener is null, notify the default Tab Bar will be shown, if default is needed,
     * you should implement this extension and put it on top of ExtensionPoint.
     * if you don't intend to show Tab Bar, just do nothing.
     * <p>
     * if query listener is not null, you should notify the query result through {@link OnTabBarInfoQueryListener#onTabInfoGot(TabBarModel)}
     * or {@link OnTabBarInfoQueryListener#showDefaultTabBar()}
     */
    interface OnTabBarInfoQueryListener {
        /**
         * callback after query completed
         *
         * @param tabBarModel tab model
         */
        void onTabInfoGot(TabBarModel tabBarModel);

        /**
         * callback after query completed
         */
        void showDefaultTabBar();
    }
    /**
     * Registers a dispatcher for queryTabBarInfo only; the nested listener interface is not an
     * extension and gets no case.
     */
    class Inner {
        public static void setupMethodInvokeOptimizer() {
            ExtensionOpt.setupMethodInvokeOptimizer(TabBarInfoQueryPoint.class, new ExtensionOpt.MethodInvokeOptimizer() {
                @Override
                public Object doMethodInvoke(String s, Extension extension, Object[] objects) throws Throwable{
                    switch (s) {
                        // The listener is passed through as given, so a null listener reaches the
                        // implementation, which the listener documentation treats as the
                        // default-tab-bar case.
                        case "queryTabBarInfo":
                            ((TabBarInfoQueryPoint) extension).queryTabBarInfo((TabBarInfoQueryPoint.OnTabBarInfoQueryListener) objects[0]);
                            return null;
                        default:
                            // Unmatched names fail with the method name and implementing class
                            // instead of being ignored.
                            throw new ExtensionOpt.MismatchMethodException(s + "@" + extension.getClass().getName());
                    }
                }
            });
        }
    }
}
