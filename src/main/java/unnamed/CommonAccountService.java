/*
 * Declares the account operations a bundle offers: session state, user identity, logout, and a
 * key-value store of Serializable values that are read back by key and class. Four methods carry
 * ServiceMethod annotations that tie them to paths under commonAccount/.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;

public interface CommonAccountService {
    void init(Context context);

    void initWithFlag(Context context, boolean useTbAccountUI);

    @ServiceMethod(path = "commonAccount/isLogin")
    boolean isLogin();

    void refreshSession();

    @ServiceMethod(path = "commonAccount/getSessionToken")
    String getSessionToken();

    @Nullable
    @ServiceMethod(path = "commonAccount/getUserId")
    String getUserId();

    @ServiceMethod(path = "commonAccount/getUserName")
    String getUserName();

    String getUserNick();

    void logout();

    /*
     * 存储数据
     */
    <T extends Serializable> boolean putData(@NonNull String key, T data);

    /*
     * 读取数据
     */
    <T extends Serializable> T getData(@NonNull String key, Class<T> clazz);
}
