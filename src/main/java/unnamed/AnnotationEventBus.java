/*
 * Reflection-based dispatcher: register adds a Subscriber to a copy-on-write list, and post(event)
 * walks that list, finds the methods of each subscriber that carry LifecycleBinding, and invokes
 * those whose binding event equals the posted string. A subscriber's annotated methods are looked
 * up once, on the first post that reaches it. They stay in methodCache until unregister drops both
 * the subscriber and its cache entry. register, unregister and matchesEvent forward to $ipChange
 * when it is set and skip their own body.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Event bus that invokes subscriber methods annotated with {@link LifecycleBinding}.
 */
public class AnnotationEventBus {
	public static transient volatile IpChange $ipChange;
	/**
	 * Copy-on-write, so a register or unregister during a post does not disturb the loop in post,
	 * which sees the list as it was when iteration began. Duplicates are allowed, and a subscriber
	 * added twice is invoked twice per post.
	 */
	private List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

	/* Annotated methods per subscriber, filled lazily on first post */
	private Map<Subscriber,List<Method>> methodCache = new ConcurrentHashMap<>();

	public void unregister(Subscriber subscriber) {
		com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
		if (ipChange!=null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
		    ipChange.ipc$dispatch("a.(Lcsd;)V", new Object[]{this,subscriber});
		    return;
		}


		if(subscriber == null){
			return;
		}
		this.subscribers.remove(subscriber);
		// Dropping the cache entry means a later register of the same instance scans its methods
		// again.
		methodCache.remove(subscriber);


	}

	public void register(Subscriber subscriber) {
		com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
		if (ipChange!=null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
		    ipChange.ipc$dispatch("b.(Lcsd;)V", new Object[]{this,subscriber});
		    return;
		}


		if(subscriber == null){
			return;
		}

		this.subscribers.add(subscriber);
	}

	public void post(@LifecycleEvent String event){


		for(Subscriber subscriber: subscribers){

			List<Method> method = methodCache.get(subscriber);

			if(method == null){
				// collect and cache the annotated methods of this subscriber
				method = new ArrayList<>();
				// getDeclaredMethods returns only methods declared on the subscriber's own class,
				// private ones included, so annotated methods inherited from a superclass are not
				// found.
				Method[] methods = subscriber.getClass().getDeclaredMethods();
				for(Method m : methods){
					LifecycleBinding binding = m.getDeclaredAnnotation(LifecycleBinding.class);

					if(binding != null){
						// Lets the reflective call below invoke private and package-private
						// annotated methods.
						m.setAccessible(true);
						method.add(m);
					}
				}
				// An empty list is cached as well, so a subscriber without annotated methods is
				// scanned only once.
				methodCache.put(subscriber,method);
			}




			for(Method m : method){
				if(matchesEvent(m,event)){
					try {
						// Invoked with no arguments, so an annotated method that takes parameters
						// fails with IllegalArgumentException, which these catch blocks do not
						// handle. An exception thrown inside the method arrives as
						// InvocationTargetException, is printed, and the loop goes on to the next
						// method.
						m.invoke(subscriber);
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private boolean matchesEvent(Method method, String event){

		com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
		if (ipChange!=null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
		    return ((Boolean)ipChange.ipc$dispatch("a.(Ljava/lang/reflect/Method;Ljava/lang/String;)Z", new Object[]{this,method,event})).booleanValue();
		}


		// Only reached for methods that post has already filtered to carry LifecycleBinding, so
		// binding is not null here. The match is an exact, case-sensitive string comparison, and a
		// null event matches nothing.
		LifecycleBinding binding = method.getDeclaredAnnotation(LifecycleBinding.class);
		return  binding.event().equals(event);
	}
}
