/*
 * URL navigator that can also switch the container to a tab.
 */
package unnamed;

/**
 * 底层容器的切页通信器
 */

public interface TabNavigator extends UrlNavigator {

  void openTab(String uri);
}
