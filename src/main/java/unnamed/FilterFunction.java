package unnamed;

/**
 * A filter of the expression language: evaluates the argument at index and may mark the state
 * as filtered.
 */
public abstract class FilterFunction {
    /**
     * The value comes back as the result; dropping it is signalled through state, not the result.
     */
    public abstract Object evaluate(Object[] args, ActionContext context, FilterNode.State state, int index);
}
