// Stand-in for uikit's loader of the progress bar's indicator bitmap: the tree does not show which
// picture it loads, so the bar gets none and draws no indicator.
package com.taobao.uikit.extend.component;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;

class BitmapLoader extends AsyncTask<Resources, Void, Bitmap> {
    final TBProgressBar bar;

    BitmapLoader(TBProgressBar bar) {
        this.bar = bar;
    }

    @Override
    protected Bitmap doInBackground(Resources... resources) {
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        bar.indicatorBitmap = bitmap;
    }
}
