package unnamed;

import com.alibaba.android.lottery.SimpleResult;

/**
 * Hears a lottery code read from a frame; answers whether it took it.
 */
public interface LotteryResultListener {
    /**
     * The result is null when the frame held no readable code.
     */
    boolean handleResult(SimpleResult result);
}
