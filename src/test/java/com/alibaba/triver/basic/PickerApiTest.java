/*
 * Drives the beehiveOptionsPicker bridge call through its dialog fragment. showPicker makes the
 * call, finds the fragment by the tag "Picker" and measures its view, so that rows and collect can
 * walk the view tree for tv_content text views. One test picks an option in each of two columns
 * and confirms. The other cancels a one-column picker and checks the default title and the empty
 * answer.
 */
package com.alibaba.triver.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.ariver.integration.RVManifest.BridgeExtensionManifest;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.MiniAppBridge;
import com.alibaba.triver.basic.api.R;
import com.alibaba.triver.basic.picker.PickerBridgeExtension;
import com.alibaba.triver.basic.picker.PickerFragment;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/** beehiveOptionsPicker: the picker dialog shows the options and answers the one chosen. */
@RunWith(RobolectricTestRunner.class)
public class PickerApiTest {

    @Rule
    public SignedIn signedIn = new SignedIn();
    private CunMiniProgramActivity container;

    @Before
    public void setUp() {
        container = MiniAppBridge.open();
    }

    /**
     * answers is an out-parameter: the call's Answers object goes into slot 0, so the test can
     * read the reply after confirm or cancel while this method returns the fragment. The fragment
     * must already be attached when the call returns, or assertNotNull fails.
     */
    private PickerFragment showPicker(MiniAppBridge.Answers[] answers, JSONObject params) {
        answers[0] = MiniAppBridge.call(container, "beehiveOptionsPicker", params);
        PickerFragment picker = (PickerFragment) container.getFragmentManager().findFragmentByTag("Picker");
        assertNotNull(picker);
        View root = picker.getView();
        // Measuring with AT_MOST specs gives the views a size without a real window; 1080 by 1920
        // are only upper bounds.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        return picker;
    }

    private static List<TextView> rows(View column) {
        List<TextView> rows = new ArrayList<>();
        collect(column, rows);
        return rows;
    }

    /**
     * Walks depth-first in child order, so list indexes follow the order the rows appear in; a
     * tv_content view is collected without descending into it.
     */
    private static void collect(View view, List<TextView> rows) {
        if (view.getId() == R.id.tv_content) {
            rows.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }

    @Test
    public void twoColumnPickerAnswersTheTappedOptions() {
        MiniAppBridge.Answers[] answers = new MiniAppBridge.Answers[1];
        // No tapping happens until the fragment is measured; the title and both option arrays are
        // passed as fastjson arrays.
        PickerFragment picker = showPicker(answers, MiniAppBridge.params("title", "规格",
                "optionsOne", JSONArray.parseArray("[\"红\",\"蓝\",\"绿\"]"),
                "optionsTwo", JSONArray.parseArray("[\"S\",\"M\"]")));
        View root = picker.getView();
        assertEquals("规格", ((TextView) root.findViewById(R.id.picker_title)).getText().toString());
        ViewGroup columns = root.findViewById(R.id.picker_container);
        assertEquals(2, columns.getChildCount());
        List<TextView> first = rows(columns.getChildAt(0));
        // Three options give three rows. The clicks below go to each row's parent, not to the text
        // view: index 1 of the first column ("蓝") and index 0 of the second ("S"), which match the
        // indexes and options asserted later.
        assertEquals(3, first.size());
        ((View) first.get(1).getParent()).performClick();
        ((View) rows(columns.getChildAt(1)).get(0).getParent()).performClick();
        root.findViewById(R.id.picker_confirm).performClick();
        // Idling the main looper runs whatever the confirm click posted, so the answer is recorded
        // before answers[0] is read.
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject answer = answers[0].last();
        assertEquals(1, answer.getIntValue("selectedOneIndex"));
        assertEquals("蓝", answer.getString("selectedOneOption"));
        assertEquals(0, answer.getIntValue("selectedTwoIndex"));
        assertEquals("S", answer.getString("selectedTwoOption"));
    }

    @Test
    public void cancelAnswersEmptySelection() {
        MiniAppBridge.Answers[] answers = new MiniAppBridge.Answers[1];
        PickerFragment picker = showPicker(answers, MiniAppBridge.params(
                "optionsOne", JSONArray.parseArray("[\"a\",\"b\"]")));
        // No title was passed, so the dialog shows the default "选择器".
        assertEquals("选择器", ((TextView) picker.getView().findViewById(R.id.picker_title)).getText().toString());
        picker.getView().findViewById(R.id.picker_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // getString returns null for a missing key, so these asserts show that cancel answers both
        // the option and the index as present, empty strings.
        assertEquals("", answers[0].last().getString("selectedOneOption"));
        assertEquals("", answers[0].last().getString("selectedOneIndex"));
    }
}
