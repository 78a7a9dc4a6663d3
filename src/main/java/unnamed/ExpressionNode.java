/*
 * Base node of an expression tree. Each node has a name, a type code, optional children that link
 * back to their parent, and opaque flags. The base evaluation returns the name, and subclasses
 * override getType and evaluate.
 */
package unnamed;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExpressionNode {
    public static final byte TYPE_NONE = 0;
    public static final byte TYPE_NUMBER = 1;
    public static final byte TYPE_STRING = 2;
    public static final byte TYPE_FUNCTION = 3;
    public static final byte TYPE_ARRAY = 4;
    public static final byte TYPE_BRANCH = 5;
    public static final byte TYPE_OTHER = 6;

    public byte type;
    public long nodeKey;
    public String name;
    public List<ExpressionNode> children;
    /**
     * Set only by addChild, so a node added to two parents points at the last one.
     */
    ExpressionNode parent;

    private short  flags;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Ignores null, creates the list on the first child and keeps insertion order, which the
     * evaluating subclasses follow.
     */
    public void addChild(ExpressionNode node){
        if(node == null){
            return;
        }

        if(children == null){
            children = new ArrayList<>();
        }
        node.parent = this;
        children.add(node);
    }

    /**
     * Returns null, not an empty list, until a child is added.
     */
    public List<ExpressionNode> getChildren(){
        if(children != null){
            return children;
        }
        return null;
    }

    public Object evaluate(@Nullable ActionEvent event, ActionContext context){
        //直接返回名字
        return name;
    }

    public byte getType() {
        return TYPE_NONE;
    }

    public short getFlags(){
        return flags;
    }

    public void setFlags(short flags){
        this.flags = flags;
    }

    @Override
    public String toString(){
        // Joins names recursively, each followed by a dot: "a" with leaf children "b" and "c"
        // prints "a.b.c.".
        String s = name + ".";
        if(children != null){
            Iterator<ExpressionNode> iterator = children.iterator();
            while (iterator.hasNext()){
                s += iterator.next().toString();
            }
        }
        return s;
    }
}
