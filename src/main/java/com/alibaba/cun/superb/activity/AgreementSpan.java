/*
 * Clickable text span that, when tapped, opens the agreement web page through the bundle platform,
 * using the invited activity it was built with as the context.
 */
package com.alibaba.cun.superb.activity;

import android.support.annotation.NonNull;
import android.text.style.ClickableSpan;
import android.view.View;

import unnamed.BundlePlatform;

public class AgreementSpan extends ClickableSpan {
    public final InvitedActivity activity;

    public AgreementSpan(InvitedActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View view) {
        BundlePlatform.openBundle(activity,"https://pages.tmall.com/wow/cun5/act/ruzhuxieyi?wh_biz=tm");
    }
}
