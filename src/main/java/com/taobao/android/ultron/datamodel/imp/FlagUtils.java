/*
 * Treats BigInteger values as bit sets, with FLAG_1, FLAG_2 and FLAG_4 as single-bit masks.
 */
package com.taobao.android.ultron.datamodel.imp;

import java.math.BigInteger;

public class FlagUtils {
    public static final BigInteger FLAG_1 = new BigInteger("1");
    public static final BigInteger FLAG_2 = new BigInteger("2");
    public static final BigInteger FLAG_4 = new BigInteger("4");

    public static BigInteger orFlags(BigInteger... flags) {
        BigInteger orFlag = null;
        // Null or empty input returns null; otherwise it ORs onward from the first element, so
        // FLAG_1 and FLAG_4 give 5.
        if (flags != null && flags.length > 0) {
            for (int i = 0; i < flags.length; ++i) {
                if (i == 0) {
                    orFlag = flags[i];
                } else {
                    orFlag = orFlag.or(flags[i]);
                }
            }
        }
        return orFlag;
    }


    public static boolean hasFlag(BigInteger owner, BigInteger target) {
        if (owner == null || target == null) {
            return false;
        }

        // True only if all target bits are set in owner: owner 5 with target 4 gives 4, so true;
        // with target 2 it gives 0, so false.
        return target.equals(owner.and(target));
    }

    public static BigInteger removeFlag(BigInteger owner, BigInteger target) {
        if (owner != null && target != null) {
            if (hasFlag(owner, target)) {
                // Reached only when all target bits are present, so XOR just clears them: 5 less
                // flag 4 gives 1.
                return owner.xor(target);
            }
        }

        return owner;
    }

}
