/*
 * Shows a native text field embedded in a web page and keeps it in step with the page. The host
 * creates it through onCreate and getView, pushes attributes through onReceivedRender and sends
 * focus and blur commands through onReceivedMessage. The field reports keystrokes, focus, blur and
 * line-count changes back to the page as events through sendEvent. Each parseParam call overwrites
 * the attribute fields from the incoming data and resets absent keys to defaults instead of
 * keeping earlier values. initEditText then applies those fields to the TBEditText.
 */
package com.alibaba.triver.triver_render.view.input;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.embedview.IEmbedCallback;
import com.alibaba.ariver.integration.embedview.BaseEmbedView;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The instance is its own text watcher, click listener and editor-action listener, and getView
 * registers it on the field it builds.
 */
public class TriverEmbedInput
    extends BaseEmbedView
    implements TextWatcher,
    View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * getType returns this value, and it is sent as "type" in every event payload.
     */
    public static final String TYPE = "input";
    public static final String TAG = "InputEmbed";
    private static final String TEXT_RETURN_TYPE = "returnType";
    private TBEditText editText;
    private String value;
    private String fontSize;
    private String placeHolder;
    private String inputType;
    private String name;
    private String placeHolderStyle;
    private String color;
    private String backgroundColor;

    /**
     * The last line count reported to the page. onTextChanged compares it with the field's current
     * count to decide whether to send a linechange event.
     */
    private int textLineCount = 1;
    /**
     * Used as the LengthFilter cap; parsing falls back to 140 when maxlength is absent or not an
     * integer.
     */
    private int maxLength =140;
    private boolean focus =true;
    private String confirmType = "done";
    private String placeHolderColor;
    private boolean disable;
    private String placeHolderSize;
    private String placeHolderClass;
    private boolean password;
    private boolean confirmHold =false;
    /**
     * true only while initEditText sets the text from code, so onTextChanged does not report that
     * change as typing.
     */
    private boolean applyingValue = false;
    /**
     * Zero for cursor and -1 for the selection bounds mean that no position was requested.
     */
    private int cursor = 0;
    private int selectionStart = -1;
    private int selectionEnd = -1;
    private boolean randomNumber =false;
    private boolean controlled = false;
    private Context context;
    /**
     * Only the JSONObject overload of parseParam sets this; the Map overload leaves the previous
     * keyboard in place.
     */
    private String keyboard = "text";

    @Override
    public void onCreate(Map<String, String> params) {
        super.onCreate(params);
        // getView needs this context; if it stays null, getView returns no view.
        if(mOuterApp != null && mOuterApp.getAppContext() != null){
            context = mOuterApp.getAppContext().getContext();
        }
        parseParam(params);
    }

    @Override
    public View getView(int viewPortWidth, int viewPortHeight, final String specialData, String containerId, Map<String, String> params) {
        // Parses again here, so these params override any values taken in onCreate.
        log(params.toString());
        parseParam(params);
        if(context != null){
            editText = new TBEditText(context);
            editText.setWidth(viewPortWidth);
            editText.setHeight(viewPortHeight);
            initEditText();
            // Listeners are attached after the first initEditText. Later calls from
            // onReceivedRender run with this watcher attached, which is why applyingValue is
            // needed.
            editText.addTextChangedListener(this);
            editText.setOnEditorActionListener(this);
            return editText;
        }else{
            return null;
        }
    }

    private void initEditText() {
        if(editText == null){
            return;
        }
        // Runs on every render, so each call replaces the input type, text, filters, click
        // listener and hide listener with values from the latest parse.
        editText.setPadding(0,0,0,0);
        editText.setMaxLines(1);
        changeInputType();
        applyingValue = true;
        editText.setText(value);
        applyingValue = false;
        editText.setHint(placeHolder);
        // A disabled field also loses its click listener, so a tap cannot reach handleFocus.
        if(disable){
            editText.setEnabled(false);
            editText.setOnClickListener(null);
        }else{
            editText.setEnabled(true);
            editText.setOnClickListener(this);
        }
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // When focus was not "true", the field is not focusable until handleFocus turns it back
        // on.
        editText.setFocusable(focus);
        changeColor();
        changeSize();
        changeConfirmType();
        editText.setKeyBordHideListener(new TBEditText.KeyBordHideListener() {
            @Override
            public void onKeyBordHide() {
                // Only clears focus. handleBlur is not called, so hiding the keyboard sends no
                // blur event.
                editText.clearFocus();
            }
        });
    }

    private void changeConfirmType() {
        if(confirmType == null){
            return;
        }
        // IME actions apply only when the type is "text", ignoring case. The Map overload defaults
        // the type to "", so the action is skipped unless the type is given. An unlisted
        // confirmType leaves the earlier IME options unchanged.
        if(!"text".equalsIgnoreCase(inputType)){
            return;
        }
        switch (confirmType){
            case "done":
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                break;
            case "go":
                editText.setImeOptions(EditorInfo.IME_ACTION_GO);
                break;
            case "next":
                editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                break;
            case "search":
                editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                break;
            case "send":
                editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
                break;
            default:
                break;
        }
    }

    private void changeSize() {
        // The font size has its last two characters removed as a unit: "16px" becomes 16, applied
        // in sp.
        float mainTextSize = parseFontSize(fontSize);
        parseFontSize(placeHolderSize);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP,mainTextSize);
    }

    private void changeColor() {
        // Defaults are a white background with black text and hint. They are used when a value is
        // missing, not rgb/rgba, or fails to parse.
        int backColor = parseColor(backgroundColor, Color.rgb(255,255,255));
        int phColor = parseColor(placeHolderColor, Color.rgb(0,0,0));
        int color = parseColor(this.color, Color.rgb(0,0,0));
        editText.setHintTextColor(phColor);
        editText.setTextColor(color);
        editText.setBackgroundColor(backColor);
    }

    private void changeCursor(){
        // Applied only when strictly between 0 and the text length. For "abc", a cursor of 3 is
        // ignored.
        if(cursor > 0 && cursor < editText.getText().length()){
            editText.setSelection(cursor);
        }
    }

    private void changeSelectionStartEnd(){
        // Both bounds must be set and below the text length. If valid, this runs after
        // changeCursor and overrides it.
        if(selectionStart != -1 && selectionStart < editText.getText().length() && selectionEnd != -1 && selectionEnd < editText.getText().length()){
            editText.setSelection(selectionStart, selectionEnd);
        }
    }

    private void changeInputType() {
        // password takes priority over keyboard, so a password field always gets the text-password
        // type.
        if(password){
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }else if(!TextUtils.isEmpty(keyboard)){
            // "number", "numberpad" and "digit" all get the numeric class and a key listener that
            // accepts only digits and '.'. An unknown keyboard value leaves the previous input
            // settings in place.
            switch (keyboard){
                case "text":
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case "numberpad":
                case "number":
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    editText.setRawInputType(Configuration.KEYBOARD_12KEY);
                    //传入一个限定的字符串即可（限制只能输入数字和小数点）
                    DigitsKeyListener listener = DigitsKeyListener.getInstance( "0123456789." );
                    editText.setKeyListener(listener);
                    break;
                case "digit":
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    editText.setRawInputType(Configuration.KEYBOARD_12KEY);
                    //传入一个限定的字符串即可（限制只能输入数字和小数点）
                    DigitsKeyListener digitListener = DigitsKeyListener.getInstance( "0123456789." );
                    editText.setKeyListener(digitListener);
                    break;
                case "idcard":
                case "idcardpad":
                    // Accepts digits plus X or x, as a text-class input.
                    editText.setKeyListener(new NumberKeyListener() {
                        @Override
                        protected char[] getAcceptedChars() {
                            return "0123456789Xx".toCharArray();
                        }

                        @Override
                        public int getInputType() {
                            return InputType.TYPE_CLASS_TEXT;
                        }
                    });
                    break;
            }
        }
    }


    @Override
    public void onReceivedMessage(final String method, JSONObject param, BridgeCallback backCall) {
        log("action is "+method);
        // An empty method gets no reply. Any other method, including one that is neither focus nor
        // blur, gets a success response.
        if(TextUtils.isEmpty(method)){
            return;
        }

        // The message payload also resets every attribute it omits. initEditText is not called
        // here, but handleFocus does read the cursor and selection just parsed.
        parseParam(param);

        if(method.equalsIgnoreCase("focus")){
            handleFocus();
        }else if(method.equalsIgnoreCase("blur")){
            handleBlur(false);
        }

        JSONObject result = new JSONObject();
        result.put("success","true");
        backCall.sendJSONResponse(result);

    }

    @Override
    public void onReceivedRender(JSONObject renderData, BridgeCallback backCall) {
            log("onReceiveRender : "+renderData);
            // A render fully re-parses the attributes and reapplies them to the field.
            parseParam(renderData);
            initEditText();
    }

    /**
     * Adds the current text, this view's id and the "input" type to every event. The page's reply
     * is ignored.
     */
    public void sendEvent(String eventType, int keyCode, String strKey, String extData){
        if(TextUtils.isEmpty(eventType)){
            return;
        }
        JSONObject eventData = new JSONObject();
        eventData.put("keyCode", keyCode);
        eventData.put("strKey", strKey);
        eventData.put("extData", extData);
        eventData.put("value", editText.getText().toString());
        eventData.put("element", mViewId);
        eventData.put("type", TYPE);
        super.sendEvent(eventType, eventData, new IEmbedCallback() {
            @Override
            public void onResponse(JSONObject result) {
            }
        });
    }

    @Override
    public void onWebViewResume() {
        log("Resume");
    }

    @Override
    public void onWebViewPause() {
        log("Pause");
    }

    @Override
    public void onAttachedToWebView() {
        log("attached");
    }

    @Override
    public void onDetachedToWebView() {
        log("detached");
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public void onEmbedViewVisibilityChanged(int visibility) {

    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {

    }


    /**
     * Every message from this class, routine ones included, is logged at error level.
     */
    private void log(String message){
        RVLogger.e(TAG, message);
    }

    /**
     * Differs from the JSONObject overload in three ways: it leaves keyboard alone, the type
     * defaults to "" and the placeholder defaults to "text".
     */
    private void parseParam(Map<String,String> param){
        if(param == null){
            return;
        }
        value = param.containsKey("value") ? param.get("value") : ("");
        name = param.containsKey("name") ? param.get("name") : "";
        inputType = param.containsKey("type") ? param.get("type") : "";
        placeHolder = param.containsKey("placeHolderValue") ? param.get("placeHolderValue") : "text";
        placeHolderStyle = param.containsKey("placeHolderStyle") ? param.get("placeHolderStyle") : "";
        placeHolderClass = param.containsKey("placeHolderClass") ? param.get("placeHolderClass") : "";
        //完成、前往、下一项、搜索或发送
        confirmType = param.containsKey(TEXT_RETURN_TYPE) ? param.get(TEXT_RETURN_TYPE) : "done";
        placeHolderColor = param.containsKey("placeHolderColor") ? param.get("placeHolderColor") : "";
        color = param.containsKey("color") ? param.get("color") : "";
        backgroundColor = param.containsKey("backgroundColor") ? param.get("backgroundColor") : "";
        fontSize = param.containsKey("fontSize") ? param.get("fontSize") : "";
        placeHolderSize = param.containsKey("placeHolderSize") ? param.get("placeHolderSize") : "";
        // A flag is true only when its value is "true", ignoring case; an absent key or any other
        // value gives false.
        password = param.containsKey("password") && param.get("password").equalsIgnoreCase("true");
        disable = param.containsKey("disabled") && param.get("disabled").equalsIgnoreCase("true");
        focus = param.containsKey("focus") && param.get("focus").equalsIgnoreCase("true");
        confirmHold = param.containsKey("confirmHold") && param.get("confirmHold").equalsIgnoreCase("true");
        randomNumber = param.containsKey("randomNumber") && param.get("randomNumber").equalsIgnoreCase("true");
        controlled = param.containsKey("controlled") && param.get("controlled").equalsIgnoreCase("true");
        // For example, maxlength "abc" fails to parse and falls back to 140.
        maxLength = param.containsKey("maxlength") ? getIntDataSafely(param, "maxlength",140) : 140;
        cursor = param.containsKey("cursor") ? getIntDataSafely(param, "cursor",0) : 0;
        selectionStart = param.containsKey("selectionStart") ? getIntDataSafely(param, "selectionStart",-1) : -1;
        selectionEnd = param.containsKey("selectionEnd") ? getIntDataSafely(param, "selectionEnd",-1) : -1;
    }

    private void parseParam(JSONObject param){
        if(param == null){
            return;
        }
        // Here keyboard and type both default to "text", and the placeholder defaults to "".
        keyboard = param.containsKey("keyboard") ? param.getString("keyboard") : ("text");
        value = param.containsKey("value") ? param.getString("value") : ("");
        name = param.containsKey("name") ? param.getString("name") : "";
        inputType = param.containsKey("type") ? param.getString("type") : "text";
        placeHolder = param.containsKey("placeHolderValue") ? param.getString("placeHolderValue") : "";
        placeHolderStyle = param.containsKey("placeHolderStyle") ? param.getString("placeHolderStyle") : "";
        placeHolderClass = param.containsKey("placeHolderClass") ? param.getString("placeHolderClass") : "";
        //完成、前往、下一项、搜索或发送
        confirmType = param.containsKey(TEXT_RETURN_TYPE) ? param.getString(TEXT_RETURN_TYPE) : "done";
        placeHolderColor = param.containsKey("placeHolderColor") ? param.getString("placeHolderColor") : "";
        color = param.containsKey("color") ? param.getString("color") : "";
        backgroundColor = param.containsKey("backgroundColor") ? param.getString("backgroundColor") : "";
        fontSize = param.containsKey("fontSize") ? param.getString("fontSize") : "";
        placeHolderSize = param.containsKey("placeHolderSize") ? param.getString("placeHolderSize") : "";
        password = param.containsKey("password") && param.getString("password").equalsIgnoreCase("true");
        disable = param.containsKey("disabled") && param.getString("disabled").equalsIgnoreCase("true");
        focus = param.containsKey("focus") && param.getString("focus").equalsIgnoreCase("true");
        confirmHold = param.containsKey("confirmHold") && param.getString("confirmHold").equalsIgnoreCase("true");
        randomNumber = param.containsKey("randomNumber") && param.getString("randomNumber").equalsIgnoreCase("true");
        controlled = param.containsKey("controlled") && param.getString("controlled").equalsIgnoreCase("true");
        maxLength = param.containsKey("maxlength") ? getIntDataSafely(param, "maxlength",140) : 140;
        cursor = param.containsKey("cursor") ? getIntDataSafely(param, "cursor",0) : 0;
        selectionStart = param.containsKey("selectionStart") ? getIntDataSafely(param, "selectionStart",-1) : -1;
        selectionEnd = param.containsKey("selectionEnd") ? getIntDataSafely(param, "selectionEnd",-1) : -1;
    }

    /**
     * Parses in base 10. Any exception, such as a missing or non-numeric value, is logged at warn
     * level and the default is returned.
     */
    private int getIntDataSafely(Map<String, String> param, String key, int defaultValue) {
        try{
            return Integer.parseInt(param.get(key),10);
        }catch (Exception e){
            RVLogger.w(Log.getStackTraceString(e));
            return defaultValue;
        }
    }

    private int getIntDataSafely(JSONObject param, String key, int defaultValue) {
        try{
            return Integer.parseInt(param.getString(key),10);
        }catch (Exception e){
            RVLogger.w(Log.getStackTraceString(e));
            return defaultValue;
        }
    }


    /**
     * Returns 18 for an empty value, for a value of two characters or fewer such as "20", and for
     * one that fails to parse. "1.5em" gives 1.5.
     */
    private float parseFontSize(String fontSize) {
        try{
            if(TextUtils.isEmpty(fontSize)){
                return 18;
            }
            if(fontSize.length() > 2) {
                return Float.parseFloat(fontSize.substring(0,fontSize.length()-2));
            }else{
                return 18;
            }
        }catch (Exception e){
            RVLogger.w(Log.getStackTraceString(e));
            return 18;
        }
    }

    /**
     * Only rgb(...) and rgba(...) are read; any other form is logged and the default is returned.
     * The rgba prefix is checked first because "rgba" also starts with "rgb".
     */
    private int parseColor(String colorText,int defColor){
        try{
            if(!TextUtils.isEmpty(colorText)) {
                /*
                 * parse for rgba
                 */
                if (colorText.startsWith("rgba")) {
                    int left = colorText.indexOf('(');
                    int right = colorText.lastIndexOf(')');

                    if (left != -1 && right != -1 && right > left) {
                        String[] colors = colorText.substring(left + 1, right).split(",");
                        // The wrong number of parts silently keeps the default.
                        if(colors.length == 4) {
                            int r = Integer.parseInt(colors[0]);
                            int g = Integer.parseInt(colors[1]);
                            int b = Integer.parseInt(colors[2]);
                            // Alpha must be an integer, as Color.argb takes 0-255.
                            // "rgba(255,0,0,128)" gives half-transparent red, while an alpha of
                            // "0.5" or any part with spaces throws and falls back to the default.
                            int a = Integer.parseInt(colors[3]);
                            defColor = Color.argb(a,r,g,b);
                        }
                    }
                    /*
                     * parse for rgb
                     */
                }else if (colorText.startsWith("rgb")) {
                    int left = colorText.indexOf('(');
                    int right = colorText.lastIndexOf(')');

                    if (left != -1 && right != -1 && right > left) {
                        String[] colors = colorText.substring(left + 1, right).split(",");
                        if(colors.length == 3) {
                            int r = Integer.parseInt(colors[0]);
                            int g = Integer.parseInt(colors[1]);
                            int b = Integer.parseInt(colors[2]);
                            defColor = Color.rgb(r,g,b);
                        }
                    }
                }else{
                    RVLogger.e(TAG,"Parse unsupported color string : "+colorText);
                }
            }
        }catch (Exception e){
            RVLogger.w(Log.getStackTraceString(e));
            RVLogger.e(TAG,"Parse color exception happened : "+e.getMessage());
        }
        return defColor;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false lets the platform handle the editor action itself; no event is sent.
        return false;
    }

    private void handleFocus() {
        // Skipped when the field already has focus, so repeated focus commands send no duplicate
        // event.
        if(editText != null && !editText.hasFocus()){
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            // context comes from onCreate and is used to show the soft keyboard.
            editText.requestFocus();
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
            changeCursor();
            changeSelectionStartEnd();
            // "0" as strKey marks an ordinary focus.
            sendEvent("focus",0,"0","");
        }
    }

    private void handleBlur(boolean isReturn){
        // Acts only when the field has focus. strKey is "r" when isReturn is set and "0"
        // otherwise.
        if(editText != null && editText.hasFocus()){
            editText.clearFocus();
            try{
                // A failure to hide the keyboard is logged, and the blur event is still sent.
                if(mOuterApp != null && mOuterApp.getAppContext() != null) {
                    ((InputMethodManager) mOuterApp.getAppContext().getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }catch (Exception e){
                RVLogger.w(Log.getStackTraceString(e));
            }
            sendEvent("blur",0,isReturn? "r" : "0","");
        }
    }


    @Override
    public void onClick(View v) {
        // A tap on a field that is already focused does nothing more.
        handleFocus();
    }

    @Override
    public Bitmap getSnapshot() {
        return null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Skips text that initEditText set from code.
        if (applyingValue) {
            return;
        }
        try{
            String text = s.toString();
            int keyCode = -1;
            String charKey = "";
            // count is the number of characters inserted, so zero means a pure deletion. keydown,
            // keyup and input are then sent in that order.
            if (count == 0) {
                // 46: key code reported to the page for a deletion
                keyCode = 46;
                charKey = "";
                sendEvent("keydown", keyCode, charKey,"");
                sendEvent("keyup", keyCode, charKey,"");
                sendEvent("input", keyCode, charKey,"");
            }else if(count == 1){
                keyCode = -1;
                // One inserted character is sent as strKey with keyCode -1. For example, typing
                // "a" at index 2 gives "a".
                charKey = String.valueOf(text.charAt(start));
                sendEvent("keydown", keyCode, charKey,"");
                sendEvent("keyup", keyCode, charKey,"");
                sendEvent("input", keyCode, charKey, "");
            }else if(count > 1){
                keyCode = -1;
                // A multi-character insertion, such as a paste, sends only an input event with the
                // whole inserted run. For example, start 3 and count 4 give substring(3, 7).
                charKey = text.substring(start,count+start);
                sendEvent("input", keyCode, charKey, "");
            }

            // The new line count is stored before the event is sent, so each change is reported
            // once. extData carries lineCount and height as a JSON string.
            if(editText != null && textLineCount != editText.getLineCount()){
                JSONObject extData = new JSONObject();
                textLineCount = editText.getLineCount();
                extData.put("lineCount", textLineCount);
                extData.put("height", editText.getHeight());
                sendEvent("linechange", keyCode, charKey, extData.toString());
            }

        }catch (Exception e){
            // Errors are logged so that a failed event does not interrupt editing.
            RVLogger.w(Log.getStackTraceString(e));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


}
