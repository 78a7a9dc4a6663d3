/*
 * Extension hook that supplies an Activity class first, then may replace the created Intent.
 */
package com.alibaba.triver.ttc.point;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.ariver.kernel.api.extension.Extension;

public interface PushTTCExtension extends Extension {
    Class<? extends Activity> beforeCreateIntent();
    Intent afterCreateIntent(Intent intent);
}
