package unnamed;

import android.support.annotation.NonNull;

public interface Callback2<T> {

  void onSuccess(@NonNull T result);

  void onError(int errorCode, String errorMsg);

}
