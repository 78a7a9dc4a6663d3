/*
 * Computes the absolute value of one argument, and returns Long 0 for a wrong argument count, an
 * unsupported type or any exception. Integer and Long come back as Long. Double, Float and
 * BigDecimal come back as Double. A string is parsed as a double when it contains a dot and as a
 * long otherwise.
 */
package unnamed;

/**
 * 返回参数绝对值,支持int,long,float,double,String的绝对值,如果是String可能抛NumberFormatException异常返回值为0
 */
public class AbsFunction extends ExpressionFunction {
    //abs函数确认id值

    public static final long ABS_FUNCTION_ID = 516202497L;
    private static final long ZERO_VALUE = 0;
    @Override
    public Object evaluate(Object[] args, ActionContext initContext) {
        try{
            if (args == null || args.length != 1){
                return ZERO_VALUE;
            }
            Object target = args[0];
            if (target instanceof Long || target instanceof Integer) {
                // Integer is widened first, so Integer -7 gives Long 7.
                return Math.abs(((Number)target).longValue());
            } else if (ValueUtils.isFloatingType(target)) {
                //针对于浮点型使用该方式
                return Math.abs(((Number)target).doubleValue());
            } else if (target instanceof String) {
                String strTarget = (String)target;
                // A dot selects double parsing: "-2.5" gives 2.5 and "-3" gives Long 3, while
                // "abc" throws NumberFormatException in Long.valueOf and ends as 0 in the catch.
                if (ValueUtils.isDecimalString(strTarget)) {
                    return Math.abs(Double.valueOf(strTarget));
                } else {
                    return Math.abs(Long.valueOf(strTarget));
                }
            }
        }catch (Throwable throwable){
            return ZERO_VALUE;
        }
        return ZERO_VALUE;
    }
}
