package unnamed;

import android.support.v4.util.LruCache;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

class ReflectionUtils {
    /**
     * Holds at most 8 lookups. The key is the class name plus the method name, so overloads share
     * one entry, which a lookup with arguments it does not take replaces.
     */
    private static final LruCache<String, Method> methodCache = new LruCache<String, Method>(8);

    /**
     * Get the value of field.
     *
     * @param entity    object or class of target class that contains the field
     * @param fieldName name of field
     * @return field value
     */
    public static Object getFieldValue(Object entity, String fieldName) {
        try {
            Field field;
            if (entity instanceof Class) {
                // getField finds public fields only, including inherited ones. Any failure is
                // printed and null is returned, so null cannot be told apart from a field holding
                // null.
                field = ((Class) entity).getField(fieldName);
                field.setAccessible(true);
                return field.get(null);
            } else {
                field = entity.getClass().getField(fieldName);
                field.setAccessible(true);
                return field.get(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Invoke method
     *
     * @param entity     object or class of target class that contains the method
     * @param methodName name of method
     * @param params     parameters
     * @return value return by method
     */
    public static Object invokeMethod(Object entity, String methodName, Object... params) {
        try {
            Method method = findMethod(entity, methodName, params);
            if (method == null)
                return null;

            if (entity instanceof Class) {
                return method.invoke(null, params);
            } else {
                return method.invoke(entity, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Method findMethod(Object entity, String methodName, Object... params) {
        Method method;

        // A Class argument means a static call; anything else is an instance call.
        final Class<?> clazz = entity instanceof Class ? (Class) entity : entity.getClass();

        final String key = clazz.getName() + "_" + methodName;
        method = methodCache.get(key);
        if (null != method && matchParameterTypes(method.getGenericParameterTypes(), params)) {
            return method;
        }

        Class<?> objectClass = clazz;
        // Walks up the superclasses so that inherited private methods are found through
        // getDeclaredMethods.
        while (objectClass != null) {
            Method[] methods = objectClass.getDeclaredMethods();
            for (Method item : methods) {
                if (methodName.equals(item.getName())) {
                    //compare parameters
                    Type[] types = item.getGenericParameterTypes();
                    if (matchParameterTypes(types, params)) {
                        item.setAccessible(true);
                        methodCache.put(key, item);
                        return item;
                    }
                }
            }
            objectClass = objectClass.getSuperclass();
        }
        return null;
    }

    private static boolean matchParameterTypes(Type[] types, Object... params) {
        // The parameter count must match, and each argument must fit its parameter's class. A
        // parameterized type or a null argument is not checked.
        if (types.length != params.length) {
            return false;
        }

        if (types.length == 0) {
            return true;
        }

        for (int i = 0; i < params.length; i++) {
            Object param = params[i];
            Type type = types[i];
            Class<?> cls = null;
            if (type instanceof Class) {
                cls = (Class<?>) type;
            }
            if (cls == null || param == null) {
                continue;
            }

            Class<?> paramClass = param.getClass();
            if (cls.isPrimitive()) {
                // A primitive parameter takes the boxed argument; an array element comes back boxed.
                cls = Array.get(Array.newInstance(cls, 1), 0).getClass();
            }
            if (!cls.isAssignableFrom(paramClass)) {
                return false;
            }
        }

        return true;
    }

}
