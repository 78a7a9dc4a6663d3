package unnamed;

/**
 * A function of the expression language: evaluates its arguments in the action context.
 */
public abstract class ExpressionFunction {
    /**
     * Receives the arguments and the context, and returns the function's result.
     */
    public abstract Object evaluate(Object[] args, ActionContext initContext);
}
