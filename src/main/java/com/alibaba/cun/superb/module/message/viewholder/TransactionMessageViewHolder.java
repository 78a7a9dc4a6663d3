package com.alibaba.cun.superb.module.message.viewholder;

import android.view.View;

/**
 * Transaction message row: a normal message row in the transaction item layout.
 */
public class TransactionMessageViewHolder extends NormalMessageViewHolder {
    /**
     * Takes a view the caller has already inflated; all binding comes from the normal message row.
     */
    public TransactionMessageViewHolder(View v) {
        super(v);
    }
}
