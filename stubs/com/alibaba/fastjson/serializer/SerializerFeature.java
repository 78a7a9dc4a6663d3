// Stand-in for fastjson's SerializerFeature options; the writer always quotes map keys, so the one
// option the code passes changes nothing.
package com.alibaba.fastjson.serializer;

public enum SerializerFeature {
    WriteNonStringKeyAsString
}
