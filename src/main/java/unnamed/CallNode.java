/*
 * Reports the function type but evaluates like the base node, which yields its name unchanged.
 */
package unnamed;

import android.support.annotation.Nullable;

public class CallNode extends ExpressionNode{
    @Override
    public byte getType() {
        return TYPE_FUNCTION;
    }

    @Override
    public Object evaluate(@Nullable ActionEvent event, ActionContext context) {
        return super.evaluate(event, context);
    }
}
