// Stand-in for the Alipay scan engine's code type (com.alipay.mobile.mascanengine.MaScanType): the type of a
// decoded code; the engine is not in the app, so no code is decoded and no type is named.
package com.alipay.mobile.mascanengine;

public enum MaScanType {
}
