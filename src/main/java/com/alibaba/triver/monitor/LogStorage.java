/*
 * Line-based store for unsent logs, implemented by FileLogStorage.
 */
package com.alibaba.triver.monitor;

import java.util.List;

interface LogStorage {

    void appendLog(String log);

    List<String> readLogs();

    void clearLogs();
}
