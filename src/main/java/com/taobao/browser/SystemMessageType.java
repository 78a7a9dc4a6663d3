package com.taobao.browser;

/**
 * Messages the browser page sends to its handler about the page itself; a code the page does not
 * handle goes to the handler registered for it in BrowserController.
 */
public class SystemMessageType {
    /** The user asked to reload the page from the refresh menu item. */
    public static final int MSG_REFRESH_PAGE = 1108;
}
