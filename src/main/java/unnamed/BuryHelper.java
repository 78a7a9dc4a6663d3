/*
 * Hands a method name, parameter types and arguments to an asynchronous reflective call task.
 */
package unnamed;

/**
 * 钱包打点对应的反射类
 *
 */
public class BuryHelper {
    public static final String TAG = "WalletBury";

    public static void runBury(String methodName, Class classArgs[], Object argValues[]) {
        new ReflectiveBuryTask(methodName, classArgs, argValues).execute();
    }
}
