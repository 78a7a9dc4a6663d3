package com.taobao.cun.bundle.foundation.cunflutter

import android.content.Context
import org.json.JSONObject

/**
 * Flutter相关的方法调用类，用于将从flutter调过来的方法参数进行包装
 *
 */
class MethodCall {
    /**
     * Null when the caller has no context; handlers check it before use.
     */
    val context:Context?
    constructor(context:Context?, arguments: Any?) {
        this.context = context
        this.arguments = arguments
    }

    private val arguments: Any?


    /**
     * Returns the argument with the given key cast to an expected type, or {@code null} if {@code
     * arguments} is {@code null}.
     *
     * <p>Take care that the cast and use are both type-safe, to fail fast in case of inconsistent
     * types on the Flutter and host sides.
     */
    fun <T> getArgument(key: String): T? {
        // Only Map and JSONObject arguments are understood; any other non-null type throws
        // ClassCastException.
        return if (arguments == null) {
            null
        } else if (arguments is Map<*, *>) {
            // T is erased, so this cast checks nothing here; a type mismatch surfaces where the
            // caller uses the value.
            arguments.get(key) as T
        } else if (arguments is JSONObject){
            // JSONObject.get throws JSONException when the key is absent, unlike the Map branch,
            // which returns null.
            arguments.get(key) as T
        } else{
            throw ClassCastException()
        }
    }

    /**
     * Returns whether the arguments contain the given key, or {@code false} if {@code
     * arguments} is {@code null}.
     *
     * @return true if arg exist
     */
    fun hasArgument(key: String?): Boolean {
        // Mirrors getArgument: null arguments mean no keys, unknown types throw.
        return if (arguments == null) {
            false
        } else if (arguments is Map<*, *>) {
            arguments.containsKey(key)
        } else if (arguments is JSONObject){
            arguments.has(key)
        } else {
            throw java.lang.ClassCastException()
        }
    }
}
