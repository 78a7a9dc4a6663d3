package com.taobao.cun.ui.autoformat;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The flow layout of the widget library, laid out before its adapter is set (the data still loading).
 */
@RunWith(RobolectricTestRunner.class)
public class AutoFormatFrameLayoutTest {

    @Test
    public void aLayoutPassBeforeTheAdapterGivesThePaddingHeight() {
        AutoFormatFrameLayout layout = new AutoFormatFrameLayout(RuntimeEnvironment.getApplication());
        layout.setPadding(0, 6, 0, 4);

        layout.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 720, layout.getMeasuredHeight());

        assertEquals(10, layout.getMeasuredHeight());
    }
}
