/*
 * Holds a static set of error code strings treated as retryable, filled once when RetryableCodes
 * is initialized.
 */
package unnamed;

import java.util.HashSet;

public interface ErrorCodes {

    interface CodeGroup {

        class RetryableCodes {

            /**
             * Lookups must use the string form, such as "30004"; an Integer 30004 would not match.
             */
            public static final HashSet<String> codes = new HashSet<>();

            static {
                codes.add("30000");
                codes.add("30001");
                codes.add("30002");
                codes.add("30003");
                codes.add("30004");
                codes.add("30005");
                codes.add("30006");
                codes.add("30007");
                codes.add("30008");
                codes.add("30009");
                codes.add("30010");
                codes.add("10002");
                codes.add("20001");
            }
        }
    }
}
