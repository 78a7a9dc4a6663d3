/*
 * Forwards calls made on a dynamic service proxy to a replaceable target object. When there is no
 * target, or the call fails, it returns a default value instead of throwing. invoke first sends
 * the IHandlerAssist methods to this handler itself, so the registry can attach, detach or test
 * the target through the proxy. Every other call goes to the current target. createDefaultValue
 * builds the default from a marker annotation on the method if there is one, otherwise from an
 * annotated argument, otherwise from a zero, an empty string, a no-argument instance or null. The
 * target field is shared across threads and can be replaced at any time.
 */
package com.taobao.cun.bundle.extension.service;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.FeatureFlag;
import unnamed.IntDefault;
import unnamed.Logger2;
import unnamed.LongDefault;
import unnamed.MockTokenMarker;

/**
 * 服务调用代理类 当前采用InvocationHandler实现。
 * 
 */

public class ServiceInvocationHandler<T> implements IHandlerAssist<T>, InvocationHandler {

	/**
	 * Holds the methods of IHandlerAssist and is used only to recognize, by name, the calls meant
	 * for this handler.
	 */
	private Method[] interfaceMethods;
	/**
	 * 可能在不同线程中被置null
	 */
	private volatile T target;

	public ServiceInvocationHandler(T target) {
		this.target = target;
		Class cls = IHandlerAssist.class;
		interfaceMethods = cls.getMethods();
	}

	/**********************************************************************************
	 * 
	 * InvocationHandler实现
	 * 
	 *********************************************************************************/
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if (isInterfaceMethod(method)) {
			// proxy自身的方法，不做任何null处理，直接调用
			try {
				return method.invoke(this, args);
			} catch (Exception ex) {
				Logger2.debug("Service Proxy", "Exception happened in ServiceHandler.");
			}
			return null;
		}
		// Reads the volatile field once, so a deattach on another thread between the null check
		// and the call cannot cause a call on null.
		T t = target;
		if (t != null) {
			try {
				// will not be null
				return method.invoke(t, args);
			} catch (IllegalAccessException e) {
				Logger2.logError(e);
			} catch (IllegalArgumentException e) {
				Logger2.logError((Throwable) e);
			} catch (InvocationTargetException e) {
				// An exception thrown by the target itself is logged and swallowed, so the caller
				// receives the default value below instead of the exception.
				Logger2.logError(e);
			}
		} else {
			Logger2.debug("Service Proxy", "Invoking a method on a null pointer.");
		}
		return createDefaultValue(method, args);
	}

	private Object createDefaultValue(Method method, Object[] args) {
		Class<?> returnType = method.getReturnType();
		// void.class also counts as primitive, so void methods reach the final primitive branch
		// and return null.
		if (returnType.isPrimitive()) {
			// 基本类型
			if (boolean.class.equals(returnType)) {
				Annotation flag = findAnnotation(method, FeatureFlag.class);
				if (flag != null) {
					// use annotation first
					return ((FeatureFlag) flag).value();
				}
				// With no annotation on the method, this returns an argument whose parameter
				// carries FeatureFlag and which is a Boolean, and otherwise returns false.
				return findParameterOrDefault(method, FeatureFlag.class, args, false);
			} else if (byte.class.equals(returnType)) {
				return (byte) 0;
			} else if (short.class.equals(returnType)) {
				return (short) 0;
			} else if (int.class.equals(returnType)) {
				Annotation aflag = findAnnotation(method, IntDefault.class);
				if (aflag != null) {
					// use annotation first
					return ((IntDefault) aflag).value();
				}
				// search args
				return findParameterOrDefault(method, IntDefault.class, args, 0);

			} else if (long.class.equals(returnType)) {
				Annotation aflag = findAnnotation(method, LongDefault.class);
				if (aflag != null) {
					// use annotation first
					return ((LongDefault) aflag).value();
				}
				// search args
				return findParameterOrDefault(method, LongDefault.class, args, 0L);
			} else if (float.class.equals(returnType)) {
				return (float) 0;
			} else if (double.class.equals(returnType)) {
				return (double) 0;
			} else if (char.class.equals(returnType)) {
				return (char) 0;
			} else {
				// 其余暂时不支持
				return null;
			}
		} else {
			if (String.class == returnType) {
				Annotation sflag = findAnnotation(method, MockTokenMarker.class);
				if (sflag != null) {
					// use annotation first
					return ((MockTokenMarker) sflag).value();
				}
				// search args
				return findParameterOrDefault(method, MockTokenMarker.class, args, "");
			} else {
				// 其余类型尝试用无参构造创建实例，失败则返回null，调用方可能因此引发NPE
				try {
					// This works only for classes with an accessible no-argument constructor;
					// interfaces, abstract classes and arrays throw here and yield null.
					return returnType.newInstance();
				} catch (Exception ex) {
					return null;
				}
			}
		}
	}

	private Annotation findAnnotation(Method method, Class<? extends Annotation> annotationClass) {
		Annotation[] annotations = method.getDeclaredAnnotations();
		for (Annotation item : annotations) {
			if (annotationClass.isInstance(item)) {
				// use annotation first
				return item;
			}
		}
		return null;
	}

	private <V> V findParameterOrDefault(Method method, Class<? extends Annotation> annotationClass, Object[] args, V defaultValue) {
		Annotation[][] parameterAnnotations = method.getParameterAnnotations();
		int i = 0;
		for (Annotation[] pars : parameterAnnotations) {
			for (Annotation anno : pars) {
				// args[i] is paired with the annotations of the i-th parameter, and the value must
				// be an instance of the default's boxed class, such as an Integer for an int
				// method. For example, int f(@IntDefault int fb) called as f(7) with no target
				// returns 7.
				if (annotationClass.isInstance(anno) && defaultValue.getClass().isInstance(args[i])) {
					try {
						return (V) args[i];
					} catch (Exception ex) {
					}
				}
			}
			i++;
		}
		return defaultValue;
	}

	/**********************************************************************************
	 * 
	 * IHandlerAssist其余实现
	 * 
	 *********************************************************************************/
	@Override
	public void _handlerAssist$attach(T target) {
		this.target = target;
	}

	@Override
	public void _handlerAssist$deattach() {
		target = null;
	}

	@Override
	public boolean _handlerAssist$isNull() {
		return target == null;
	}

	private boolean isInterfaceMethod(Method method) {
		if (interfaceMethods == null) {
			return false;
		}
		for (Method ifm : interfaceMethods) {
			// Matching compares names only; equals, hashCode and toString are not IHandlerAssist
			// methods, so they go to the target or to a default.
			if (ifm.getName().equals(method.getName())) {
				return true;
			}
		}
		return false;
	}
}
