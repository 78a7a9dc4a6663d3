// Stand-in for the JS engine SDK's log record (com.alipay.mobile.jsengine.LogData).
package com.alipay.mobile.jsengine;

public class LogData {
}
