package com.taobao.cun.ui.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.cun.ui.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import unnamed.DialogIds;

@RunWith(RobolectricTestRunner.class)
public class OptionsDialogTest {

    @Test
    public void optionsShowAsRowsOfTheRegisteredDefaultFactory() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OptionsDialog dialog = new OptionsDialog(activity);
        dialog.setItems(Arrays.<OptionHolder>asList(new OptionHolder<>("拍照", DialogIds.getDefaultKey()),
                new OptionHolder<>("从相册选择", DialogIds.getDefaultKey())));
        dialog.show();

        ListView list = (ListView) dialog.findViewById(ResourceIds.IdRes2.content_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        assertEquals("从相册选择", ((TextView) list.getChildAt(1)).getText().toString());
    }
}
