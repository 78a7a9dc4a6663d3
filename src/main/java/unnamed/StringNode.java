/*
 * A string-typed leaf whose evaluation returns its name, ignoring the event and the context.
 */
package unnamed;

import android.support.annotation.Nullable;

public class StringNode extends ExpressionNode {

    @Override
    public byte getType() {
        return TYPE_STRING;
    }

    @Override
    public Object evaluate(@Nullable ActionEvent event, ActionContext context) {
        //直接返回名字
        return name;
    }
}
