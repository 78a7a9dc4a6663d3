// Stand-in for the kernel's page audit executor (com.alibaba.ariver.tracedebug.executor.AuditExecutor): runs an
// audit script in the page and answers the script's result as JSON text, or null when the page gives none.
package com.alibaba.ariver.tracedebug.executor;

public interface AuditExecutor {
    String execute(String script);
}
