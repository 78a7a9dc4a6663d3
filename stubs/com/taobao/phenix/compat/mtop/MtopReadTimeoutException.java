// Stands in for the Phenix MTOP network adapter's MtopReadTimeoutException (com.taobao.phenix.compat.mtop).
package com.taobao.phenix.compat.mtop;

public class MtopReadTimeoutException extends Exception {
}
