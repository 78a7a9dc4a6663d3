// Stand-in for the rpc gateway SDK's fork of Wire's protobuf message base (com.squareup.wire.Message):
// the copy constructor, the cached hash and the null-safe field comparison its messages call.
package com.squareup.wire;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class Message {
    protected transient int hashCode = 0;

    protected Message() {
    }

    protected Message(Message message) {
    }

    protected boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    protected static <T> List<T> copyOf(List<T> source) {
        return source == null ? null : new ArrayList<T>(source);
    }

    protected static <T> List<T> immutableCopyOf(List<T> source) {
        return source == null ? Collections.<T>emptyList() : Collections.unmodifiableList(new ArrayList<T>(source));
    }

    public enum Datatype {
        INT32, INT64, UINT32, UINT64, SINT32, SINT64, BOOL, ENUM, STRING, BYTES, MESSAGE,
        FIXED32, SFIXED32, FIXED64, SFIXED64, FLOAT, DOUBLE
    }

    public enum Label {
        REQUIRED, OPTIONAL, REPEATED, PACKED
    }
}
