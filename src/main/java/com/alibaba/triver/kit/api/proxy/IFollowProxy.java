/*
 * Follow service for shops keyed by shop id: it follows or unfollows, optionally with a navigator
 * bar, checks status through a FollowCallback, and answers isFavored synchronously, with
 * updateFavorStatus setting that state. The follow bar methods take a raw HashMap of parameters.
 */
package com.alibaba.triver.kit.api.proxy;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.ariver.kernel.common.Proxiable;

import java.util.HashMap;

import unnamed.NavigatorBar;

public interface IFollowProxy extends Proxiable {
    
   /**
    * Every use below takes this callback raw, so the success value's type is unchecked.
    */
   public interface FollowCallback<T> {
       public void onSuccess(T t);
       
       public void onFailure(String errorCode, String errorMessage);
   }
   
   void doFollow(@NonNull String shopId, @Nullable NavigatorBar pageView, @Nullable FollowCallback callback);
   
   void unFollow(@NonNull String shopId, @Nullable NavigatorBar pageView, @Nullable FollowCallback callback);
   
   void checkFollowStatus(@NonNull String shopId, @Nullable FollowCallback followCallback);

   boolean isFavored(@NonNull String shopId);

   void updateFavorStatus(@NonNull String shopId, Boolean favored);

   void showFollowBar(Context context, View textView, @NonNull HashMap params, @Nullable FollowCallback followCallback);

   void hideFollowBar(HashMap params, @Nullable FollowCallback followCallback);
}
