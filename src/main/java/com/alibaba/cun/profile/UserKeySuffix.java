/*
 * Scopes a storage key to the signed-in user by appending an underscore and the user id, so
 * "theme" becomes "theme_12345". The key comes back unchanged when there is no account service or
 * no user id.
 */
package com.alibaba.cun.profile;

import com.taobao.cun.util.StringUtils;

import unnamed.BundlePlatform;
import unnamed.TbAccountService;

public class UserKeySuffix {

  public static String appendUserSuffix(String key) {
    TbAccountService tbAccountService = BundlePlatform.getService(TbAccountService.class);
    if (tbAccountService != null && StringUtils.isNotEmpty(tbAccountService.getUserId())) {
      return key + "_" + tbAccountService.getUserId();
    } else {
      return key;
    }
  }
}
