/*
 * Callbacks an implementer receives for each Activity lifecycle step, for activity results and for
 * key down and key up events; three of them return a boolean.
 */
package unnamed;

import android.content.Intent;
import android.view.KeyEvent;

/**
 * 监听器
 * 由Activity提供的回调方法
 */
public interface ActivityListener {

  void onCreate();

  void onStart();

  void onResume();

  void onPause();

  void onStop();

  void onDestroy();

  boolean onActivityResult(int requestCode, int resultCode, Intent data);

  boolean onKeyDown(int keyCode, KeyEvent event);

  boolean onKeyUp(int keyCode, KeyEvent event);

}
