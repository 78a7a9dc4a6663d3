/*
 * Declares a public class with no fields or methods.
 */
package com.alibaba.cun.profile.activity;

public class NotifySettingStateHolder{

}
