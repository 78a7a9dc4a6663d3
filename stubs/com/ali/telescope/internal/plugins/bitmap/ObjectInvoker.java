// Stand-in for the performance-probe SDK's reflection helper: calls a method or reads a field of an
// object by name, looking up the class chain.
package com.ali.telescope.internal.plugins.bitmap;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ObjectInvoker {
    private final Object target;

    private ObjectInvoker(Object target) {
        this.target = target;
    }

    public static ObjectInvoker wrap(Object target) {
        return new ObjectInvoker(target);
    }

    public ObjectInvoker invoke(String name) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name);
                m.setAccessible(true);
                return wrap(m.invoke(target));
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(name);
    }

    public ObjectInvoker get(String name) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return wrap(f.get(target));
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    public Object toObject() {
        return target;
    }
}
