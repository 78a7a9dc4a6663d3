/*
 * Shows the result of looking up a parcel by tracking number, and offers actions on it: SMS the
 * villager, open the service-order list, sign the parcel in, confirm pickup, or open a delivery
 * page. queryExpress shows the panel in a loading state and passes this view and the caller's
 * listener to ExpressService.queryLogistics through an ExpressQueryCallback. bindData fills the
 * panel from a query result and showError resets it to a retry state; both are package-visible.
 * The click actions work on the shared expressNo and queryData fields, and hide the panel when
 * queryData is null. Every constructor calls initViews, which has to run before any other method
 * because it looks up each child view and the config service.
 */
package com.taobao.cun.service.qrcode.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.service.qrcode.R;
import com.taobao.cun.service.qrcode.adapter.ExpressNoticeAdapter;
import com.taobao.cun.service.qrcode.model.ExpressService;
import com.taobao.cun.service.qrcode.model.bean.ExpressQueryResponse;
import com.taobao.cun.service.qrcode.model.bean.ExpressQueryResponse.ExpressQueryData.VillagerList;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.StringUtils;
import com.taobao.cun.util.UrlBuilder;

import java.util.List;

import unnamed.BundlePlatform;
import unnamed.RouteCallback;
import unnamed.TraceLogger;

/**
 * One onClick handles the message, service-order, sign-in and delivery buttons by comparing the
 * clicked view against each field.
 */
public class ExpressNoticeView extends RelativeLayout implements View.OnClickListener {

    private TextView expressIdName;
    private TextView expressIdValue;
    private View bottomLayout;
    private TextView typeText;
    /**
     * Shown only for inbound status "3" or "4" in updateButtons; bindData and showError hide it
     * again.
     */
    TextView boundInTypeText;
    private TextView tipText;
    TextView inBoundButton;
    private TextView messageButton;
    private TextView serviceOrderEntrance;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private ExpressNoticeAdapter adapter;
    private TextView jumpToDeliveryOrderButton;

    /**
     * Set by queryExpress and reused for the label, the SMS notice, the order-list query, the
     * delivery URL and the not-found dialog text.
     */
    String expressNo;
    /**
     * Read by onClick, signForPackage and receiveNonServiceOrder; when it is null, those paths
     * hide the whole panel instead of acting.
     */
    ExpressQueryResponse.ExpressQueryData queryData;

    private boolean dataLoaded;
    /**
     * Kept so the retry path in onClick can run queryExpress again with the same callback.
     */
    ResultCallback listener;
    private ConfigCenterService configCenter;

    private String placeholderText;

    /**
     * Set to true by bindData when the config key "autoBoundIn" is "Y"; none of the shown code
     * sets it back to false, so it stays on for the life of this view.
     */
    private boolean autoBoundIn = false;

    public ExpressNoticeView(Context context) {
        super(context);
        initViews();

    }

    public ExpressNoticeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ExpressNoticeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void initViews() {
        inflate(getContext(), R.layout.qrcode_view_express_notice, this);
        expressIdValue = (TextView)findViewById(R.id.express_notice_id_value);
        jumpToDeliveryOrderButton = (TextView)findViewById(R.id.express_notice_jump_to_delivery_order);
        jumpToDeliveryOrderButton.setOnClickListener(this);

        inBoundButton = (TextView)findViewById(R.id.express_notice_in_bound);
        expressIdName = (TextView)findViewById(R.id.express_notice_id_name);
        bottomLayout = findViewById(R.id.express_notice_bottom_layout);
        typeText = (TextView)findViewById(R.id.express_notice_type);
        tipText = (TextView)findViewById(R.id.express_notice_tip);
        boundInTypeText = (TextView)findViewById(R.id.express_notice_bound_in_type);
        messageButton = (TextView)findViewById(R.id.express_notice_message);
        serviceOrderEntrance = (TextView)findViewById(R.id.express_notice_service_order_entrance);
        progressBar = (ProgressBar)findViewById(R.id.express_notice_progress_bar);
        recyclerView = (RecyclerView)findViewById(R.id.express_notice_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ExpressNoticeAdapter();
        recyclerView.setAdapter(adapter);
        messageButton.setOnClickListener(this);
        serviceOrderEntrance.setOnClickListener(this);
        inBoundButton.setOnClickListener(this);
        // Starts collapsed (GONE) so nothing shows until queryExpress calls show().
        hide();

        configCenter = BundlePlatform.getService(ConfigCenterService.class);
    }

    /**
     * Clears every optional widget first, then picks the type badge from the service-order flags.
     * For example, hasServiceOrder "Y", isOwner "Y" and serviceType "2" give a selected green "代付"
     * badge. hasServiceOrder "Y", a non-owner and partnerName "P" give "淘帮手: P" and hide the
     * bottom layout.
     */
    void bindData(ExpressQueryResponse.ExpressQueryData data) {

        // Read again on every bind with a default of "N", so a config change takes effect on the
        // next result.
        String autoBoundInConfig = configCenter.getConfig("autoBoundIn", "N");
        if ("Y".equals(autoBoundInConfig)) {
            this.autoBoundIn = true;
        }
        progressBar.setVisibility(View.GONE);
        typeText.setVisibility(VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        tipText.setVisibility(GONE);
        boundInTypeText.setVisibility(GONE);
        jumpToDeliveryOrderButton.setVisibility(View.GONE);
        messageButton.setVisibility(View.GONE);
        updateExpressLabel(data);
        typeText.setSelected(false);

        // Resets the badge to the red default before the switch, so blue or green styling from an
        // earlier bind does not carry over.
        typeText.setBackgroundResource(R.drawable.qrcode_view_btn_bg);
        typeText.setTextColor(
            ContextCompat.getColor(getContext(), R.color.cun_qr_code_red));

        if (isYes(data.getHasServiceOrder()) && isYes(data.getIsOwner())) {
            if (data.getServiceType() != null) {
                String serviceType = data.getServiceType();
                // A serviceType other than "1", "2" or "3" leaves the badge visible, red, and
                // still holding whatever text it had before.
                switch (serviceType) {
                    case "1": {
                        typeText.setText("代购");
                        break;
                    }
                    case "2": {
                        typeText.setText("代付");
                        typeText.setSelected(true);
                        typeText.setTextColor(
                            ContextCompat.getColor(getContext(), R.color.cun_qr_code_green));
                        break;
                    }
                    case "3": {
                        typeText.setText("代收");
                        typeText.setBackgroundResource(R.drawable.qrcode_view_btn_blue_bg);
                        typeText.setTextColor(
                            ContextCompat.getColor(getContext(), R.color.common_blue));
                        break;
                    }
                }
            } else {
                typeText.setVisibility(GONE);
            }
            // The sorting-code tip shows only for gray parcels whose inbound status is not "-1",
            // the status that updateButtons treats as an error path.
            if (isYes(data.getGray()) && !"-1".equals(data.getInboundStatus())) {
                tipText.setText("请将分拣码写在包裹上，末位相同放在一起，便于领件");
                tipText.setVisibility(VISIBLE);
            }
        } else if (isYes(data.getHasServiceOrder()) && data.getPartnerName() != null) {
            typeText.setText(String.format("淘帮手: %s", data.getPartnerName()));
            if (isYes(data.getGray()) && !"-1".equals(data.getInboundStatus())) {
                tipText.setText("请将淘帮手包裹单独存放，便于淘帮手到站处理！");
                tipText.setVisibility(VISIBLE);
            }
            bottomLayout.setVisibility(View.GONE);
        } else {
            typeText.setVisibility(GONE);
        }

        // Service-order parcels list their villagers; any other parcel shows just the receiver's
        // mobile number.
        if (isYes(data.getHasServiceOrder())) {
            adapter.setVillagers(data.getVillagerList());
        } else {
            adapter.setPhone(data.getReceiverMobile());
        }

        this.dataLoaded = true;
        // This must run before updateButtons, because it makes the message and service-order
        // buttons visible and updateButtons then hides the ones the status does not allow.
        setNoticeEnable(true);
        updateButtons(data);
    }

    public interface ResultCallback {
        void onResult(boolean success);
    }

    /**
     * Sets a default button state first, then, for gray parcels only, switches on the inbound
     * status. "-1" and unknown values fall into the error state or hide the actions, "2" offers
     * sign-in, "3" offers pickup confirmation for non-service orders, and "4" shows a disabled
     * "已领件".
     */
    private void updateButtons(ExpressQueryResponse.ExpressQueryData data) {

        inBoundButton.setAlpha(1);
        messageButton.setVisibility(View.VISIBLE);
        inBoundButton.setVisibility(View.GONE);
        serviceOrderEntrance.setVisibility(View.VISIBLE);
        inBoundButton.setClickable(true);

        if (isYes(data.getGray())) {

            switch (data.getInboundStatus()) {

                case "-1": {
                    if (isYes(data.getHasServiceOrder())) {
                        messageButton.setVisibility(View.GONE);
                        inBoundButton.setVisibility(View.GONE);
                    } else {
                        showError("error");
                    }
                    setHighlightedText(expressIdValue, expressNo);
                    expressIdName.setText("运单号：");
                    break;
                }
                case "2": {
                    inBoundButton.setText("签收入库");
                    if (isYes(data.getHasServiceOrder())) {
                        messageButton.setVisibility(View.GONE);
                        inBoundButton.setVisibility(View.VISIBLE);
                        // With auto sign-in on, the status is moved to "4" on the passed data
                        // before the request is sent; signForPackage itself reads queryData, not
                        // this data.
                        if (autoBoundIn) {
                            inBoundButton.setText("正在入库..");
                            data.setInboundStatus("4");
                            signForPackage();
                        }
                    } else {

                        messageButton.setVisibility(View.GONE);
                        serviceOrderEntrance.setVisibility(View.GONE);
                        inBoundButton.setVisibility(View.VISIBLE);
                    }
                    break;
                }

                case "3": {
                    boundInTypeText.setVisibility(View.VISIBLE);
                    if (isYes(data.getHasServiceOrder())) {
                        messageButton.setVisibility(View.VISIBLE);
                        inBoundButton.setVisibility(View.GONE);
                    } else {
                        messageButton.setVisibility(View.GONE);
                        serviceOrderEntrance.setVisibility(View.GONE);
                        inBoundButton.setVisibility(View.VISIBLE);
                        inBoundButton.setText("确认领件");

                    }
                    break;
                }
                case "4": {
                    boundInTypeText.setVisibility(View.VISIBLE);
                    if (isYes(data.getHasServiceOrder())) {
                        messageButton.setVisibility(View.VISIBLE);
                        inBoundButton.setVisibility(View.GONE);
                    } else {
                        messageButton.setVisibility(View.GONE);
                        serviceOrderEntrance.setVisibility(View.GONE);
                        inBoundButton.setVisibility(View.VISIBLE);
                        inBoundButton.setText("已领件");
                        inBoundButton.setAlpha(0.3f);
                        inBoundButton.setClickable(false);
                    }
                    break;
                }
                default: {
                    showError("error");
                    setHighlightedText(expressIdValue, expressNo);
                    expressIdName.setText("运单号：");
                    break;
                }
            }

        } else {
            inBoundButton.setVisibility(View.GONE);
        }

        // Runs after the status switch so it overrides it: an order-package status of "5" (unless
        // the inbound status is "2") shows the delivery-order button and hides the SMS button.
        if ("5".equals(data.getsOrderPackageStatus()) && !("2".equals(data.getInboundStatus()))) {
            serviceOrderEntrance.setVisibility(View.VISIBLE);
            jumpToDeliveryOrderButton.setVisibility(View.VISIBLE);
            messageButton.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the sorting code only for gray parcels that either have no service order or are the
     * owner's service order, and only when placeCode is non-empty. For example, gray "Y",
     * hasServiceOrder "N" and placeCode "A12" show "分拣码：A12" with the "2" in green.
     */
    private void updateExpressLabel(ExpressQueryResponse.ExpressQueryData data) {
        // show the place code instead of the tracking number when it applies
        if (isYes(data.getGray()) &&
            (!isYes(data.getHasServiceOrder()) ||
                (isYes(data.getIsOwner()) && isYes(data.getHasServiceOrder()))) &&
            StringUtils.isNotEmpty(data.getPlaceCode())) {

                expressIdName.setText("分拣码：");
                setHighlightedText(expressIdValue, data.getPlaceCode());
        } else {
            expressIdName.setText("运单号：");
            setHighlightedText(expressIdValue, expressNo);
        }
    }

    /**
     * The message button stays clickable in both branches. The disabled branch relabels it "点击重试",
     * and onClick reads that text to turn a tap into a new query.
     */
    private void setNoticeEnable(boolean enabled) {
        if (enabled) {
            messageButton.setClickable(true);
            messageButton.setText("短信通知客户");
            messageButton.setVisibility(VISIBLE);
            serviceOrderEntrance.setClickable(true);
            serviceOrderEntrance.setVisibility(VISIBLE);
        } else {
            messageButton.setClickable(true);
            messageButton.setText("点击重试");
            messageButton.setVisibility(VISIBLE);
            serviceOrderEntrance.setClickable(false);
            serviceOrderEntrance.setVisibility(INVISIBLE);
        }
    }

    /**
     * Hides every action and the type badge while the request is pending; adapter mode 1 is what
     * the list uses during loading.
     */
    private void showLoading() {
        tipText.setVisibility(GONE);
        progressBar.setVisibility(View.VISIBLE);
        typeText.setVisibility(View.GONE);
        inBoundButton.setVisibility(GONE);
        serviceOrderEntrance.setVisibility(GONE);
        messageButton.setVisibility(View.GONE);
        adapter.setMode(1);

    }

    /**
     * Only "ANDROID_SYS_NETWORK_ERROR" produces a toast; other codes, such as the "error" passed
     * by updateButtons, switch to the retry state without a message.
     */
    void showError(String errorCode) {
        tipText.setVisibility(GONE);
        boundInTypeText.setVisibility(GONE);
        if(StringUtils.isNotEmpty(errorCode)&&errorCode.equals("ANDROID_SYS_NETWORK_ERROR")){
            ScreenUtil.showShortToast(getContext(),"网络不给力，请重试!");
        }
        dataLoaded = false;
        progressBar.setVisibility(View.GONE);
        typeText.setVisibility(View.GONE);
        adapter.setMode(2);
        setNoticeEnable(false);
    }

    /**
     * An empty tracking number returns at once, leaving the listener, expressNo and the panel
     * unchanged.
     */
    public void queryExpress(String expressNo, ResultCallback listener) {

        if (StringUtils.isEmpty(expressNo)) {
            return;
        }

        this.listener = listener;

        show();
        showLoading();
        this.expressNo = expressNo;
        // Shows the raw tracking number while loading, so the label is filled even before
        // updateExpressLabel can swap in a sorting code.
        setHighlightedText(expressIdValue, expressNo);
        expressIdName.setText("运单号：");

        // The callback receives both this view and the listener, so it can update the panel and
        // report success to the caller.
        ExpressService.queryLogistics(expressNo, new ExpressQueryCallback(this,listener));
    }

    public void hideActionButtons() {
        inBoundButton.setVisibility(GONE);
        jumpToDeliveryOrderButton.setVisibility(View.GONE);
    }

    /**
     * Prefills the dialog with the known receiver mobile. Because dismissOnClick is off,
     * ReceiverMobileConfirmListener decides when the dialog closes.
     */
    void showPhoneInputDialog(ExpressQueryResponse.ExpressQueryData data) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.qrcode_express_dialog_input_phone, null);
        EditText editText = (EditText)view.findViewById(R.id.express_input_phone_edit);

        if (StringUtils.isNotEmpty(data.getReceiverMobile())) {
            editText.setText(data.getReceiverMobile());
        }

        CunCommonDialog dialog = new CunCommonDialog.Params()
            .build();
        dialog.config
            .setTitle("非勾选服务站包裹")
            .setContent("请输入包裹上的收件人手机号，以便签收入库并通知领件")
            .setLeftButton("取消", new CloseDialogListener(this,dialog))
            .setCustomView(view)
            .setDismissOnClick(false)
            .setRightButton("确认", new ReceiverMobileConfirmListener(this,editText, dialog, data)
            )
            .setCallback(new DialogKeyboardListener(this,editText));
        // The cast requires this view to sit inside an Activity context; any other context type
        // throws ClassCastException here.
        dialog.showIn((Activity)getContext());
    }

    private void showPackageNotFound() {

        // "重试" hands control to ExpressQueryClickListener with this view; "取消" has no listener.
        new CunCommonDialog.Params()
            .setTitle("未找到包裹")
            .setContent(String.format("未找到运单号为%s的包裹，请确认运单号是否有误", expressNo))
            .setLeftButton("取消", null)
            .setRightButton("重试",new ExpressQueryClickListener(this))
            .build()
            .showIn((Activity)getContext());

    }

    // highlights the last character of the text
    private void setHighlightedText(TextView textView, String text) {
        // Empty or null text returns early, leaving the view's previous text in place. For "SF123"
        // the span covers [4,5), the "3"; a one-character string such as "7" uses [0,1).
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int start = 0;
        int end = 1;
        if (text.length() != 1) {
            start = text.length() - 1;
            end = text.length();
        }

        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan myForegroundColorSpan =
            new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.cun_qr_code_green));
        // If setting the span throws, the plain text is shown instead, so the label is never left
        // stale.
        try {
            spannableString.setSpan(myForegroundColorSpan, start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        } catch (Exception e) {
            textView.setText(text);
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {

        if (view == messageButton) {
            if (StringUtils.isEmpty(expressNo)) {
                return;
            }

            // Retry is detected by the label text that setNoticeEnable(false) sets, and only when
            // an earlier queryExpress stored a listener; otherwise the tap sends the SMS notice.
            if (messageButton.getText() != null && listener != null && messageButton.getText()
                .equals("点击重试")) {
                queryExpress(expressNo, listener);
                return;
            }
            ExpressService.noticeVillager(expressNo, new SmsNoticeCallback(this,view));

            TraceLogger.logEventWithParams("SMSNotice",null);

        } else if (view == serviceOrderEntrance) {
            // Opens the cunpartner-scheme route serviceorder/list with the tracking number as
            // queryString, and passes no route callback.
            UrlBuilder b = new UrlBuilder().setScheme("cunpartner")
                .setHost("serviceorder/list");
            b.addParam("queryString", expressNo);
            BundlePlatform.openBundle(view.getContext(), b.build(), (RouteCallback) null);

            TraceLogger.logEventWithParams("ViewOrderList",null);
        } else if (view == inBoundButton) {
            if (queryData == null) {
                Toast.makeText(getContext(), "未知错误，请重试", Toast.LENGTH_SHORT).show();
                hide();
                return;
            }
            // Only statuses "2", "3", "4" and "-1" do anything; any other status ignores the tap.
            switch (queryData.getInboundStatus()) {

                case "2": {
                    signForPackage();
                    break;
                }
                case "3": {
                    receiveNonServiceOrder();
                    break;
                }
                case "4": {
                    Toast.makeText(getContext(), "该包裹不能重复确认领件", Toast.LENGTH_LONG)
                        .show();
                    break;
                }
                case "-1": {
                    Toast.makeText(getContext(), "未知错误", Toast.LENGTH_SHORT).show();
                    break;
                }
            }

        }else if(view == jumpToDeliveryOrderButton){
            // The configured URL gets "&billId=" appended, so it must already carry a query
            // string. The default does: it ends in "wh_weex=true", giving
            // "...wh_weex=true&billId=" followed by the tracking number.
            String url = BundlePlatform.getService(ConfigCenterService.class).getConfig("deliveryDetailUrl","http://market.example/app/ctm/PickingCargo/delivery-detail?wh_weex=true");
            String readyUrl = url + "&billId=" + expressNo;
            BundlePlatform.openBundle(view.getContext(), readyUrl, (RouteCallback) null);
        }
    }

    /**
     * Collects the phones to notify (joined villager mobiles for service orders, otherwise the
     * receiver mobile) and sends the inbound request with the mail number and place code.
     */
    private void signForPackage() {
        if (queryData == null) {
            hide();
            return;
        }

        String phones;
        if (isYes(queryData.getHasServiceOrder())) {
            phones = joinVillagerMobiles(queryData.getVillagerList());
        } else {
            phones = queryData.getReceiverMobile();
        }

        // An empty phone string only shows a toast; the inbound request below is still sent.
        if (StringUtils.isEmpty(phones)) {
            Toast.makeText(getContext(), "未获取到手机号", Toast.LENGTH_SHORT).show();
        }
        TraceLogger.logEventWithParams("SignPackage",null);
        // SignReceiptCallback gets this view so it can update the panel after the sign-in
        // response.
        ExpressService.logisticsInbound(queryData.getMailNO(), queryData.getPlaceCode(), phones,new SignReceiptCallback(this));
    }

    /**
     * Confirms pickup of a non-service-order parcel, identified by the partner's Taobao user id
     * and the mail number; ReceiveCallback handles the reply.
     */
    private void receiveNonServiceOrder() {
        if (queryData == null) {
            hide();
            return;
        }

        TraceLogger.logEventWithParams("ReceiveNonServiceOrder",null);
        ExpressService.logisticsOutbound(queryData.getPartnerTaobaoUserId(),queryData.getMailNO(),new ReceiveCallback(this));
    }

    /**
     * Skips empty mobiles and trims the trailing comma. For example, mobiles "A", "" and "B" give
     * "A,B", and an empty list gives "".
     */
    private String joinVillagerMobiles(List<VillagerList> villagers) {
        StringBuilder sb = new StringBuilder();
        for (VillagerList villager : villagers) {
            if (StringUtils.isNotEmpty(villager.getVillagerMobile())) {
                sb.append(villager.getVillagerMobile()).append(",");
            }
        }
        if (sb.length() > 0 && sb.charAt(sb.length() - 1) == ',') {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Matches only the exact string "Y"; null, "y" and "N" all return false.
     */
    public boolean isYes(String value) {
        return "Y".equals(value);
    }
}
