package unnamed;

public class TruthyFilterFunction extends FilterFunction {

    /**
     * 参数值为假时标记为已过滤并返回 false，否则返回 true
     * @param args
     * @param context
     * @param state
     * @param index
     * @return
     */
    @Override
    public Object evaluate(Object[] args, ActionContext context, FilterNode.State state, int index) {
        // args[index] must exist. A falsy value marks the state as filtered.
        if(!ValueUtils.isTruthy(args[index])){
            //标记为已过滤
            state.filtered = true;
            return false;
        }else {
            return true;
        }
    }
}
