/*
 * Holds two mutable static values shared across the program: a package name with a default and a
 * timestamp that stays 0 until assigned.
 */
package unnamed;

/**
 * 功能：维护和共享全局变量
 *
 */
public class GlobalConfig {

    public static String packageName = "com.alibaba.cun.superb";
    public static long timestamp;

}
