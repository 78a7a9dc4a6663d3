package unnamed;

import android.content.Context;

/**
 * Page navigation seen from native code; each uri is opened relative to the given context.
 */
public interface UrlNavigator {

  /**
   * 不关闭当前页面的情况下跳转到一个新的页面
   */
  void openUrl(Context context, String uri);

  /**
   * Push一个新的页面，并关闭当前页面
   *
   * @param context 当前页面（Activity，Fragment）的Context
   * @param uri     新页面的地址
   */
  void openUrlAndFinish(Context context, String uri);

}
