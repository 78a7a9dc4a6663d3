/*
 * An expression node that evaluates its children in order and returns the first non-null result.
 */
package unnamed;

import android.support.annotation.Nullable;

public class BranchNode extends ExpressionNode {

    public BranchNode() {
        super();
        type = TYPE_BRANCH;
        name = "branch";
    }

    @Override
    public byte getType() {
        return TYPE_BRANCH;
    }

    @Override
    public Object evaluate(@Nullable ActionEvent event, ActionContext context) {
        int size = children.size();
        // With zero children, the result is always null.
        if (size > 0){
            //返回第一个非空的子节点结果
            for(int i = 0;i < size; i++) {
                ExpressionNode node = children.get(i);
                // Children after the first non-null result are never evaluated, so their side
                // effects do not happen and the order of addChild matters.
                Object res = node.evaluate(event, context);
                if (res != null) {
                    return res;
                }
            }
        }
        return null;
    }
}
