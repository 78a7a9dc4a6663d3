// Stand-in for the push channel SDK's (ACCS) error.
package com.taobao.accs;

public class AccsException extends Exception {
    public AccsException(String message) {
        super(message);
    }
}
