// Stand-in for the obfuscated name of fastjson's JSON class, under which some callers reach its statics.
package com.alibaba.fastjson;

public abstract class a extends JSON {
}
