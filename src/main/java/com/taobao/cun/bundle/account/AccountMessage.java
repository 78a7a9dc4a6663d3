/*
 * Carries an account event: a status code from the constants below, plus an optional request id,
 * memo and payload, all read back through getters.
 */
package com.taobao.cun.bundle.account;

import android.support.annotation.Keep;

import com.taobao.cun.bundle.framework.ThreadModeAware;

@Keep
public class AccountMessage implements ThreadModeAware {
  //登录成功
  public static final int LOGIN_SUCCESS = 1;

  /**
   * Login failed.
   */
  public static final int LOGIN_FAILED = 0;
  //登录取消
  public static final int LOGIN_CANCEL = 2;
  //登出
  public static final int LOGOUT = 3;

  //请求Profile
  public static final int REQUEST_PROFILE = 4;

  //profileInfo改变
  public static final int PROFILE_CHANGED = 5;

  /**
   * Profile request failed.
   */
  public static final int PROFILE_FAILED = 6;


  private int requestId;

  private int status;

  private String memo;
  private Object param;
  
  public AccountMessage(int status) {
    this.status = status;
  }

  public AccountMessage(int status,Object param) {
    this.status = status;
    this.param = param;
  }

  /**
   * Only this constructor sets requestId; the others leave it 0. Only the (status, param)
   * constructor sets param, otherwise it stays null.
   */
  public AccountMessage(int requestId, int status) {
    this.status = status;
    this.requestId = requestId;
  }

  /**
   * Returns this so a memo can be chained onto construction, e.g. new
   * AccountMessage(LOGIN_FAILED).setMemo(reason).
   */
  public AccountMessage setMemo(String memo) {
    this.memo = memo;
    return this;
  }

  public String getMemo() {
    return memo;
  }

  public Object getParam() {
    return param;
  }

  public int getStatus() {
    return status;
  }

  public int getRequestId() {
    return requestId;
  }

  @Override
  public int getThreadMode() {
    // Every message reports the same mode value, whatever its status.
    return 2;
  }
}
