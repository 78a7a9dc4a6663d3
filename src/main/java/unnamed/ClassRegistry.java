/*
 * A process-wide singleton registered as a service listener. The one instance is created when the
 * nested holder class initializes, and getInstance hands it out. Each method first checks the
 * static $ipChange hook and, if it is set, forwards the call and its arguments to ipc$dispatch
 * instead of running its own body.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Method;

public class ClassRegistry implements ServiceListener {
  public static transient volatile IpChange $ipChange;
  public static ClassRegistry getInstance() {
    IpChange localIpChange = $ipChange;
    if (localIpChange instanceof IpChange) {
      return (ClassRegistry) localIpChange.ipc$dispatch("a.()Lcho;", new Object[0]);
    }
    // Delegating to the holder builds the instance lazily, on first access to SingletonHolder.
    // Class initialization guarantees a single construction even when several threads call at
    // once.
    return ClassRegistry.SingletonHolder.getInstance();
  }

  /**
   * Private, so SingletonHolder's static initializer is the only place an instance is made.
   */
  private ClassRegistry() {
  }

  @Override
  public void onServiceAdded(final Class<?> serviceClz, final Object implementation) {
    IpChange localIpChange = $ipChange;
    if (localIpChange instanceof IpChange) {
      localIpChange.ipc$dispatch("a.(Ljava/lang/Class;Ljava/lang/Object;)V", new Object[] { this, serviceClz, implementation });
      return;
    }
    Method[] declaredMethods = serviceClz.getDeclaredMethods();
    for (Method method : declaredMethods) {
    }
  }

  @Override
  public void onServiceRemoved(final Class<?> serviceClz, final Object implementation) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange instanceof IpChange)) {
      localIpChange.ipc$dispatch("b.(Ljava/lang/Class;Ljava/lang/Object;)V", new Object[] { this, serviceClz, implementation });
    }
  }

  public static class SingletonHolder {
    public static transient volatile IpChange $ipChange;
    private static ClassRegistry INSTANCE;

    static {
      INSTANCE = new ClassRegistry();
    }

    private SingletonHolder() {
    }

    public static ClassRegistry getInstance() {
      IpChange localIpChange = $ipChange;
      if (localIpChange instanceof IpChange) {
        return (ClassRegistry) localIpChange.ipc$dispatch("a.()Lcho;", new Object[0]);
      }
      return INSTANCE;
    }
  }
}
