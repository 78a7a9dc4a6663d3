/*
 * Process-wide holder for two Class objects, one implementing JsonRequestHandler and one
 * implementing ContainerHook, which are set and read through a lazily created singleton. The
 * registry only stores the classes and never instantiates them.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class HandlerClassRegistry {
    public static transient volatile IpChange $ipChange;

    private volatile static HandlerClassRegistry instance;

    private HandlerClassRegistry() {
    }

    /**
     * Double-checked locking: the volatile instance field lets the unlocked check see a fully
     * built object, and the synchronized block ensures only one instance is created when threads
     * race on first use.
     */
    public static HandlerClassRegistry getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HandlerClassRegistry) ipChange.ipc$dispatch("a.()Lcjy;", new Object[0]);
        } else if (instance == null) {
            synchronized (HandlerClassRegistry.class) {
                if (instance == null) {
                    instance = new HandlerClassRegistry();
                }
            }
        }
        return instance;
    }

    public void setRequestHandlerClass(Class<? extends JsonRequestHandler> cls) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Class;)V", new Object[]{this, cls});
        } else {
            this.requestHandlerClass = cls;
        }
    }

    public void setContainerHookClass(Class<? extends ContainerHook> cls) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/Class;)V", new Object[]{this, cls});
        } else {
            this.containerHookClass = cls;
        }
    }

    /**
     * Returns null until setRequestHandlerClass has been called; each setter simply overwrites the
     * previous class.
     */
    public Class<? extends JsonRequestHandler> getRequestHandlerClass() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Class) ipChange.ipc$dispatch("b.()Ljava/lang/Class;", new Object[]{this}) : requestHandlerClass;
    }

    /**
     * Likewise, this is null until setContainerHookClass runs.
     */
    public Class<? extends ContainerHook> getContainerHookClass() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Class) ipChange.ipc$dispatch("c.()Ljava/lang/Class;", new Object[]{this}) : containerHookClass;
    }

    private Class<? extends JsonRequestHandler> requestHandlerClass;
    private Class<? extends ContainerHook> containerHookClass;
}
