/*
 * Combines Checker instances into a singly linked chain that answers true as soon as one link's
 * delegate does. Each link holds one delegate plus an optional next link set through setNext. Both
 * matches overloads ask the delegate first, recurse into next only when it says false, and return
 * false past the last link. The chain must not loop back on itself, since each step is a recursive
 * call.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Asks its own checker first, then the next checker in the chain.
 */
public class ChainedChecker implements Checker {
    /**
     * When set, each method passes its arguments to ipc$dispatch and returns that result in place
     * of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    @NonNull private final Checker delegate;
    @Nullable private ChainedChecker next;

    public ChainedChecker(@NonNull Checker delegate) {
        this.delegate = delegate;
    }

    /**
     * See {@link Checker#matches()}
     */
    @Override
    public boolean matches() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            return ((Boolean)ipChange.ipc$dispatch("a.()Z",new Object[]{this})).booleanValue();
        }

        if (delegate.matches()) {
            return true;
        }
        if (next != null) {
            return next.matches();
        }
        return false;
    }

    /**
     * See {@link Checker#matches(String, int, int)}
     */
    @Override
    public boolean matches(@NonNull String path, int offset, int count) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            return ((Boolean)ipChange.ipc$dispatch("a.(Ljava/lang/String;II)Z",new Object[]{this, path, new Integer(offset), new Integer(count)})).booleanValue();
        }

        // Path, offset and count reach each link unchanged, in the same delegate-then-next order
        // as matches().
        if (delegate.matches(path, offset, count)) {
            return true;
        }
        if (next != null) {
            return next.matches(path, offset, count);
        }
        return false;
    }

    /**
     * Sets a following checker in chain
     * @param next  the next checker
     */
    public void setNext(@Nullable ChainedChecker next) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a.(Lckv;)V",new Object[]{this, next});
            return ;
        }

        this.next = next;
    }
}
