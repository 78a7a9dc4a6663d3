/*
 * Keeps a set of RouteInterceptors and runs a RouteRequest through them in a fixed order.
 * addInterceptor puts each interceptor, by getOrder, into a single first slot, a single last slot
 * or the middle list. process builds the run order on each call: the built-in interceptor, then
 * first, then the middle list in insertion order, then last. Each result feeds the next
 * interceptor, and the run stops at the first null. Public methods forward to $ipChange when it is
 * set.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class RouteInterceptorChain {
	public static transient volatile IpChange $ipChange;

    private RouteInterceptor firstInterceptor;
    private RouteInterceptor lastInterceptor;
    /**
     * Created with the chain and placed ahead of every other interceptor in process;
     * addInterceptor and removeInterceptor never touch it.
     */
    private final RouteInterceptor builtinInterceptor = new BuiltinRouteInterceptor();
    private List<RouteInterceptor> interceptors = new ArrayList<RouteInterceptor>();

    public void addInterceptor(RouteInterceptor interceptor) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
	    if (ipChange!=null && ipChange instanceof  com.android.alibaba.ip.runtime.IpChange) {
	        ipChange.ipc$dispatch("a.(Lcsl;)V", new Object[]{this,interceptor});
	        return;
	    }


        if (interceptor == null) {
        	return;
        }
    	// ORDER_MIDDLE is 0, ORDER_FIRST 1 and ORDER_LAST 2. Any other value matches no case, and
    	// the interceptor is not added. The same middle interceptor may be added more than once.
    	switch (interceptor.getOrder()) {
	    	case RouteInterceptor.ORDER_MIDDLE:
	    		interceptors.add(interceptor);
	        	break;
	        case RouteInterceptor.ORDER_FIRST:
	        	// Only one first and one last interceptor are allowed. Adding a second one throws
	        	// RuntimeException and leaves the existing one in place.
	        	if (firstInterceptor != null) {
	        		throw new RuntimeException("First RouteInterceptor already added");
	        	}
	        	firstInterceptor = interceptor;
	        	break;
	        case RouteInterceptor.ORDER_LAST:
	        	if (lastInterceptor != null) {
	        		throw new RuntimeException("Last RouteInterceptor already added");
	        	}
	        	lastInterceptor = interceptor;
	        	break;
    	}
    }

    public void removeInterceptor(RouteInterceptor interceptor) {
    	com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
	    if (ipChange!=null && ipChange instanceof  com.android.alibaba.ip.runtime.IpChange) {
	        ipChange.ipc$dispatch("b.(Lcsl;)V", new Object[]{this,interceptor});
	        return;
	    }


		if (interceptor == null) {
			return;
		}
    	// The first and last slots are matched by identity before getOrder is consulted, so an
    	// interceptor whose order changed after it was added is still cleared from its slot.
    	if (firstInterceptor == interceptor) {
    		firstInterceptor = null;
    	} else if (lastInterceptor == interceptor) {
    		lastInterceptor = null;
    	} else if (interceptor.getOrder() == RouteInterceptor.ORDER_MIDDLE) {
    		interceptors.remove(interceptor);
    	}
    }
	/**
	 * Runs the request through the builtin, first, middle and last interceptors in turn.
	 * @return the resulting request, or null if an interceptor stopped the chain
	 */
	public RouteRequest process(RouteRequest routeRequest){
		com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
	    if (ipChange!=null && ipChange instanceof  com.android.alibaba.ip.runtime.IpChange) {
	        return (RouteRequest) ipChange.ipc$dispatch("a.(Lcst;)Lcst;", new Object[]{this,routeRequest});
	    }


        // The list is rebuilt on every call, so interceptors added or removed between calls take
        // effect on the next process.
        List<RouteInterceptor> list = new ArrayList<RouteInterceptor>();
        list.add(builtinInterceptor);
        if(this.firstInterceptor != null){
        	list.add(this.firstInterceptor);
        }
        list.addAll(interceptors);
        if(this.lastInterceptor != null){
        	list.add(this.lastInterceptor);
        }

		// Example: with first F, middles A then B, and last L, the order is built-in, F, A, B, L.
		// If A returns null, B and L are not called and process returns null.
		for(RouteInterceptor interceptor: list){
			routeRequest = interceptor.intercept(routeRequest);
			if(routeRequest == null){
				break;
			}
		}
		return routeRequest;

	}
}
