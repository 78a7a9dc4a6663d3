/*
 * Makes a reflective call, off the calling thread, to a static method on BehaviorBury chosen by
 * name and parameter types. Checked reflection failures are handed to t.e with the shared tag, and
 * the task always yields null.
 */
package unnamed;

import android.os.AsyncTask;

import com.alipay.mobile.bqcscanservice.t;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ReflectiveBuryTask extends AsyncTask<Object, Object, Object> {
    final String methodName;
    final Class classArgs[];
    final Object argValues[];

    ReflectiveBuryTask(String methodName, Class classArgs[], Object argValues[]) {
        this.methodName = methodName;
        this.classArgs = classArgs;
        this.argValues = argValues;
    }

    @Override
    protected Object doInBackground(Object... params) {

        // 反射调用BehaviorBury的静态打点方法
        try {
            // The target class is looked up by name at call time, so a missing class ends in the
            // ClassNotFoundException branch instead of a link error.
            Class clazz = Class.forName("com.alipay.mobile.bqcscanservice.behavior.BehaviorBury");
            Method m = clazz.getMethod(methodName, classArgs);
            // The null receiver works only because the target method is static.
            m.invoke(null, argValues);

        } catch (IllegalAccessException e) {
            // Each of the four checked failures takes the same path: its message goes to t.e under
            // BuryHelper.TAG.
            t.e(BuryHelper.TAG, e.getMessage());
        } catch (InvocationTargetException e) {
            t.e(BuryHelper.TAG, e.getMessage());
        } catch (ClassNotFoundException e) {
            t.e(BuryHelper.TAG, e.getMessage());
        } catch (NoSuchMethodException e) {
            t.e(BuryHelper.TAG, e.getMessage());
        }

        return null;
    }
}
