// Stand-in for fastjson's TypeReference: a subclass keeps its generic argument readable at runtime.
package com.alibaba.fastjson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeReference<T> {
    protected final Type type;

    protected TypeReference() {
        Type superType = getClass().getGenericSuperclass();
        // Unlike this stub, fastjson casts without checking, so a subclass with no generic
        // argument throws ClassCastException there rather than JSONException.
        if (!(superType instanceof ParameterizedType)) {
            throw new JSONException("TypeReference needs a generic argument");
        }
        type = ((ParameterizedType) superType).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
