// Stands in for the Phenix MTOP network adapter's MtopCertificateException (com.taobao.phenix.compat.mtop).
package com.taobao.phenix.compat.mtop;

public class MtopCertificateException extends Exception {
}
