// Stand-in for fastjson's JSON: reads text through android's org.json, writes JSON text itself, and maps
// beans by public fields and getters/setters; a JSONField (or the tree's ChartOptionKey, JsonField, JsonKey) annotation
// names the key through name, b or key, and serialize/deserialize keep a member out.
package com.alibaba.fastjson;

import com.alibaba.fastjson.serializer.SerializerFeature;

import org.json.JSONTokener;

import java.lang.annotation.Annotation;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Turns JSON text into JSONObject and JSONArray trees, and turns those trees into beans,
 * collections and values and back again. It keeps a per-class cache of bean properties that is
 * never cleared. Unlike fastjson, decimals are read as Double rather than BigDecimal, every
 * SerializerFeature is ignored, and a bean needs a no-argument constructor.
 */
public abstract class JSON {

    private static final Map<Class<?>, List<Prop>> READERS = new ConcurrentHashMap<Class<?>, List<Prop>>();
    private static final Map<Class<?>, Map<String, Prop>> WRITERS = new ConcurrentHashMap<Class<?>, Map<String, Prop>>();

    // ---------------------------------------------------------------- reading text

    public static Object parse(String text) {
        if (text == null) {
            return null;
        }
        String s = text.trim();
        if (s.length() == 0) {
            return null;
        }
        Object value;
        try {
            JSONTokener tokener = new JSONTokener(s);
            // The org.json tokener reads numbers as Integer, Long or Double. So 1.5, or an integer
            // too long for a long, comes back as a Double here, where fastjson's default parse
            // gives a BigDecimal or a BigInteger.
            value = tokener.nextValue();
            if (tokener.nextClean() != 0) {
                throw new JSONException("not close json text: " + s);
            }
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage(), e);
        }
        char first = s.charAt(0);
        if (value instanceof String && first != '"' && first != '\'') {
            throw new JSONException("syntax error: " + s);
        }
        return fromOrgJson(value);
    }

    public static Object parse(byte[] bytes) {
        return bytes == null ? null : parse(new String(bytes, Charset.forName("UTF-8")));
    }

    public static JSONObject parseObject(String text) {
        Object value = parse(text);
        if (value == null || value instanceof JSONObject) {
            return (JSONObject) value;
        }
        throw new JSONException("not a JSON object: " + text);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return cast(parse(text), clazz);
    }

    public static <T> T parseObject(String text, TypeReference<T> typeReference) {
        return cast(parse(text), typeReference.getType());
    }

    public static JSONArray parseArray(String text) {
        Object value = parse(text);
        if (value == null || value instanceof JSONArray) {
            return (JSONArray) value;
        }
        throw new JSONException("not a JSON array: " + text);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        JSONArray array = parseArray(text);
        if (array == null) {
            return null;
        }
        List<T> list = new ArrayList<T>(array.size());
        for (Object item : array) {
            list.add(JSON.<T>cast(item, clazz));
        }
        return list;
    }

    static Object fromOrgJson(Object value) {
        if (value == null || value == org.json.JSONObject.NULL) {
            return null;
        }
        if (value instanceof org.json.JSONObject) {
            org.json.JSONObject object = (org.json.JSONObject) value;
            JSONObject result = new JSONObject();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                result.put(key, fromOrgJson(object.opt(key)));
            }
            return result;
        }
        if (value instanceof org.json.JSONArray) {
            org.json.JSONArray array = (org.json.JSONArray) value;
            JSONArray result = new JSONArray(array.length());
            for (int i = 0; i < array.length(); i++) {
                result.add(fromOrgJson(array.opt(i)));
            }
            return result;
        }
        return value;
    }

    // ---------------------------------------------------------------- writing text

    public static String toJSONString(Object object) {
        StringBuilder out = new StringBuilder();
        write(out, object);
        return out.toString();
    }

    /**
     * The features are dropped, unlike in fastjson, which applies them (for example, writing null
     * values or pretty printing). The output is the compact default form whatever is passed.
     */
    public static String toJSONString(Object object, SerializerFeature... features) {
        return toJSONString(object);
    }

    public String toJSONString() {
        return toJSONString(this);
    }

    @Override
    public String toString() {
        return toJSONString();
    }

    private static void write(StringBuilder out, Object value) {
        if (value == null || value == org.json.JSONObject.NULL) {
            out.append("null");
        } else if (value instanceof CharSequence || value instanceof Character) {
            quote(out, value.toString());
        } else if (value instanceof Enum) {
            quote(out, ((Enum<?>) value).name());
        } else if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            out.append(Double.isNaN(d) || Double.isInfinite(d) ? "null" : value.toString());
        } else if (value instanceof Number || value instanceof Boolean) {
            out.append(value.toString());
        } else if (value instanceof Date) {
            out.append(((Date) value).getTime());
        } else if (value instanceof org.json.JSONObject || value instanceof org.json.JSONArray) {
            write(out, fromOrgJson(value));
        } else if (value instanceof Map) {
            out.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                if (!first) {
                    out.append(',');
                }
                first = false;
                // A key of any type is written as a quoted string, so an Integer key 1 gives "1";
                // fastjson by default writes such a key unquoted.
                quote(out, String.valueOf(entry.getKey()));
                out.append(':');
                write(out, entry.getValue());
            }
            out.append('}');
        } else if (value instanceof Iterable || value.getClass().isArray()) {
            out.append('[');
            boolean first = true;
            for (Object item : asCollection(value)) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                write(out, item);
            }
            out.append(']');
        } else {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            for (Prop prop : readers(value.getClass())) {
                map.put(prop.name, prop.get(value));
            }
            write(out, map);
        }
    }

    private static void quote(StringBuilder out, String s) {
        out.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                case '\b': out.append("\\b"); break;
                case '\f': out.append("\\f"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        out.append(String.format(Locale.US, "\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        out.append('"');
    }

    // ---------------------------------------------------------------- objects to JSON trees

    public static Object toJSON(Object object) {
        if (object == null || object instanceof JSON) {
            return object;
        }
        if (object instanceof org.json.JSONObject || object instanceof org.json.JSONArray) {
            return fromOrgJson(object);
        }
        if (object instanceof Map) {
            JSONObject result = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
                result.put(String.valueOf(entry.getKey()), toJSON(entry.getValue()));
            }
            return result;
        }
        if (object instanceof Iterable || object.getClass().isArray()) {
            JSONArray result = new JSONArray();
            for (Object item : asCollection(object)) {
                result.add(toJSON(item));
            }
            return result;
        }
        if (object instanceof Enum) {
            return ((Enum<?>) object).name();
        }
        if (isValue(object)) {
            return object;
        }
        JSONObject result = new JSONObject();
        for (Prop prop : readers(object.getClass())) {
            result.put(prop.name, toJSON(prop.get(object)));
        }
        return result;
    }

    public static <T> T toJavaObject(JSON json, Class<T> clazz) {
        return cast(json, clazz);
    }

    private static boolean isValue(Object o) {
        return o instanceof CharSequence || o instanceof Number || o instanceof Boolean
                || o instanceof Character || o instanceof Date || o instanceof Class;
    }

    private static Collection<?> asCollection(Object value) {
        if (value instanceof Collection) {
            return (Collection<?>) value;
        }
        if (value instanceof Iterable) {
            List<Object> list = new ArrayList<Object>();
            for (Object item : (Iterable<?>) value) {
                list.add(item);
            }
            return list;
        }
        if (value.getClass().isArray()) {
            int n = Array.getLength(value);
            List<Object> list = new ArrayList<Object>(n);
            for (int i = 0; i < n; i++) {
                list.add(Array.get(value, i));
            }
            return list;
        }
        return Collections.singletonList(value);
    }

    // ---------------------------------------------------------------- values to Java types

    @SuppressWarnings("unchecked")
    static <T> T cast(Object value, Type type) {
        return (T) convert(value, type);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Object v, Type type) {
        if (type instanceof WildcardType) {
            type = ((WildcardType) type).getUpperBounds()[0];
        }
        if (type instanceof TypeVariable || type == null) {
            type = Object.class;
        }
        if (type instanceof GenericArrayType) {
            if (v == null) {
                return null;
            }
            Type component = ((GenericArrayType) type).getGenericComponentType();
            Collection<?> items = asCollection(v instanceof String ? parse((String) v) : v);
            Object array = Array.newInstance(rawClass(component), items.size());
            int i = 0;
            for (Object item : items) {
                Array.set(array, i++, convert(item, component));
            }
            return array;
        }
        Class<?> raw = rawClass(type);
        Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : null;
        if (v == null) {
            return raw.isPrimitive() ? convert(raw == boolean.class ? Boolean.FALSE : (Object) 0, raw) : null;
        }
        if (raw.isInstance(v) && (args == null || args[args.length - 1] == Object.class
                && (args.length == 1 || args[0] == String.class || args[0] == Object.class))) {
            return v;
        }
        if (raw == String.class) {
            return v.toString();
        }
        if (raw == boolean.class || raw == Boolean.class) {
            if (v instanceof Number) {
                return ((Number) v).intValue() == 1;
            }
            String s = v.toString().trim();
            if ("true".equalsIgnoreCase(s) || "1".equals(s) || "Y".equalsIgnoreCase(s) || "T".equals(s)) {
                return Boolean.TRUE;
            }
            if ("false".equalsIgnoreCase(s) || "0".equals(s) || "N".equalsIgnoreCase(s) || "F".equals(s)) {
                return Boolean.FALSE;
            }
            if (s.length() == 0 || "null".equals(s)) {
                return raw.isPrimitive() ? Boolean.FALSE : null;
            }
            throw new JSONException("can not cast to boolean, value : " + s);
        }
        if (raw == char.class || raw == Character.class) {
            String s = v.toString();
            return s.length() == 0 ? (raw.isPrimitive() ? (Object) '\0' : null) : (Object) s.charAt(0);
        }
        if (raw.isPrimitive() || Number.class.isAssignableFrom(raw)) {
            Number n;
            if (v instanceof Number) {
                n = (Number) v;
            } else if (v instanceof Boolean) {
                n = (Boolean) v ? 1 : 0;
            } else {
                String s = v.toString().trim().replace(",", "");
                if (s.length() == 0 || "null".equals(s)) {
                    return raw.isPrimitive() ? convert(0, raw) : null;
                }
                try {
                    n = new BigDecimal(s);
                } catch (NumberFormatException e) {
                    throw new JSONException("can not cast to " + raw.getSimpleName() + ", value : " + s, e);
                }
            }
            if (raw == int.class || raw == Integer.class) {
                return n.intValue();
            } else if (raw == long.class || raw == Long.class) {
                return n.longValue();
            } else if (raw == double.class || raw == Double.class) {
                return n.doubleValue();
            } else if (raw == float.class || raw == Float.class) {
                return n.floatValue();
            } else if (raw == short.class || raw == Short.class) {
                return n.shortValue();
            } else if (raw == byte.class || raw == Byte.class) {
                return n.byteValue();
            } else if (raw == BigDecimal.class) {
                return n instanceof BigDecimal ? n : new BigDecimal(n.toString());
            } else if (raw == BigInteger.class) {
                return new BigDecimal(n.toString()).toBigInteger();
            }
            return n;
        }
        if (raw.isEnum()) {
            Object[] constants = raw.getEnumConstants();
            if (v instanceof Number) {
                return constants[((Number) v).intValue()];
            }
            for (Object constant : constants) {
                if (((Enum) constant).name().equals(v.toString())) {
                    return constant;
                }
            }
            return null;
        }
        if (raw == Date.class) {
            // Only a Number or numeric text becomes a Date here, read as milliseconds. A formatted
            // date text fails the number cast and throws, whereas fastjson parses common date
            // formats.
            return new Date(((Number) convert(v, long.class)).longValue());
        }
        if (v instanceof String) {
            v = parse((String) v);
            if (v == null) {
                return null;
            }
        }
        if (raw == JSON.class) {
            return toJSON(v);
        }
        if (raw.isArray()) {
            return convert(v, new GenericArrayImpl(raw.getComponentType()));
        }
        if (Collection.class.isAssignableFrom(raw) || raw == Iterable.class) {
            Type element = args != null ? args[0] : Object.class;
            Collection<Object> out;
            if (raw == JSONArray.class) {
                out = new JSONArray();
            } else if (raw.isAssignableFrom(ArrayList.class)) {
                out = new ArrayList<Object>();
            } else if (raw.isAssignableFrom(LinkedHashSet.class)) {
                out = new LinkedHashSet<Object>();
            } else if (raw.isAssignableFrom(TreeSet.class)) {
                out = new TreeSet<Object>();
            } else {
                out = (Collection<Object>) newInstance(raw);
            }
            for (Object item : asCollection(v)) {
                out.add(convert(item, element));
            }
            return out;
        }
        if (!(v instanceof Map)) {
            v = toJSON(v);
            if (!(v instanceof Map)) {
                throw new JSONException("can not cast to " + raw.getName() + ", value : " + v);
            }
        }
        Map<?, ?> source = (Map<?, ?>) v;
        if (Map.class.isAssignableFrom(raw)) {
            Type keyType = args != null ? args[0] : Object.class;
            Type valueType = args != null ? args[1] : Object.class;
            Map out;
            if (raw == JSONObject.class || raw == Map.class && keyType == String.class) {
                out = new JSONObject();
            } else if (raw.isAssignableFrom(LinkedHashMap.class)) {
                out = new LinkedHashMap();
            } else if (raw.isAssignableFrom(TreeMap.class)) {
                out = new TreeMap();
            } else if (raw.isAssignableFrom(ConcurrentHashMap.class)) {
                out = new ConcurrentHashMap();
            } else {
                out = (Map) newInstance(raw);
            }
            for (Map.Entry<?, ?> entry : source.entrySet()) {
                Object value = convert(entry.getValue(), valueType);
                if (value != null || !(out instanceof ConcurrentHashMap)) {
                    out.put(convert(entry.getKey(), keyType), value);
                }
            }
            return out;
        }
        // Beans are built only through a no-argument constructor. A class that fastjson would
        // build through an annotated creator constructor throws a JSONException here.
        Object bean = newInstance(raw);
        Map<String, Prop> props = writers(raw);
        for (Map.Entry<?, ?> entry : source.entrySet()) {
            String key = String.valueOf(entry.getKey());
            Prop prop = props.get(key);
            if (prop == null) {
                prop = props.get(normal(key));
            }
            if (prop == null) {
                continue;
            }
            Type propType = resolve(prop.type, type);
            if (entry.getValue() == null && rawClass(propType).isPrimitive()) {
                continue;
            }
            prop.set(bean, convert(entry.getValue(), propType));
        }
        return bean;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            return Array.newInstance(rawClass(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        if (type instanceof WildcardType) {
            return rawClass(((WildcardType) type).getUpperBounds()[0]);
        }
        return Object.class;
    }

    /** Finds what a class's type variable stands for in the given (possibly parameterized) owner type. */
    private static Type resolve(Type type, Type owner) {
        if (!(type instanceof TypeVariable)) {
            return type;
        }
        TypeVariable<?> variable = (TypeVariable<?>) type;
        Type current = owner;
        while (current != null && current != Object.class) {
            Class<?> c = rawClass(current);
            if (c == variable.getGenericDeclaration() && current instanceof ParameterizedType) {
                TypeVariable<?>[] vars = c.getTypeParameters();
                for (int i = 0; i < vars.length; i++) {
                    if (vars[i].equals(variable)) {
                        return ((ParameterizedType) current).getActualTypeArguments()[i];
                    }
                }
            }
            current = c.getGenericSuperclass();
        }
        return Object.class;
    }

    private static Object newInstance(Class<?> c) {
        try {
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new JSONException("create instance error, class " + c.getName(), e);
        }
    }

    // ---------------------------------------------------------------- bean properties

    private static final class GenericArrayImpl implements GenericArrayType {
        private final Type component;

        GenericArrayImpl(Type component) {
            this.component = component;
        }

        @Override
        public Type getGenericComponentType() {
            return component;
        }
    }

    private static final class Prop {
        final String name;
        final Method method;
        final Field field;
        final Type type;

        Prop(String name, Method method, Field field) {
            this.name = name;
            this.method = method;
            this.field = field;
            if (method == null) {
                type = field.getGenericType();
            } else {
                type = method.getParameterTypes().length == 1
                        ? method.getGenericParameterTypes()[0] : method.getGenericReturnType();
            }
            try {
                ((AccessibleObject) (method != null ? method : field)).setAccessible(true);
            } catch (RuntimeException ignored) {
                // left as is: public members of public classes need no opening
            }
        }

        Object get(Object bean) {
            try {
                return method != null ? method.invoke(bean) : field.get(bean);
            } catch (Exception e) {
                throw new JSONException("get property error, " + name, e);
            }
        }

        void set(Object bean, Object value) {
            try {
                if (method != null) {
                    method.invoke(bean, value);
                } else {
                    field.set(bean, value);
                }
            } catch (Exception e) {
                throw new JSONException("set property error, " + name, e);
            }
        }
    }

    /** Getters and public fields, by key name in alphabetical order, for writing a bean. */
    private static List<Prop> readers(Class<?> c) {
        List<Prop> cached = READERS.get(c);
        if (cached != null) {
            return cached;
        }
        Map<String, Prop> props = new TreeMap<String, Prop>();
        for (Method m : c.getMethods()) {
            String n = m.getName();
            Class<?> returns = m.getReturnType();
            if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 0
                    || returns == void.class || m.getDeclaringClass() == Object.class) {
                continue;
            }
            String property;
            if (n.startsWith("get") && n.length() > 3) {
                property = decapitalize(n.substring(3));
            } else if (n.startsWith("is") && n.length() > 2 && (returns == boolean.class || returns == Boolean.class)) {
                property = decapitalize(n.substring(2));
            } else {
                continue;
            }
            Annotation a = annotation(m.getAnnotations());
            if (a == null) {
                a = fieldAnnotation(c, property);
            }
            if (flag(a, "serialize")) {
                String key = keyName(a, property);
                props.put(key, new Prop(key, m, null));
            }
        }
        for (Field f : c.getFields()) {
            int mod = f.getModifiers();
            Annotation a = annotation(f.getAnnotations());
            String key = keyName(a, f.getName());
            if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && flag(a, "serialize") && !props.containsKey(key)) {
                props.put(key, new Prop(key, null, f));
            }
        }
        List<Prop> list = new ArrayList<Prop>(props.values());
        READERS.put(c, list);
        return list;
    }

    /** Setters and public fields, by key name and by loose key name, for filling a bean. */
    private static Map<String, Prop> writers(Class<?> c) {
        Map<String, Prop> cached = WRITERS.get(c);
        if (cached != null) {
            return cached;
        }
        Map<String, Prop> props = new HashMap<String, Prop>();
        for (Field f : c.getFields()) {
            int mod = f.getModifiers();
            Annotation a = annotation(f.getAnnotations());
            if (!Modifier.isStatic(mod) && !Modifier.isFinal(mod) && flag(a, "deserialize")) {
                String key = keyName(a, f.getName());
                props.put(key, new Prop(key, null, f));
            }
        }
        for (Method m : c.getMethods()) {
            String n = m.getName();
            if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 1
                    || !n.startsWith("set") || n.length() <= 3) {
                continue;
            }
            String property = decapitalize(n.substring(3));
            Annotation a = annotation(m.getAnnotations());
            if (a == null) {
                a = fieldAnnotation(c, property);
            }
            if (flag(a, "deserialize")) {
                String key = keyName(a, property);
                props.put(key, new Prop(key, m, null));
            }
        }
        for (Prop prop : new ArrayList<Prop>(props.values())) {
            if (!props.containsKey(normal(prop.name))) {
                props.put(normal(prop.name), prop);
            }
        }
        WRITERS.put(c, props);
        return props;
    }

    private static String normal(String key) {
        return key.replace("_", "").replace("-", "").toLowerCase(Locale.US);
    }

    private static String decapitalize(String name) {
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    private static Annotation annotation(Annotation[] annotations) {
        for (Annotation a : annotations) {
            String n = a.annotationType().getSimpleName();
            // Annotations with any of these simple names, from any package, are read like
            // JSONField, whereas fastjson itself honours only its own JSONField.
            if (n.equals("JSONField") || n.equals("ChartOptionKey") || n.equals("JsonField") || n.equals("JsonKey")) {
                return a;
            }
        }
        return null;
    }

    private static Annotation fieldAnnotation(Class<?> c, String name) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    return annotation(f.getAnnotations());
                }
            }
        }
        return null;
    }

    private static Object attribute(Annotation a, String name) {
        try {
            Method method = a.annotationType().getMethod(name);
            method.setAccessible(true);
            return method.invoke(a);
        } catch (Exception e) {
            return null;
        }
    }

    private static String keyName(Annotation a, String fallback) {
        if (a != null) {
            for (String attr : Arrays.asList("name", "b", "key")) {
                Object value = attribute(a, attr);
                if (value instanceof String && ((String) value).length() > 0) {
                    return (String) value;
                }
            }
        }
        return fallback;
    }

    private static boolean flag(Annotation a, String name) {
        return a == null || !Boolean.FALSE.equals(attribute(a, name));
    }
}
