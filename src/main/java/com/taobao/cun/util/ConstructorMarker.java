/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.taobao.cun.util;

public class ConstructorMarker {

}
