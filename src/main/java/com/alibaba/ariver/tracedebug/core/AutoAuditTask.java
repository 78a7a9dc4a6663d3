/*
 * Waits five seconds on a background thread, then puts an autoAudit command on the sender's
 * priority queue; any failure, including an interrupted sleep, is only printed.
 */
package com.alibaba.ariver.tracedebug.core;

import com.alibaba.fastjson.JSONObject;

class AutoAuditTask implements Runnable {

    final TraceDataReporter reporter;
    final TraceDataSender sender;

    AutoAuditTask(TraceDataReporter reporter, TraceDataSender sender) {
        this.reporter = reporter;
        this.sender = sender;
    }

    @Override
    public void run() {
        try {
            // 5s later ask the remote side to run the page audit automatically
            Thread.sleep(5000);
            JSONObject commandObj = new JSONObject();
            commandObj.put("type", "autoAudit");
            // The priority queue is drained before any trace batch on the sender's next connected
            // pass.
            sender.enqueue(commandObj.toJSONString());
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

}
