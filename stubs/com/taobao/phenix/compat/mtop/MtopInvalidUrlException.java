// Stands in for the Phenix MTOP network adapter's MtopInvalidUrlException (com.taobao.phenix.compat.mtop).
package com.taobao.phenix.compat.mtop;

public class MtopInvalidUrlException extends Exception {
}
