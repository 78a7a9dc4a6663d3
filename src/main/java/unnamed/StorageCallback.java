/*
 * onSuccess receives a non-null result; onError receives an error code and message.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface StorageCallback<T> {

  void onSuccess(@NonNull T result);

  void onError(int errorCode, String errorMsg);

}
