// Stand-in for the analytics SDK's log fields (com.alibaba.analytics.core.model.LogField): the field
// names the monitor models read.
package com.alibaba.analytics.core.model;

public enum LogField {
    EVENTID
}
