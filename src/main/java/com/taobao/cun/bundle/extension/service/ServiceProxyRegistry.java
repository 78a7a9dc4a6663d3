/*
 * Hands out dynamic proxies for service interfaces, so callers keep a stable object that forwards
 * to whatever implementation is currently bound, or returns defaults when none is bound.
 * getService creates and caches one proxy per requested class, even before any implementation
 * exists. bindService registers an implementation with the ServiceContainer under the class and
 * all its superinterfaces, then attaches it to any cached proxies. unbindService reverses both
 * steps and drops those proxies from the cache. After disableProxy, getService returns the
 * container's object directly.
 */
package com.taobao.cun.bundle.extension.service;

import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Hashtable;

import unnamed.ServiceListener;
import unnamed.ServiceContainer;

/**
 * 服务代理注册类。当前采用{@link Proxy}实现。<br>
 * 利用动态代理获取服务，好处是服务实现不存在时调用不会抛出空指针。<br>
 * 服务的获取、注册与监听器管理由{@link ServiceContainer}完成。
 */
public class ServiceProxyRegistry {
    
    private boolean enabled = true;
    private ServiceContainer instanceProvider;
    
    /**
     * Holds one proxy per service class; Hashtable makes each get, put and remove synchronized.
     */
    private Hashtable<Class, Object> proxyCache = new Hashtable<Class, Object>();
    
    public ServiceProxyRegistry(ServiceContainer instanceProvider) {
        this.instanceProvider = instanceProvider;
    }
    
    /**
     * 禁用代理。尝试获取该服务的时候返回真实对象
     */
    public void disableProxy() {
        enabled = false;
    }
    
    /**
     * 获取服务
     */
    public <T> T getService(Class<T> cls) {
        if (cls == null) {
            return null;
        }
        
        // 已经存在proxy了
        Object proxy = null;
        if (enabled) {
            Object c = proxyCache.get(cls);
            if (cls.isInstance(c)) {
                proxy = c;
            }
        }
        // 直接返回该代理
        if (proxy != null) {
            return (T) proxy;
        }
        // The container may not have an implementation yet; the proxy is still created and cached
        // so that a later bindService can attach one to it.
        Object service = instanceProvider.getService(cls);
        if (enabled) {
            proxy = Proxy.newProxyInstance(cls.getClassLoader(), new Class[] {
                cls,
                IHandlerAssist.class
            }, new ServiceInvocationHandler(service));
            if (cls.isInstance(proxy)) {
                proxyCache.put(cls, proxy);
                service = proxy;
            }
            
        }
        return (T) service;
    }
    
    /**
     * 向serviceProvider注册实现类；启用proxy方式时，
     * 还需要将实现类的引用绑定给已缓存的代理对象。
     */
    public <T> void bindService(Class<T> cls, T impl) {
        if (cls == null || impl == null) {
            return;
        }
        // For B extends A the hierarchy is {B, A}, so cached proxies for both A and B now forward
        // to impl.
        Class[] hierarchy = getInterfaceHierarchy(cls);
        instanceProvider.registerService(hierarchy, impl);
        if (enabled) {
            for (Class face : hierarchy) {
                Object dest = proxyCache.get(face);
                if (dest instanceof IHandlerAssist) {
                    ((IHandlerAssist) dest)._handlerAssist$attach(impl);
                }
            }
        }
    }
    
    /**
     * 同{@link #bindService(Class, Object)}：向serviceProvider取消注册；启用代理时，
     * 还需要将代理从缓存中移除并解除其对实现类的引用。
     */
    public <T> void unbindService(Class<T> cls) {
        if (cls == null) {
            return;
        }
        Class[] hierarchy = getInterfaceHierarchy(cls);
        instanceProvider.unregisterService(hierarchy);
        if (enabled) {
            for (Class face : hierarchy) {
                // Removing the proxy means the next getService builds a fresh one, while code
                // still holding the old proxy gets only default values.
                Object dest = proxyCache.remove(face);
                if (dest instanceof IHandlerAssist) {
                    ((IHandlerAssist) dest)._handlerAssist$deattach();
                }
            }
        }
    }
    
    /**
     * 获取class本身及其递归实现的全部接口
     */
    private Class[] getInterfaceHierarchy(Class cls) {
        HashSet<Class> iClasses = new HashSet<Class>();
        iClasses.add(cls);
        collectInterfaces(cls, iClasses);
        return iClasses.toArray(new Class[0]);
        
        
    }
    
    private void collectInterfaces(Class cls, HashSet<Class> result) {
        Class[] implIs = cls.getInterfaces();
        for (Class face : implIs) {
            // The contains check stops an interface reached through two paths from being walked
            // twice.
            if (!result.contains(face)) {
                result.add(face);
                collectInterfaces(face, result);
            }
        }
    }
    
    /**
     * 注册服务状态监听器
     */
    public void registerListener(ServiceListener listener) {
        instanceProvider.addListener(listener);
    }
    
    /**
     * 卸载服务状态监听器
     */
    public void unregisterListener(ServiceListener listener) {
        instanceProvider.removeListener(listener);
    }
    
}
