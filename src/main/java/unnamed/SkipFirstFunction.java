/*
 * Delegates to SubstringHelper.substring with 1 and passes the arguments unchanged.
 */
package unnamed;

public class SkipFirstFunction extends ExpressionFunction {
    public static final long SKIP_FIRST_FUNCTION_ID = 516206988L;


    @Override
    public Object evaluate(Object[] args, ActionContext initContext) {
        return SubstringHelper.substring(args, 1);
    }
}
