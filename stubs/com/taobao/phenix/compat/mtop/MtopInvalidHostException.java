// Stands in for the Phenix MTOP network adapter's MtopInvalidHostException (com.taobao.phenix.compat.mtop).
package com.taobao.phenix.compat.mtop;

public class MtopInvalidHostException extends Exception {
}
