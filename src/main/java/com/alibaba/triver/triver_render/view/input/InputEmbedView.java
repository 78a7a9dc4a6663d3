/*
 * Shows a native single-line text field inside a web page and keeps it in step with the page's
 * input element. The page sends its attributes as a string map at creation and as JSON on each
 * render; parseParams copies them into fields and updateView pushes those fields onto the
 * TBEditText. Focus and blur requests arrive through onReceivedMessage, while edits, focus and
 * blur go back to the page as events built by sendInputEvent. The applyingValue flag marks text
 * set by the code itself, so onTextChanged reports only what the user types.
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
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.integration.embedview.BaseEmbedView;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class InputEmbedView extends BaseEmbedView implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {

    public static final String EMBED_TYPE = "input";

    public static final String LOG_TAG = "InputEmbed";

    /**
     * Created in getView and null until then or when no context was found; updateView,
     * requestInputFocus and blurInput return early while it is null.
     */
    TBEditText editText;

    /**
     * Taken from the outer app in onCreate; if it stays null, getView builds no field.
     */
    private Context context;

    private String value;
    private String name;
    private String type;

    private String placeHolder;
    private String placeHolderStyle;
    private String placeHolderClass;
    private String returnType;

    private boolean disabled;
    private boolean password;
    private String placeHolderColor;
    private String textColor;
    private String backgroundColor;
    private String fontSize;
    private String placeHolderSize;

    /**
     * Last line count sent to the page; onTextChanged sends a linechange event whenever the
     * field's count differs from it.
     */
    private int lineCount = 1;
    /**
     * Limit for the LengthFilter; 140 when the page sends none or a value that is not a number.
     */
    private int maxLength = 140;
    private boolean focusable = true;
    private boolean confirmHold = false;
    /**
     * Cursor and selection are applied only on focus and only when in range; -1 means the
     * selection end is unset.
     */
    private int cursor = 0;
    private int selectionStart = -1;
    private int selectionEnd = -1;
    private boolean randomNumber = false;
    private boolean controlled = false;
    /**
     * Set only by the JSON parser; the map parser leaves it as it was, starting at "text".
     */
    private String keyboardType = "text";
    /**
     * True while updateView sets the text, so onTextChanged can tell values pushed by the page
     * from typing.
     */
    private boolean applyingValue = false;

    private static final String KEY_RETURN_TYPE = "returnType";

    @Override
    public String getType() {
        return EMBED_TYPE;
    }

    @Override
    public Bitmap getSnapshot() {
        return null;
    }

    @Override
    public void onCreate(Map<String, String> params) {
        super.onCreate(params);

        // Either level may be missing, and then context stays null.
        if (mOuterApp != null && mOuterApp.getAppContext() != null) {
            context = mOuterApp.getAppContext().getContext();
        }
        parseParams(params);
    }

    @Override
    public void onEmbedViewVisibilityChanged(int visibility) {

    }

    @Override
    public View getView(int width, int height, String spmUrl, String viewId, Map<String, String> params) {
        logDebug(params.toString());
        // Every parse overwrites all fields, so the map passed here replaces what onCreate parsed.
        parseParams(params);

        if (context != null) {
            editText = new TBEditText(context);
            editText.setWidth(width);
            editText.setHeight(height);

            updateView();
            // typing and the IME action reach the page only once the first value is shown
            editText.addTextChangedListener(this);
            editText.setOnEditorActionListener(this);
            return editText;
        }

        // Without a context no view is created.
        return null;
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String permissions[], int[] grantResults) {

    }

    private void updateView() {

        if (editText == null) {
            return;
        }

        editText.setPadding(0, 0, 0, 0);
        // Disable multi-line
        editText.setMaxLines(1);

        // Apply type
        applyInputType();

        // Apply value
        applyingValue = true;
        // setText calls onTextChanged before returning, so the flag set around it keeps this value
        // from being sent as user input.
        editText.setText(value);
        applyingValue = false;

        // Apply hint
        editText.setHint(placeHolder);

        // Apply disable
        if (disabled) {
            // A disabled field also loses its click listener, so clicks no longer request focus.
            editText.setEnabled(false);
            editText.setOnClickListener(null);
        } else {
            editText.setEnabled(true);
            editText.setOnClickListener(this);
        }

        // setFilters replaces any earlier filters, so each update leaves exactly one length limit;
        // with maxlength 5, a sixth typed character is dropped.
        InputFilter fs[] = new InputFilter[1];
        fs[0] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(fs);

        // The focus flag parses to false when the key is absent; requestInputFocus turns
        // focusability back on before it focuses.
        editText.setFocusable(focusable);

        // Apply Text Style
        applyColors();
        applyTextSize();

        // Bind editor options
        applyImeOptions();

        // A new listener is installed on each update; it clears focus when the back key is
        // released.
        editText.setKeyBordHideListener(new FocusClearListener(this));
    }

    private void applyImeOptions() {
        // Null only before the first parse, since both parsers default it to "done".
        if (returnType == null) {
            return;
        }

        // IME action buttons are set only for type "text"; the map parser defaults type to empty,
        // and the JSON parser to "text".
        if (!"text".equalsIgnoreCase(type)) {
            return;
        }

        switch (returnType) {
            case "done" :
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                break;
            case "go" :
                editText.setImeOptions(EditorInfo.IME_ACTION_GO);
                break;
            case "next" :
                editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                break;
            case "search" :
                editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                break;
            case "send" :
                editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
                break;
            // Unknown values leave the previous IME options in place.
            default:
                break;
        }
    }

    private void applyTextSize() {
        // Both sizes fall back to 18 when missing or unparsable; only the text size is applied, in
        // scaled pixels.
        float textSize = parseFontSize(fontSize);
        float placeHolderSizeNum = parseFontSize(placeHolderSize);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    private void applyColors() {
        // Missing or unparsable colors give a white background and black hint and text.
        int backgroudColor = parseColor(backgroundColor, Color.rgb(255, 255, 255));

        int placeHolderColorValue = parseColor(placeHolderColor, Color.rgb(0,0,0));

        int textColorValue = parseColor(textColor, Color.rgb(0, 0, 0));

        editText.setHintTextColor(placeHolderColorValue);
        editText.setTextColor(textColorValue);
        editText.setBackgroundColor(backgroudColor);
    }

    private void restoreCursor() {
        // A cursor of 0, or at or past the end of the text, is ignored; with text "abc", cursor 2
        // is set but 3 is not.
        if (cursor > 0 && cursor < editText.getText().length()) {
            editText.setSelection(cursor);
        }
    }

    private void restoreSelection() {
        // Both ends must be set and lie before the end of the text; with "hello", 1 and 3 select
        // "el", while an end of 5 leaves the selection unchanged.
        if (selectionStart != -1 && selectionStart < editText.getText().length()
                && selectionEnd != -1 && selectionEnd < editText.getText().length()) {
            editText.setSelection(selectionStart, selectionEnd);
        }
    }

    private void applyInputType() {

        // Password mode takes precedence over keyboardType.
        if (password) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {

            // An empty keyboard type leaves the current input type.
            if (TextUtils.isEmpty(keyboardType)) {
                return;
            }

            // A keyboard type matching no case also leaves the field unchanged.
            switch (keyboardType) {
                case "text" :
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case "numberpad" :
                case "digit" :
                case "number" :
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    editText.setRawInputType(Configuration.KEYBOARD_12KEY);
                    // The digits listener limits typed characters to 0-9 and the dot.
                    editText.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
                    break;
                case "idcardpad" :
                case "idcard" :
                    // TextView takes the input type from the listener's getInputType when the
                    // listener is installed.
                    editText.setKeyListener(new IdCardKeyListener(this));
                    break;
            }
        }
    }

    @Override
    public void onReceivedMessage(String action, final JSONObject params, BridgeCallback callback) {
        logDebug("action is " + action);
        // An empty action gets no reply; any other action, known or not, is answered with success.
        if (TextUtils.isEmpty(action)) {
            return;
        }

        // The fields change, but updateView is not called, so visible attributes change only on
        // the next render.
        parseParams(params);

        if (action.equalsIgnoreCase("focus")) {
            requestInputFocus();
        } else if(action.equalsIgnoreCase("blur")) {
            blurInput(false);
        }

        JSONObject result = new JSONObject();
        result.put("success", "true");
        callback.sendJSONResponse(result);
    }

    @Override
    public void onReceivedRender(JSONObject data, BridgeCallback callback) {
        logDebug("onReceiveRender : " + data);
        // Every render parses all keys again, so an attribute missing from this JSON falls back to
        // its default instead of keeping its earlier value.
        parseParams(data);
        updateView();
    }

    /**
     * An empty event name sends nothing; otherwise the detail carries the key data, the field's
     * current text, the view id and the embed type, so editText must already exist.
     */
    public void sendInputEvent(String eventName, int keyCode, String strKey, String extData) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        JSONObject detail = new JSONObject();

        detail.put("keyCode", keyCode);
        detail.put("strKey", strKey);
        detail.put("extData", extData);
        detail.put("value", editText.getText().toString());
        detail.put("element", mViewId);
        detail.put("type", EMBED_TYPE);

        // The page's reply goes to SendEventCallback, which ignores it.
        super.sendEvent(eventName, detail, new SendEventCallback(this));
    }

    @Override
    public void onWebViewResume() {
        logDebug("Resume");
    }

    @Override
    public void onWebViewPause() {
        logDebug("Pause");
    }

    @Override
    public void onAttachedToWebView() {
        logDebug("attached");
    }

    @Override
    public void onDetachedToWebView() {
        logDebug("detached");
    }

    private void logDebug(String msg) {
        // Debug traces are written at error level through RVLogger.e.
        RVLogger.e(LOG_TAG, msg);
    }

    private void parseParams(Map<String, String> params) {
        if (params == null) {
            return;
        }

        // Each parse assigns every field and uses the default whenever a key is absent.
        value = params.containsKey("value") ? params.get("value") : "";
        name = params.containsKey("name") ? params.get("name") : "";
        type = params.containsKey("type") ? params.get("type") : "";
        placeHolder = params.containsKey("placeHolderValue") ? params.get("placeHolderValue") : "text";
        placeHolderStyle = params.containsKey("placeHolderStyle") ? params.get("placeHolderStyle") : "";
        placeHolderClass = params.containsKey("placeHolderClass") ? params.get("placeHolderClass") : "";
        returnType = params.containsKey("returnType") ? params.get("returnType") : "done";
        placeHolderColor = params.containsKey("placeHolderColor") ? params.get("placeHolderColor") : "";
        textColor = params.containsKey("color") ? params.get("color") : "";
        backgroundColor = params.containsKey("backgroundColor") ? params.get("backgroundColor") : "";
        fontSize = params.containsKey("fontSize") ? params.get("fontSize") : "";
        placeHolderSize = params.containsKey("placeHolderSize") ? params.get("placeHolderSize") : "";
        // A flag is true only for the string "true" in any case; "1" or "yes" give false.
        password = params.containsKey("password") && params.get("password").equalsIgnoreCase("true");
        disabled = params.containsKey("disabled") && params.get("disabled").equalsIgnoreCase("true");
        // A missing focus key leaves the field non-focusable until requestInputFocus runs.
        focusable = params.containsKey("focus") && params.get("focus").equalsIgnoreCase("true");
        confirmHold = params.containsKey("confirmHold") && params.get("confirmHold").equalsIgnoreCase("true");

        randomNumber = params.containsKey("randomNumber") && params.get("randomNumber").equalsIgnoreCase("true");
        controlled = params.containsKey("controlled") && params.get("controlled").equalsIgnoreCase("true");

        // Numbers fall back to their defaults when absent or unparsable; maxlength "abc" gives
        // 140.
        maxLength = params.containsKey("maxlength") ? parseIntParam(params, "maxlength", 140) : 140;
        cursor = params.containsKey("cursor") ? parseIntParam(params, "cursor", 0) : 0;
        selectionStart = params.containsKey("selectionStart") ? parseIntParam(params, "selectionStart", -1) : -1;
        selectionEnd = params.containsKey("selectionEnd") ? parseIntParam(params, "selectionEnd", -1) : -1;
    }

    private void parseParams(JSONObject params) {
        if (params == null) {
            return;
        }

        // This is the only place keyboard is read.
        keyboardType = params.containsKey("keyboard") ? params.getString("keyboard") : "text";
        value = params.containsKey("value") ? params.getString("value") : "";
        name = params.containsKey("name") ? params.getString("name") : "";
        type = params.containsKey("type") ? params.getString("type") : "text";
        placeHolder = params.containsKey("placeHolderValue") ? params.getString("placeHolderValue") : "";
        placeHolderStyle = params.containsKey("placeHolderStyle") ? params.getString("placeHolderStyle") : "";
        placeHolderClass = params.containsKey("placeHolderClass") ? params.getString("placeHolderClass") : "";
        returnType = params.containsKey("returnType") ? params.getString("returnType") : "done";
        placeHolderColor = params.containsKey("placeHolderColor") ? params.getString("placeHolderColor") : "";
        textColor = params.containsKey("color") ? params.getString("color") : "";
        backgroundColor = params.containsKey("backgroundColor") ? params.getString("backgroundColor") : "";
        fontSize = params.containsKey("fontSize") ? params.getString("fontSize") : "";
        placeHolderSize = params.containsKey("placeHolderSize") ? params.getString("placeHolderSize") : "";
        // getString turns a JSON boolean true into "true", so both a boolean and a string set the
        // flag.
        password = params.containsKey("password") && params.getString("password").equalsIgnoreCase("true");
        disabled = params.containsKey("disabled") && params.getString("disabled").equalsIgnoreCase("true");
        focusable = params.containsKey("focus") && params.getString("focus").equalsIgnoreCase("true");
        confirmHold = params.containsKey("confirmHold") && params.getString("confirmHold").equalsIgnoreCase("true");

        randomNumber = params.containsKey("randomNumber") && params.getString("randomNumber").equalsIgnoreCase("true");
        controlled = params.containsKey("controlled") && params.getString("controlled").equalsIgnoreCase("true");

        maxLength = params.containsKey("maxlength") ? parseIntParam(params, "maxlength", 140) : 140;
        cursor = params.containsKey("cursor") ? parseIntParam(params, "cursor", 0) : 0;
        selectionStart = params.containsKey("selectionStart") ? parseIntParam(params, "selectionStart", -1) : -1;
        selectionEnd = params.containsKey("selectionEnd") ? parseIntParam(params, "selectionEnd", -1) : -1;
    }

    private int parseIntParam(Map<String, String> params, String key, int defaultValue) {
        try {
            // parseInt throws on a missing or non-numeric value; the catch logs it and the default
            // is returned, so "12" gives 12 and "12px" gives the default.
            defaultValue = Integer.parseInt(params.get(key), 10);
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }

        return defaultValue;

    }

    private int parseIntParam(JSONObject params, String key, int defaultValue) {
        try {
            defaultValue = Integer.parseInt(params.getString(key), 10);
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }

        return defaultValue;
    }

    /**
     * Drops the last two characters as a unit suffix and parses the rest; "16px" gives 16, while
     * "px", "" or "abpx" keep 18.
     */
    private float parseFontSize(String str) {
        float defaultSize = 18;
        try {
            if (!TextUtils.isEmpty(str) && str.length() > 2) {
                String numberStr = str.substring(0, str.length() - 2);
                defaultSize = Float.parseFloat(numberStr);
            }
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }

        return defaultSize;
    }

    /**
     * Accepts rgba(r,g,b,a) with an integer alpha and rgb(r,g,b); any other form, such as "#fff",
     * is logged and the default is returned.
     */
    private int parseColor(String colorStr, int defaultColor) {
        try {
            if (!TextUtils.isEmpty(colorStr)) {
                // rgba is checked first because it also starts with "rgb".
                if (colorStr.startsWith("rgba")) {
                    int start = colorStr.indexOf('(');
                    int end = colorStr.lastIndexOf(')');

                    if (start != -1 && end != -1 && end > start) {
                        String realColor = colorStr.substring(start + 1, end);
                        // Parts are not trimmed, so "rgb(1, 2, 3)" fails on " 2" and gives the
                        // default; "rgba(0,0,0,128)" gives black at about half opacity.
                        String[] colorSubs = realColor.split(",");
                        if (colorSubs.length == 4) {
                            int r = Integer.parseInt(colorSubs[0]);
                            int g = Integer.parseInt(colorSubs[1]);
                            int b = Integer.parseInt(colorSubs[2]);
                            // Alpha must be an integer, so "0.5" fails to parse and the default is
                            // used.
                            int alpha = Integer.parseInt(colorSubs[3]);
                            // All color set
                            defaultColor = Color.argb(alpha, r, g, b);
                        }
                    }

                } else if (colorStr.startsWith("rgb")) {
                    int start = colorStr.indexOf('(');
                    int end = colorStr.lastIndexOf(')');

                    if (start != -1 && end != -1 && end > start) {
                        String realColor = colorStr.substring(start + 1, end);
                        String[] colorSubs = realColor.split(",");
                        // Exactly three parts are needed; any other count keeps the default.
                        if (colorSubs.length == 3) {
                            int r = Integer.parseInt(colorSubs[0]);
                            int g = Integer.parseInt(colorSubs[1]);
                            int b = Integer.parseInt(colorSubs[2]);
                            defaultColor = Color.rgb(r, g, b);
                        }
                    }
                } else {
                    RVLogger.e(LOG_TAG, "Parse unsupported color string : " + colorStr);
                }
            }

        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
            RVLogger.e(LOG_TAG, "Parse color exception happened : " + e.getMessage());
        }

        return defaultColor;
    }

    private void requestInputFocus() {
        // Runs only when the field is not already focused, so repeated focus messages send no
        // duplicate focus event.
        if (editText != null && !editText.hasFocus()) {
            // Turns focusability on even if the last parse turned it off.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            // Shows the keyboard through the context taken in onCreate.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);

            // The cursor is restored before the selection, so a valid selection replaces the
            // cursor position.
            restoreCursor();
            restoreSelection();

            sendInputEvent("focus", 0, "0", "");
        }
    }

    private void blurInput(boolean isReturn) {
        // Only a focused field is blurred, so each focus yields at most one blur event.
        if (editText != null && editText.hasFocus()) {
            editText.clearFocus();
            try {
                if (mOuterApp != null && mOuterApp.getAppContext() != null) {
                    InputMethodManager imm = (InputMethodManager) mOuterApp.getAppContext().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            } catch (Exception e) {
                // A failure while hiding the keyboard is logged, and the blur event is still sent.
                RVLogger.w(Log.getStackTraceString(e));
            }
            sendInputEvent("blur", 0, isReturn ? "r" : "0", "");
        }
    }

    @Override
    public void onClick(View v) {
        // Registered only while the field is enabled.
        requestInputFocus();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the IME action to TextView's default handling.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (applyingValue) {
            return;
        }
        try {
            // s is the text after the change, and count is how many characters replaced the text
            // at start.
            String thisKey = s.toString();
            int keyCode = -1;
            // Such as delete
            if (count == 0) {
                // A change that inserts nothing, such as a backspace, is sent as keydown, keyup
                // and input with key code 46 and an empty key.
                keyCode = 46;
                thisKey = "";
                sendInputEvent("keydown", 46, "", "");
                sendInputEvent("keyup", 46, "", "");
                sendInputEvent("input", 46, "", "");
            } else if (count == 1) {
                // A single inserted character is sent as keydown, keyup and input; typing "c"
                // after "ab" gives start 2 and strKey "c".
                thisKey = String.valueOf(thisKey.charAt(start));
                sendInputEvent("keydown", keyCode, thisKey, "");
                sendInputEvent("keyup", keyCode, thisKey, "");
                sendInputEvent("input", keyCode, thisKey, "");
            } else if (count > 1) {
                // Paste
                thisKey = thisKey.substring(start, start + count);
                // Several characters at once send only an input event carrying the whole inserted
                // run; pasting "xyz" at start 1 takes substring(1, 4).
                sendInputEvent("input", keyCode, thisKey, "");
            } else {
                thisKey = "";
            }

            // When the field's line count moves from the stored value, a linechange event carries
            // the new count and the current height.
            if (editText != null && lineCount != editText.getLineCount()) {
                JSONObject jsonObject = new JSONObject();
                lineCount = editText.getLineCount();
                jsonObject.put("lineCount", lineCount);
                jsonObject.put("height", editText.getHeight());
                sendInputEvent("linechange", keyCode, thisKey, jsonObject.toString());
            }
        } catch (Exception e) {
            // Errors while building events are logged rather than passed back to the text widget.
            RVLogger.w(Log.getStackTraceString(e));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
