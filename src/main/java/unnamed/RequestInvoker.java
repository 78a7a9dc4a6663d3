/*
 * Turns one interface method into a network request. initParams parses the method and the first
 * call's arguments into request parameters, plus the bean class for the response. execute then
 * uses the method's declared return type to choose between an ApiRequest executor and an RxJava
 * Observable, each built once and reused. On reuse only requestParams.requestData is rebuilt from
 * the new arguments, and the same executor or observable is returned.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Method;

public class RequestInvoker {

    public static transient volatile IpChange $ipChange;

    /**
     * Passed to the executor or observable when they are built; later calls change its requestData
     * in place.
     */
    private NetworkRequestParams requestParams;
    private io.reactivex.Observable observable;
    private ApiRequest requestExecutor;
    private Class<?> beanClass;

    public void initParams(Method method, Object[] args) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/reflect/Method;[Ljava/lang/Object;)V", new Object[]{this, method, args});
            return;
        }

        //解析入参，获得requestParams
        requestParams = RequestParamsBuilder.build(method, args);
        MtopProxyLogger.logParams(requestParams);

        //解析returnType，获得class
        beanClass = MethodParser.parseBeanClass(method);

        MtopProxyLogger.logBeanClass(requestParams.apiName, beanClass);
    }

    public static RequestInvoker create(Method method, Object[] args) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (RequestInvoker) ipChange.ipc$dispatch("b.(Ljava/lang/reflect/Method;[Ljava/lang/Object;)Lczb;", new Object[]{method, args});
        }

        RequestInvoker requestInvoker = new RequestInvoker();
        requestInvoker.initParams(method, args);
        return requestInvoker;
    }

    public Object execute(Method method, Object[] args) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("c.(Ljava/lang/reflect/Method;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, method, args});
        }

        // If either field is missing, initParams did not produce usable results, and the call
        // yields null.
        if (requestParams == null || beanClass == null) {
            MtopProxyLogger.log("networkRequestParams或beanClass为空");
            return null;
        }

        // Return types are compared by class name, so a method declared as ApiRequest or as
        // MtopApiRequest gets the same cached executor.
        if (ApiRequest.class.getName().equals(method.getReturnType().getName()) || MtopApiRequest.class.getName().equals(method.getReturnType().getName())) {
            if (requestExecutor == null) {
                // Built on the first call. Its requestData already came from initParams, so only
                // later calls rebuild it.
                requestExecutor = new MtopApiRequest(requestParams, beanClass);
            } else {
                MtopProxyLogger.log(requestParams.apiName + ": 命中mtopRequestExecute缓存");
                requestParams.requestData = RequestParamsBuilder.buildRequestData(method, args);
            }

            return requestExecutor;
        }

        if (io.reactivex.Observable.class.getName().equals(method.getReturnType().getName())) {
            if (observable == null) {
                // RequestObservable executes its request on every subscribe, so each subscription
                // to this cached Observable sends the request again.
                observable = io.reactivex.Observable.create(new RequestObservable(requestParams, beanClass));
            } else {
                //命中缓存
                MtopProxyLogger.log(requestParams.apiName + ": 命中mtopObservable缓存");
                requestParams.requestData = RequestParamsBuilder.buildRequestData(method, args);
            }

            return observable;
        }

        // Any return type other than ApiRequest, MtopApiRequest or Observable yields null.
        MtopProxyLogger.log("方法返回值类型异常");
        return null;
    }

}
