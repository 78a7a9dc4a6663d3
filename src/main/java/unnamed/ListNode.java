/*
 * An array node that evaluates every child in order and returns their non-null results as strings,
 * or null when it has no children.
 */
package unnamed;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ListNode extends ExpressionNode {

    public ListNode(){
        super();
        type = TYPE_ARRAY;
        name = "branch";
    }

    @Override
    public byte getType() {
        return TYPE_ARRAY;
    }

    @Override
    public Object evaluate(@Nullable ActionEvent event, ActionContext context) {
        if(children == null){
            return null;
        }else {
            int count = children.size();
            List<String> list = new ArrayList<>();
            for(int i = 0;i < count;i++){
                Object o = children.get(i).evaluate(event, context);
                // Null results are dropped, so the list can be shorter than the child list and
                // positions need not line up.
                if(o != null){
                    list.add(o.toString());
                }
            }
            return list;
        }
    }
}
