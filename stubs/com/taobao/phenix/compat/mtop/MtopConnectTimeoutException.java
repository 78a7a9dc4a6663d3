// Stands in for the Phenix MTOP network adapter's MtopConnectTimeoutException (com.taobao.phenix.compat.mtop).
package com.taobao.phenix.compat.mtop;

public class MtopConnectTimeoutException extends Exception {
}
