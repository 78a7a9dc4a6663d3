// Stand-in for the performance-probe SDK's constants: only its debug switch.
package com.ali.telescope.common;

public class Constants {
    public static boolean isDebug;
}
