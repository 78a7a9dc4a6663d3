/*
 * Exposes native UI actions to web pages through the WindVane bridge: each public method bound
 * under "CUNUI" reads a fastjson parameter object, then shows a dialog, picker or toast, changes
 * the title bar or status bar, or navigates back, using the inherited mContext and mWebView.
 * Results go back through WVCallBackContext, either directly or through WvApiPluginUtil helpers,
 * and dialogs answer only when the user picks something. Several actions return early with no
 * callback when required input is missing or the host is not the expected Activity type. When the
 * host is a BrowserActivity, title, bar-button and navigation changes are posted as numbered
 * messages to its handler, and parseColorStr normalizes the colors used by setTitle.
 */
package com.taobao.browser.jsbridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.browser.BrowserActivity;
import com.taobao.browser.jsbridge.bean.TitleBean;
import com.taobao.browser.utils.WvApiPluginUtil;
import com.taobao.cun.ui.SoftInputDatePickerDialog;
import com.taobao.cun.ui.datePicker.DateTimePickerDialog;
import com.taobao.cun.ui.statusbar.StatusBarUtil;
import com.taobao.cun.ui.toolbar.data.CunTitleGravity;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;
import com.uc.webview.export.WebView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionBinding;
import unnamed.ActivityStack;
import unnamed.RuntimeConfig;
import unnamed.TitleBarHost;
import unnamed.ToolbarProxy;

public class CunUiPlugin extends CunAbstractPlugin {

    /**
     * The callback payload is {"result":{"date":...}}, holding the date string the picker
     * supplies. The dialog is shown only when mContext is an Activity whose content view exists;
     * otherwise nothing is shown and JS never gets a callback.
     */
    @ActionBinding(name = "CUNUI")
    public void showDateTimePicker(JSONObject param, final WVCallBackContext context) {
        String date      = param.getString("date");
        // getInteger returns a boxed Integer, so a missing "dateStyle" is null and leaves the
        // picker type at its default.
        Integer dateStyle = param.getInteger("dateStyle");
        String minDate   = param.getString("minLimitDate");
        String maxDate   = param.getString("maxLimitDate");

        DateTimePickerDialog.DialogConfig dataConfig = new DateTimePickerDialog.DialogConfig();
        dataConfig.initialDate = date;
        dataConfig.maxDate = maxDate;
        dataConfig.minDate = minDate;
        if (dateStyle != null) {
            dataConfig.pickerType = dateStyle;
        }

        DateTimePickerDialog datePickerDialog = new DateTimePickerDialog(mContext);
        datePickerDialog.setSelectListener(new DateTimePickerDialog.DateTimeSelectListener() {
            @Override
            public void onDateTimeSelect(Calendar calendar, String date) {
                WVResult result = new WVResult();
                org.json.JSONObject data = new org.json.JSONObject();

                try {
                    // A JSONException here is only logged, so the result still succeeds with an
                    // empty data object.
                    data.put("date", date);
                } catch (org.json.JSONException e) {
                    CunLogger.logStackTrace(e);
                }

                result.addData("result", data);
                result.setSuccess();
                context.success(result);
            }
        });

        if (mContext instanceof Activity) {
            View root = ((Activity) mContext).findViewById(android.R.id.content);
            if (root != null) {
                datePickerDialog.showAt(root, dataConfig);
            }
        }
    }

    @ActionBinding(name = "CUNUI")
    public void back2Index(JSONObject param, final WVCallBackContext context) {
        // "index" arrives as a string and 0 is passed as the conversion fallback; zero or negative
        // counts skip the call, so no Activity is closed and no callback is sent.
        String indexStr = param.getString("index");
        Integer index = StringUtils.toInteger(indexStr, 0);
        if (index > 0) {
            ActivityStack.finishActivities(index);
        }
    }

    @ActionBinding(name = "CUNUI")
    public void showSingleSelect(JSONObject param, final WVCallBackContext context) {
        try {
            String title        = param.getString("title");
            final JSONArray items = param.getJSONArray("items");
            int    selected     = StringUtils.toInt(param.getString("selected"));
            String selectedId   = param.getString("selectedValue");//与selected 2选1 优先selected

            List<String> itemTitles = new ArrayList<>();

            // A missing items array leaves the list empty, so the dialog has no entries to pick.
            if (items != null) {//提取出所有 item的 name 拼成列表
                for (int i = 0, N = items.size(); i < N; i++) {
                    itemTitles.add(items.getJSONObject(i).getString("name"));
                    // The code lookup runs only while selected is negative, so a non-negative
                    // "selected" wins, and once a match sets selected the later items are not
                    // compared; e.g. selected -1, selectedValue "b" and codes a, b, b give
                    // selected 1.
                    if (selected < 0 && StringUtils.isNotEmpty(selectedId)) {//无默认值
                        if (StringUtils.isEqual(selectedId, items.getJSONObject(i).getString("code"))) {
                            selected = i;
                        }
                    }
                }
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            if (StringUtils.isNotEmpty(title)) {
                builder.setTitle(title);
            }

            builder.setSingleChoiceItems(itemTitles.toArray(new String[0]),//str数组做参数
                    selected,//默认选中哪个 0为第一个
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {//which = 选中的index
                            try {
                                // The whole item object at index which is returned to JS, not just
                                // its name; the index lines up because itemTitles was filled from
                                // items in the same order.
                                WvApiPluginUtil.packSuccessResult(items.getJSONObject(which), context);
                                dialog.dismiss();
                            } catch (Exception e) {
                                WvApiPluginUtil.packFailResult(context);
                            }
                        }
                    });
            builder.create().show();
        } catch (Exception e) {
            // Any exception while reading params or building the dialog reports failure, so the JS
            // call is still answered.
            WvApiPluginUtil.packFailResult(context);
        }

    }

    @ActionBinding(name = "CUNUI")
    public void showToast(JSONObject param, WVCallBackContext context) {
        String msg      = param.getString("msg");
        // getBooleanValue yields false when "forLong" is absent.
        boolean forLong = param.getBooleanValue("forLong");

        // An empty message returns without showing anything and without a callback.
        if (StringUtils.isEmpty(msg)) {
            return;
        }

        if (forLong) {
            ScreenUtil.showToast(mContext, msg);
        } else {
            ScreenUtil.showToast(mContext, msg);
        }
    }

    @ActionBinding(name = "CUNUI")
    public void showItemsDialog(JSONObject param, final WVCallBackContext context) {
        try {
            String title        = param.getString("title");
            final JSONArray items = param.getJSONArray("items");

            List<String> itemTitles = new ArrayList<>();
            if (items != null) {//提取出所有 item的 name 拼成列表
                for (int i = 0, N = items.size(); i < N; i++) {
                    itemTitles.add(items.getJSONObject(i).getString("name"));
                }
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            if (StringUtils.isNotEmpty(title)) {
                builder.setTitle(title);
            }
            //设置多选项
            builder.setItems(itemTitles.toArray(new String[0]),//str数组做参数
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                JSONObject selectItem = new JSONObject();

                                // Both the chosen object and its position are returned, e.g.
                                // tapping the second entry gives selectedIndex 1 and that entry as
                                // selectedItem.
                                selectItem.put("selectedItem", items.getJSONObject(which));
                                selectItem.put("selectedIndex", which);

                                WvApiPluginUtil.packSuccessResult(selectItem, context);
                                dialog.dismiss();
                            } catch (Exception e) {
                                WvApiPluginUtil.packFailResult(context);
                            }
                        }
                    });

            builder.create().show();
        } catch (Exception e) {
            WvApiPluginUtil.packFailResult(context);
        }

    }

    // 提示弹框，只有一个确定按钮
    @ActionBinding(name = "CUNUI")
    public void alert(JSONObject param, final WVCallBackContext context) {
        // An empty msg returns with no dialog and no callback; a missing button title falls back
        // to "确定".
        String msg              = param.getString("msg");
        final String confirmBtnTitle = param.getString("confirmBtnTitle");//某些地方弹框成功弹给别人看 按钮上标题要能对应

        if (StringUtils.isEmpty(msg)) {
            return;
        }

        ScreenUtil.showThreeButtonDialog(
                mContext,
                "",
                msg,
                "",
                null,
                StringUtils.isEmpty(confirmBtnTitle) ? "确定" : confirmBtnTitle,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pressing the single button reports a success result to JS.
                        WvApiPluginUtil.packSuccessResult(new JSONObject(), context);
                    }
                }, "", null
        );
    }

    // 确定取消框
    @ActionBinding(name = "CUNUI")
    public void confirm(JSONObject param, final WVCallBackContext context) {
        // A null param returns before any dialog, with no callback.
        if (param == null) {
            return;
        }

        String msg              = param.getString("msg");
        String title            = param.getString("title");
        String confirmBtnTitle = param.getString("confirmBtnTitle");
        String cancelBtnTitle = param.getString("cancelBtnTitle");

        // Missing or blank button titles fall back to the default labels.
        confirmBtnTitle = StringUtils.isBlank(confirmBtnTitle) ? "确定" : confirmBtnTitle;
        cancelBtnTitle = StringUtils.isBlank(cancelBtnTitle) ? "取消" : cancelBtnTitle;

        // Both listeners share this one WVResult; each adds a "result" object whose "ok" is the
        // string "0" for cancel or "1" for confirm.
        final WVResult result = new WVResult();

        ScreenUtil.showDialog(
                mContext,
                title,
                msg,
                cancelBtnTitle,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        org.json.JSONObject data = new org.json.JSONObject();
                        try {
                                data.put("ok", "0");//点击取消时data参数为false
                        } catch (org.json.JSONException e) {
                            CunLogger.logStackTrace(e);
                        }

                        result.addData("result", data);
                        result.setSuccess();
                        context.success(result);
                    }
                },
                "",
                null,
                confirmBtnTitle,
                new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        org.json.JSONObject data = new org.json.JSONObject();
                        try {
                            data.put("ok", "1");//点击确定时data参数为true
                        } catch (org.json.JSONException e) {
                            CunLogger.logStackTrace(e);
                        }

                        result.addData("result", data);
                        result.setSuccess();
                        context.success(result);
                    }
                }, null, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, false, true);
    }

    @ActionBinding(name = "CUNUI")
    public void back(JSONObject param, WVCallBackContext context) {
        // Inside a BrowserActivity the request is posted as message 1102 to its handler; any other
        // Activity is finished directly, and a non-Activity context does nothing. No callback is
        // sent on any path.
        if (mContext instanceof BrowserActivity) {
            ((BrowserActivity) mContext).getHandler().sendEmptyMessage(1102);
        } else if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    //浏览器页交给handler处理，否则网页能后退就后退，再否则关闭页面
    @ActionBinding(name = "CUNUI")
    public void backHistory(JSONObject param, WVCallBackContext context) {
        // Message 88 carries an empty string as its object; no branch sends a callback.
        if (mContext instanceof BrowserActivity) {
            ((BrowserActivity) mContext).getHandler().obtainMessage(88,
                    "").sendToTarget();
        } else if (mWebView instanceof WebView && ((WebView) mWebView).canGoBack()) {
            ((WebView) mWebView).goBack();
        } else if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    /****
     *  设置bar右边按钮 (请使用标准规范，只允许2种  1.文字按钮 2.图片按钮)
     *  示例： {"type":"text","name":"保存"}
     */
    @ActionBinding(name = "CUNUI")
    public void setRightBarButton(JSONObject param, WVCallBackContext context) {
        // Only a BrowserActivity host can take the button; any other host gets a failure result.
        if (!(mContext instanceof BrowserActivity)) {
            WvApiPluginUtil.packFailResult(context);
            return;
        }
        Map<String, Object> item = new HashMap<>();

        String type = param.getString("type");

        // "img" stores the trimmed name as an icon with fromNative set, "text" stores it as a
        // title, and any other type posts a map holding only the click listener.
        if (StringUtils.isEqual("img", type)) {
            final String imgUrl = StringUtils.trim(param.getString("name"));
            item.put("icon", imgUrl);
            item.put("fromNative", true);
        } else if (StringUtils.isEqual("text", type)) {
            final String title = StringUtils.trim(param.getString("name"));
            item.put("title", title);
        }

        item.put("onClick", new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A tap runs script that calls the page's _nativeRightBarClick only when it is
                // defined, so pages without it hit no script error.
                mWebView.loadUrl("javascript:" + "if(typeof(_nativeRightBarClick)!='undefined'){_nativeRightBarClick();}");
            }
        });

        ((BrowserActivity) mContext).getHandler().obtainMessage(1115,
                item)
                .sendToTarget();
        // Success is reported once message 1115 is queued, before the handler has applied the
        // button.
        WvApiPluginUtil.packSuccessResult(new JSONObject(), context);
    }

    /***
     * 设置bar标题
     */
    @ActionBinding(name = "CUNUI")
    public void setTitle(JSONObject param, WVCallBackContext context) {
        // A title that is empty after trimming is rejected with result code 10000 and nothing else
        // changes.
        String title = StringUtils.trim(param.getString("title"));

        if (TextUtils.isEmpty(title)) {
            WvApiPluginUtil.packJsResult(10000,"title shouldn't be empty",null, context);
            return;
        }

        // Each color goes through parseColorStr, so absent keys give null and integer or bare hex
        // values become "#"-prefixed strings.
        TitleBean.Builder builder = new TitleBean.Builder();
        builder
                .setPriority(3)//字段优先级
                .setTitle(title)
                .setTitleColor(parseColorStr(param, "color"))//顶栏标题字体颜色
                .setTitleViewBgColor(parseColorStr(param, "backColor"))//顶栏背景颜色
                .setTitleViewBtnColor(parseColorStr(param, "btnColor"))//顶栏功能按钮颜色
        ;

        TitleBean titleBean = builder.build();

        // Inside a BrowserActivity the built TitleBean is posted as message 1104 and JS is told
        // success at once, before the handler applies it.
        if (mContext instanceof BrowserActivity) {
            ((BrowserActivity) mContext).getHandler()//通知原生换UI
                    .obtainMessage(1104, 0, 0, titleBean)
                    .sendToTarget();
            WvApiPluginUtil.packSuccessResult(new JSONObject(), context);//向JS回调
        } else if (mContext instanceof TitleBarHost) {
            ToolbarProxy toolbarProxy = (((TitleBarHost) mContext).getTitleBar());
            toolbarProxy.setTitle(titleBean.getTitle(), CunTitleGravity.Center);
            if (!TextUtils.isEmpty(titleBean.getTitleColor())) {
                toolbarProxy.setHeading(titleBean.getTitleColor());
            }

            if (!TextUtils.isEmpty(titleBean.getTitleViewBgColor())) {
                toolbarProxy.setSubtitle(titleBean.getTitleViewBgColor());
            }

            if (!TextUtils.isEmpty(titleBean.getTitleViewBtnColor())) {
                toolbarProxy.setRightText(titleBean.getTitleViewBtnColor());
            }

            WvApiPluginUtil.packSuccessResult(new JSONObject(), context);//向JS回调
        } else {
            WvApiPluginUtil.packFailResult(context);
        }
    }

    @Nullable
    private static String parseColorStr(JSONObject params, String key) {
        // An absent key gives null rather than a default color.
        if (!params.containsKey(key)) {
            return null;
        }
        Object rawValue = params.get(key);
        String result = null;
        // Integers become hex with at least six digits: 0xFF0000 gives "ff0000", then "#ff0000";
        // 0x1234567 gives seven digits, is padded to "01234567", then "#01234567".
        if (rawValue instanceof Integer) {
            result = String.format("%06x", (Integer) rawValue);
            if (result.length() == 7) {
                result = "0" + result;
            }
            else if (result.length() > 8) {
                if (RuntimeConfig.isDebugRunning()) {
                    throw new IllegalArgumentException("plz check color value for " + key);
                }
                result = null;
            }
        }
        else if (rawValue instanceof String) {
            // Strings pass through as given, so "ff0000" becomes "#ff0000" below while "#ff0000"
            // stays unchanged; any other value type leaves result null.
            result = (String) rawValue;
        }
        if (!TextUtils.isEmpty(result) && !result.startsWith("#")) {
            result = "#" + result;
        }
        return result;
    }

    @ActionBinding(name = "CUNUI")
    public void showDatePicker(JSONObject param, final WVCallBackContext context) {
        try {
            int year = StringUtils.toInt(param.getString("year"));
            int month = StringUtils.toInt(param.getString("monthOfYear"));
            int day = StringUtils.toInt(param.getString("dayOfMonth"));

            // Month follows Calendar.MONTH, which counts from 0, so 0 is a valid month while year
            // and day must be positive; if any field fails, all three are replaced by today's date
            // rather than mixing given and current values.
            if (year <= 0 || month < 0 || day <= 0) {
                Calendar calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
            }

            SoftInputDatePickerDialog datePickerDialog = new SoftInputDatePickerDialog(mContext,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            JSONObject selectedDate = new JSONObject();
                            try {
                                selectedDate.put("year", year);
                                selectedDate.put("monthOfYear", monthOfYear);
                                selectedDate.put("dayOfMonth", dayOfMonth);

                                WvApiPluginUtil.packSuccessResult(selectedDate, context);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                WvApiPluginUtil.packFailResult(context);
                            }
                        }
                    }, year, month, day);
            datePickerDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
            WvApiPluginUtil.packFailResult(context);
        }
    }
    /***
     * 改变状态栏的颜色
     */
    @ActionBinding(name = "CUNUI")
    public void changeStatusBarColor(JSONObject param, WVCallBackContext context) {

        // No callback is sent on any path; a missing color or a non-Activity context does nothing.
        String color = param.getString("statusBarColor");
        if (StringUtils.isNotEmpty(color) && mContext instanceof Activity) {
            // Color.parseColor throws IllegalArgumentException for a color string it cannot read,
            // which is caught and only logged, leaving the status bar unchanged.
            try {
                StatusBarUtil.Builder statusBarAdapter =
                        new StatusBarUtil.Builder();
                statusBarAdapter
                        .setColor(Color.parseColor(color))
                        .setAlpha(0).build()
                        .apply((Activity) mContext);
            } catch (Exception e) {
                e.printStackTrace();
                CunLogger.debug("Exception", e.getMessage());
            }
        }

    }

}
