// Stand-in for the remote-log SDK's (TLog) levels.
package com.taobao.tao.log;

public enum LogLevel {
    V, D, I, W, E
}
