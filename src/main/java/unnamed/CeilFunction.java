/*
 * Rounds one number or numeric string up and returns it as a Double: 2.1 gives 3.0 and "-2.5"
 * gives -2.0. A wrong argument count, any other type and a parse failure return Long 0.
 */
package unnamed;

public class CeilFunction extends ExpressionFunction {
    public static final long CEIL_FUNCTION_ID = 33272317873L;
    public static final long ZERO_VALUE = 0;

    @Override
    public Object evaluate(Object[] args, ActionContext initContext) {
        try {
            if (args == null || args.length != 1) {
                return ZERO_VALUE;
            }

            Object value = args[0];
            if (value instanceof Number) {
                return Double.valueOf(Math.ceil(((Number)value).doubleValue()));
            }
            if (value instanceof String) {
                double val = Double.parseDouble((String)value);
                return Double.valueOf(Math.ceil(val));
            }
        } catch (Throwable throwable) {
        }
        return ZERO_VALUE;
    }
}
