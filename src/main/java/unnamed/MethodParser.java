package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Finds the response class of a proxied API method: the type argument of its ApiRequest or
 * Observable return type.
 */
public class MethodParser {

    public static Class<?> parseBeanClass(Method method) {
        Type type = method.getGenericReturnType();
        if (type instanceof ParameterizedType) {
            // Only the first type argument is read.
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            // A nested generic such as Observable<List<X>> gives no Class. Null is then returned,
            // as it is for a raw return type.
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
        }
        return null;
    }
}
