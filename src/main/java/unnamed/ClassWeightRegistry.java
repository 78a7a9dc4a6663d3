/*
 * Keeps a process-wide table of per-class weights in [0,1] and returns 1 for any key never set.
 * The key is the class name, or the class name plus "_" and a tag. setWeight and getWeight share
 * one ConcurrentHashMap, so they may run on different threads.
 */
package unnamed;

import android.app.Activity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ClassWeightRegistry {

    /**
     * Key example: class com.x.Foo with tag "list" is stored under "com.x.Foo_list"; with no tag
     * it is stored under "com.x.Foo".
     */
    private static Map<String, Float> weights = new ConcurrentHashMap<String, Float>();

    /**
     * 设置某个 Class 的比例
     */
    public static void setWeight(Class<?> klass, String tag, float percent) {
        // Rejects a null class or a percent outside [0,1] before storing; a later set for the same
        // key replaces the earlier value.
        validateArguments(klass, percent);
        String key = tag == null ? klass.getName() : klass.getName() + "_" + tag;
        weights.put(key, percent);
    }

    /**
     * 设置某个 Activity 的比例
     */
    public static void setWeight(Class<? extends Activity> klass, float percent) {
        setWeight(klass, null, percent);
    }

    /**
     * 获取 class 的比例
     */
    public static float getWeight(Class<?> klass, String tag) {
        String key = tag == null ? klass.getName() : klass.getName() + "_" + tag;
        Float weight = weights.get(key);
        // Keys that were never set read as 1f.
        return weight == null ? 1f : weight;
    }

    /**
     * 获取 Class 的比例
     */
    public static float getWeight(Class<?> klass) {
        return getWeight(klass, null);
    }

    private static void validateArguments(Class<?> klass, float percent) {
        if (klass == null) {
            throw new IllegalArgumentException("klass must not null");
        }
        if(percent > 1f || percent < 0f) {
            throw new IllegalArgumentException("percent must in [0,1]");
        }
    }

}
