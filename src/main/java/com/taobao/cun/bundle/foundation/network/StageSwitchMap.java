/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.taobao.cun.bundle.foundation.network;

public class StageSwitchMap {

}
