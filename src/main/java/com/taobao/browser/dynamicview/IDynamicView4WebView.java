package com.taobao.browser.dynamicview;

/**
 * A dynamic view component for the H5 container, made by class name from DyViewComponentManager's
 * registry when a page's URL asks for its key.
 */
public interface IDynamicView4WebView {
}
