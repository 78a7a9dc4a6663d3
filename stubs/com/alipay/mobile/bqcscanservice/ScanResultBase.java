// Stand-in for the Alipay scan service's result base (com.alipay.mobile.bqcscanservice.ScanResultBase): what a
// scan engine hands back; the scan results of the tree extend it.
package com.alipay.mobile.bqcscanservice;

public class ScanResultBase {
}
