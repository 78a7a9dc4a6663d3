/*
 * Declares an empty public class with no fields or methods.
 */
package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

public class BlankDecorator {
}
