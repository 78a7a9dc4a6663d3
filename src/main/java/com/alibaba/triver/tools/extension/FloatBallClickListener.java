/*
 * Opens TriverEnvAnalyzerActivity when the float ball is tapped. It passes FloatBallRunnable's
 * detector results as the "results" extra and starts the screen from the context that
 * DetectorRunnable kept.
 */
package com.alibaba.triver.tools.extension;

import android.content.Intent;
import android.view.View;

import com.alibaba.triver.tools.TriverEnvAnalyzerActivity;

class FloatBallClickListener implements View.OnClickListener {
    final FloatBallRunnable floatBallRunnable;

    FloatBallClickListener(FloatBallRunnable floatBallRunnable) {
        this.floatBallRunnable = floatBallRunnable;
    }

    @Override
    public void onClick(View view) {
        // 点击启动诊断信息页面
        Intent intent = new Intent(floatBallRunnable.detectorRunnable.context, TriverEnvAnalyzerActivity.class);
        // The results are parcelable; the analyzer screen reads them as a parcelable list.
        intent.putParcelableArrayListExtra("results", floatBallRunnable.results);
        // NEW_TASK lets the start succeed whatever kind of context is held.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        floatBallRunnable.detectorRunnable.context.startActivity(intent);
    }
}
