/*
 * Opens TriverAnalyzerActivity from the stored context when clicked. An Application context has no
 * activity task, so FLAG_ACTIVITY_NEW_TASK is added in that case; without it, startActivity would
 * fail.
 */
package com.alibaba.triver.tools;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class OpenAnalyzerClickListener implements View.OnClickListener {

    final Context context;

    OpenAnalyzerClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(context, TriverAnalyzerActivity.class);
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
