/*
 * Builds each scan result fragment inside a bare FragmentActivity, commits it with commitNow so
 * its view exists at once, then reads texts, visibility and spans from that view. Network answers
 * are queued through MtopAnswers by API name and version before the call that uses them.
 * forgetAnswers clears them after each test so none carries over. The blue star panel's timed
 * steps run by idling the main looper for set durations. The link dialog's taps are checked
 * through the clipboard, the latest toast and the next started activity.
 */
package com.taobao.taobao.scancode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.taobao.cun.bundle.foundation.outsideroute.activity.OutsideRouteActivity;
import com.taobao.taobao.scancode.antifake.object.BlueStarResponseDataNew;
import com.taobao.taobao.scancode.antifake.ui.BlueStarFlowerFragment;
import com.taobao.taobao.scancode.barcode.activity.OldProductDialogFragment;
import com.taobao.taobao.scancode.barcode.object.BarcodeProductInfoDTO;
import com.taobao.taobao.scancode.qr.activity.ScancodeQRUrlDialogFragment;
import com.taobao.taobao.scancode.scanactivity.activity.ScanActivityDetailFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import mtopsdk.mtop.intf.MtopAnswers;
import unnamed.R;

/**
 * The scan result panels the scan screen shows: the blue star verdict, a scan activity's rules, a
 * scanned link and a product's prices.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanFragmentsTest {

    @After
    public void forgetAnswers() {
        // Clears queued answers so a response queued in one test cannot be served in the next.
        MtopAnswers.clear();
    }

    private static FragmentActivity host() {
        // setup runs the activity through create, start and resume, so fragments can be committed
        // to it at once.
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static String text(View root, int id) {
        // Casts the found view to TextView, so the id must belong to a text view.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theBlueStarPanelLoadsTheCheckPageThenShowsTheVerdict() {
        FragmentActivity host = host();
        // A one-slot flag the back listener sets, since the inner class cannot assign a plain
        // local.
        final boolean[] back = {false};
        BlueStarFlowerFragment panel = new BlueStarFlowerFragment(0, "s9", "http://af.example/2/p1/s9",
                new BlueStarFlowerFragment.BackListener() {
                    public void onBack() {
                        back[0] = true;
                    }
                });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        View root = panel.getView();
        WebView page = (WebView) root.findViewById(R.id.flowerwebview);
        // The web view loads the check page at once, with the short name as code and the scanned
        // link percent-encoded as decodeResult.
        assertEquals("http://h5.m.taobao.com/mtx/anti_forgery.html?code=s9&decodeResult=http%3A%2F%2Faf.example%2F2%2Fp1%2Fs9",
                shadowOf(page).getLastLoadedUrl());

        // Of the constructor's values, the third ("3") appears below as the verification count and
        // the fourth as the certifier text.
        panel.showBlueStarWeb(new BlueStarResponseDataNew(null, "1", "3", "品牌方", null, null));
        // After 1600 ms the verdict texts and the top check image show. After 2000 ms more, the
        // result view is visible and the checking view is gone, so the panel reveals itself in two
        // timed stages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals("已被 3 次 验证 谨防假冒", text(root, R.id.userText));
        assertEquals("该结果由 品牌方 认证", text(root, R.id.resultBottomShop));
        assertEquals(View.VISIBLE, root.findViewById(R.id.checkImageViewTop).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.VISIBLE, root.findViewById(R.id.flowerresult).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.jiance).getVisibility());

        // The close button calls the back listener.
        root.findViewById(R.id.close_btn).performClick();
        assertTrue(back[0]);
    }

    @Test
    public void theBlueStarPanelWithoutShortNameShowsTheVerdict() {
        // An empty short name with a link that lacks one must still give the same verdict text.
        BlueStarFlowerFragment panel = new BlueStarFlowerFragment(0, "", "http://af.example/2/p1",
                new BlueStarFlowerFragment.BackListener() {
                    public void onBack() {
                    }
                });
        host().getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();

        panel.showBlueStarWeb(new BlueStarResponseDataNew(null, "1", "3", "品牌方", null, null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals("已被 3 次 验证 谨防假冒", text(panel.getView(), R.id.userText));
    }

    @Test
    public void theBlueStarPanelComesBackWhenTheScreenIsRecreated() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The back listener is null because the panel is only recreated here; the tag "flower"
        // finds it again afterwards.
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                new BlueStarFlowerFragment(0, "s9", "http://af.example/2/p1/s9", null), "flower").commitNow();

        // recreate destroys and rebuilds the activity, and the fragment manager must restore the
        // panel under the same tag.
        screen.recreate();
        assertTrue(screen.get().getSupportFragmentManager().findFragmentByTag("flower") instanceof BlueStarFlowerFragment);
    }

    @Test
    public void anActivityPanelShowsTheRulesAfterARetry() {
        FragmentActivity host = host();
        ScanActivityDetailFragment panel = new ScanActivityDetailFragment();
        // init takes the activity id and title and returns true for these values.
        assertTrue(panel.init("spring-1", "新春集福"));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        View root = panel.getView();
        assertEquals("新春集福", text(root, R.id.scancode_activity_title));
        // No answer is queued yet, so the first load does not succeed and the retry area shows.
        assertEquals(View.VISIBLE, root.findViewById(R.id.scancode_activity_details_retry).getVisibility());

        // Queued before the retry tap: a subtitle and two detail items whose bold runs are marked
        // with b tags.
        MtopAnswers.answer("mtop.taobao.scancode.activity.detail", "1.0",
                "{\"subTitle\":\"集齐五福\",\"detail\":[{\"text\":\"扫<b>福</b>字\"},{\"text\":\"集齐<b>五张</b>开奖\"}]}");
        root.findViewById(R.id.scancode_activity_reload_btn).performClick();
        ViewGroup details = (ViewGroup) root.findViewById(R.id.scancode_activity_details);
        // Three children for two items: the items sit at indexes 1 and 2, after one leading child.
        assertEquals(3, details.getChildCount());
        assertEquals("集齐五福", text(root, R.id.scancode_activity_details_subtitle));
        TextView second = (TextView) details.getChildAt(2).findViewWithTag("scancode_detail_item_content");
        // The b tags are stripped from the text and become a bold StyleSpan; in "集齐<b>五张</b>开奖"
        // the bold covers indexes 2 to 4.
        assertEquals("集齐五张开奖", second.getText().toString());
        Spanned spanned = (Spanned) second.getText();
        StyleSpan bold = spanned.getSpans(0, spanned.length(), StyleSpan.class)[0];
        assertEquals(2, spanned.getSpanStart(bold));
        assertEquals(4, spanned.getSpanEnd(bold));
        assertEquals("我知道怎么玩了", text(root, R.id.scancode_activity_close_btn));
        // Showing the rules records the activity id as viewed in shared preferences.
        assertTrue(host.getSharedPreferences(ScanActivityDetailFragment.KEY_VIEWED_DETAILS_PREFERENCES, 0)
                .getBoolean("spring-1", false));

        root.findViewById(R.id.scancode_activity_close_btn).performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        // The close button hides the fragment rather than removing it.
        assertTrue(panel.isHidden());
    }

    @Test
    public void aBoldRunWithSpacesLeavesTheNextBoldOnItsText() {
        MtopAnswers.answer("mtop.taobao.scancode.activity.detail", "1.0",
                "{\"subTitle\":\"集齐五福\",\"detail\":[{\"text\":\"扫<b>福 字</b>再<b>抽奖</b>\"}]}");
        ScanActivityDetailFragment panel = new ScanActivityDetailFragment();
        panel.init("spring-2", "新春集福");
        host().getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        ViewGroup details = (ViewGroup) panel.getView().findViewById(R.id.scancode_activity_details);
        Spanned item = (Spanned) ((TextView) details.getChildAt(1).findViewWithTag("scancode_detail_item_content")).getText();
        // Stripping the tags keeps the space. Counting 扫 0, 福 1, space 2, 字 3, 再 4, the second
        // bold run starts at 5 and ends at 7, so the space inside the first run does not shift it.
        assertEquals("扫福 字再抽奖", item.toString());
        StyleSpan[] bold = item.getSpans(0, item.length(), StyleSpan.class);
        assertEquals(5, item.getSpanStart(bold[1]));
        assertEquals(7, item.getSpanEnd(bold[1]));
    }

    @Test
    public void anAnswerAfterThePanelIsRemovedIsDropped() {
        FragmentActivity host = host();
        ScanActivityDetailFragment panel = new ScanActivityDetailFragment();
        panel.init("spring-3", "新春集福");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        View root = panel.getView();
        // The panel is removed before the retry, and the test keeps its old root view so it can
        // still click it.
        host.getSupportFragmentManager().beginTransaction().remove(panel).commitNow();

        // the retry's answer comes once the user has left the panel
        MtopAnswers.answer("mtop.taobao.scancode.activity.detail", "1.0", "{\"detail\":[]}");
        root.findViewById(R.id.scancode_activity_reload_btn).performClick();
        // The answer that arrives after removal is dropped, so the activity is not marked as
        // viewed.
        assertTrue(!host.getSharedPreferences(ScanActivityDetailFragment.KEY_VIEWED_DETAILS_PREFERENCES, 0)
                .getBoolean("spring-3", false));
    }

    @Test
    public void aLinkDialogCopiesAndOpensTheLink() {
        FragmentActivity host = host();
        String link = "cunsuperb://outside?from=scan";
        ScancodeQRUrlDialogFragment dialog = ScancodeQRUrlDialogFragment.newInstance(link);
        dialog.show(host.getSupportFragmentManager(), "qr");
        host.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.getView();
        // The dialog shows the link and its status line's initial text.
        assertEquals(link, text(root, R.id.dailog_qr_content));
        assertEquals("正在检测网址安全…", text(root, R.id.dailog_qr_url_status));

        root.findViewById(R.id.qr_text_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the link on the clipboard as the first item and shows a toast.
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        // Tapping the dialog's root opens the link through OutsideRouteActivity, with the link as
        // data and comeFromType "scan".
        root.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(OutsideRouteActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(link, opened.getDataString());
        assertEquals("scan", opened.getStringExtra("comeFromType"));
    }

    @Test
    public void aProductPanelComparesItsPrices() {
        FragmentActivity host = host();
        BarcodeProductInfoDTO product = new BarcodeProductInfoDTO();
        product.setKeyword("矿泉水");
        // Prices are given as text with a trailing suffix, and the panel shows them with a ￥
        // prefix instead.
        product.setOffline("12.5元");
        product.setOnline("9.04元");
        OldProductDialogFragment panel = OldProductDialogFragment.newInstance(product);
        final View[] tapped = {null};
        panel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tapped[0] = v;
            }
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        View root = panel.getView();
        assertEquals("矿泉水", text(root, R.id.dialog_product_title));
        assertEquals("￥12.5", text(root, R.id.product_offline_price));
        assertEquals("￥9.04", text(root, R.id.product_online_price));
        // The saving is the offline price minus the online price: 12.5 minus 9.04 is 3.46.
        assertEquals("网上买省3.46元", text(root, R.id.product_online_price_hint));

        // A tap on the panel's root goes to the listener set through setOnClickListener, which
        // receives the root view itself.
        root.performClick();
        assertEquals(root, tapped[0]);
    }
}
