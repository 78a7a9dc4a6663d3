/*
 * Fluent contract for a monitoring procedure: the put, merge, tag and event methods record data
 * under a module name and return a Procedure for chaining, while begin, end and finish mark its
 * lifecycle.
 */
package com.taobao.monitor.procedure;

import java.util.Map;

public interface Procedure {

    /**
     * Shared no-op instance that the no-op factories and stage sets here return as their fallback.
     */
    Procedure DEFAULT = new DefaultProcedure();

    Procedure putLong(String module, long value);

    Procedure putObject(String module, Object value);

    Procedure putMap(String module, Map<String, Object> value);

    Procedure setFlag(boolean flag);

    String getType();

    Procedure putTag(String module, Object map);

    Procedure putTagMap(String module, Map<String, Object> map);

    String getSessionId();

    Procedure begin();

    Procedure mergeMap(String module, Map<String, Object> map);

    Procedure putEvent(String module, Map<String, Object> map);

    boolean isEnabled();

    Procedure end();

    Procedure finish();

}
