package com.taobao.cun.service.qrcode.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.service.qrcode.R;
import com.taobao.cun.ui.ScreenUtil;

import java.util.regex.Pattern;

public final class ManualInputDialogFragment extends DialogFragment {
    public static transient volatile IpChange $ipChange;
    
    /**
     * @see {@link #getInstance(String)}
     */
    public static final String KEY_HISTORYCODE = "Key_HistoryCode";

    /**
     * @see {@link #getInstance(Bundle)}
     */
    public static final String BACK_GROUND_COLOR = "Backgroud_Color";
    private static final String TAG = ManualInputDialogFragment.class.getSimpleName();
    private static final String REGULAR_EXPRESSION = "[\\u0000-\\u007f]+";
    private final DisplayMetrics mDisplayMetrics = new DisplayMetrics();
    private final CommonListener mCommonListener = new CommonListener();
    EditText mInputEdit;
    private Resources mResources;
    private String mHistoryCode;
    private TextView mCancelButton;
    private OnInputDialogListener mOnInputDialogListener;
    private OpeType mOpeType;
    private Window mDialogWindow;
    private Context mContext;
    private ImageView mClearButton;
    private String backgroundColor;

    /**
     * 获取 ManualInputDialogFragment 对象实例
     *
     * @param historyCode 之前输入的历史记录
     * @return ManualInputDialogFragment 对象实例
     */
    public static ManualInputDialogFragment getInstance(String historyCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ManualInputDialogFragment) ipChange.ipc$dispatch("getInstance.(Ljava/lang/String;)Lcom/taobao/cun/service/qrcode/fragment/ManualInputDialogFragment;", new Object[]{historyCode});
        }

        ManualInputDialogFragment instance = new ManualInputDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_HISTORYCODE, historyCode);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Creates an instance that uses the given bundle as its arguments.
     *
     * @see #getInstance(String)
     */
    public static ManualInputDialogFragment getInstance(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ManualInputDialogFragment) ipChange.ipc$dispatch("getInstance.(Landroid/os/Bundle;)Lcom/taobao/cun/service/qrcode/fragment/ManualInputDialogFragment;", new Object[]{bundle});
        }

        ManualInputDialogFragment instance = new ManualInputDialogFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }

        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mResources = mContext.getResources();
        Bundle args = getArguments();
        mHistoryCode = args.getString(KEY_HISTORYCODE);
        backgroundColor = args.getString(BACK_GROUND_COLOR);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Dialog) ipChange.ipc$dispatch("onCreateDialog.(Landroid/os/Bundle;)Landroid/app/Dialog;", new Object[]{this, savedInstanceState});
        }

        Dialog dialog = new Dialog(getActivity(), R.style.ManualInputCodeDailogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(mCommonListener);
        mDialogWindow = dialog.getWindow();
        mDialogWindow.setGravity(Gravity.TOP);
        mDialogWindow.setWindowAnimations(R.style.ManualInputCodeDailogAnimStyle);
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }

        View v = inflater.inflate(R.layout.dialog_manualinput, container, false);
        mInputEdit = (EditText) v.findViewById(R.id.dialog_manualinput_input);
        mInputEdit.setOnEditorActionListener(mCommonListener);
        mInputEdit.addTextChangedListener(mCommonListener);
        mCancelButton = (TextView) v.findViewById(R.id.dialog_manualinput_cancel);
        mCancelButton.setOnClickListener(mCommonListener);
        mClearButton = (ImageView) v.findViewById(R.id.dialog_manualinput_clear);
        mClearButton.setOnClickListener(mCommonListener);
        if (!TextUtils.isEmpty(mHistoryCode)) {
            mInputEdit.setText(mHistoryCode);
        }

        if (!TextUtils.isEmpty(backgroundColor)) {
            try {
                View root = v.findViewById(R.id.dialog_manualinput_linear_layout);
                root.setBackgroundColor(Color.parseColor(backgroundColor));
            } catch (Exception e) {
                // An unparsable color keeps the default background.
            }
        }
        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDismiss.(Landroid/content/DialogInterface;)V", new Object[]{this, dialog});
            return;
        }

        super.onDismiss(dialog);
        if (null != mOnInputDialogListener) {
            switch (mOpeType) {
                case CONFIRM:
                    mOnInputDialogListener.onInputConfirmed(this, mInputEdit.getText().toString().trim());
                    break;
                case CANCEL:
                    mOnInputDialogListener.onInputCancelled(this);
                    break;
            }
        }
        mOnInputDialogListener = null;
    }

    /**
     * Display the dialog at top of the screen.
     */
    public void showAtTopOnScreen(FragmentManager fragmentManager) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showAtTopOnScreen.(Landroid/app/FragmentManager;)V", new Object[]{this, fragmentManager});
            return;
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(TAG);
        if (null != prev) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        show(ft, TAG);
        mOpeType = OpeType.CANCEL;
    }

    public void setOnInputDialogListener(OnInputDialogListener onInputDialogListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOnInputDialogListener.(Lcom/taobao/cun/service/qrcode/fragment/ManualInputDialogFragment$b;)V", new Object[]{this, onInputDialogListener});
            return;
        }

        mOnInputDialogListener = onInputDialogListener;
    }

    private boolean checkoUserInputLegal(final String userInput) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("checkoUserInputLegal.(Ljava/lang/String;)Z", new Object[]{this, userInput});
        }

        if (TextUtils.isEmpty(userInput)) {
            ScreenUtil.showTypedToast(getActivity(), 3, "输入为空");
            mInputEdit.setHint(Html.fromHtml(getString(R.string.qrcode_hint_null)));
            mInputEdit.setText("");
            return false;
        } else if (!Pattern.matches(REGULAR_EXPRESSION, userInput)) {
            ScreenUtil.showTypedToast(getActivity(), 3, "请输入合法的扫描码");
            mInputEdit.setHint(Html.fromHtml(getString(R.string.qrcode_hint_invalid)));
            mInputEdit.setText("");
            return false;
        }
        return true;
    }

    public interface OnInputDialogListener {
        void onInputConfirmed(ManualInputDialogFragment imputDialog, String input);

        void onInputCancelled(ManualInputDialogFragment imputDialog);
    }

    public enum OpeType {
        CONFIRM, CANCEL;

        public static transient volatile IpChange $ipChange;
    }

    public class CommonListener implements DialogInterface.OnShowListener, TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {
        public transient volatile IpChange $ipChange;

        // The enclosing fragment, reachable from FocusInputRunnable.
        final ManualInputDialogFragment fragment = ManualInputDialogFragment.this;
        
        private CommonListener() {
            // Do nothing.
        }

        @Override
        public void onShow(DialogInterface dialog) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onShow.(Landroid/content/DialogInterface;)V", new Object[]{this, dialog});
                return;
            }

            if (null == getActivity() || null != getActivity() && getActivity().isFinishing()) {
                return;
            }

            getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
            WindowManager.LayoutParams p = mDialogWindow.getAttributes();
            p.width = mDisplayMetrics.widthPixels;
            mDialogWindow.setAttributes(p);
            final Handler handler = new Handler();
            // Focus the input and show the soft keyboard after a short delay.
            handler.postDelayed(new FocusInputRunnable(this), 100);
        }

        @Override
        public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                return;
            }

            int id = v.getId();
            if (id == R.id.dialog_manualinput_cancel) {
                hideKeyboard(v.getContext());
                if (mCancelButton.getText().equals(mResources.getString(R.string.qrcode_input_cancel))) {
                    mOpeType = OpeType.CANCEL;
                    dismissAllowingStateLoss();
                } else if (mCancelButton.getText().equals(mResources.getString(R.string.qrcode_input_confirm))) {
                    if (checkoUserInputLegal(mInputEdit.getText().toString().trim())) {
                        mOpeType = OpeType.CONFIRM;
                        dismissAllowingStateLoss();
                    } else {
                        mOpeType = OpeType.CANCEL;
                    }
                }
            } else if (id == R.id.dialog_manualinput_clear) {
                mInputEdit.setText("");
            }
        }

        public void hideKeyboard(Context context) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{this, context});
                return;
            }

            if (null == context) {
                return;
            }
            mInputEdit.clearFocus();
            final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != imm && null != mInputEdit) {
                imm.hideSoftInputFromWindow(mInputEdit.getApplicationWindowToken(), 0);
            }
            mCancelButton.requestFocus();
        }


        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Boolean) ipChange.ipc$dispatch("onEditorAction.(Landroid/widget/TextView;ILandroid/view/KeyEvent;)Z", new Object[]{this, v, new Integer(actionId), event});
            }

            if (v.getId() == R.id.dialog_manualinput_input && actionId == EditorInfo.IME_ACTION_DONE) {
                if (checkoUserInputLegal(mInputEdit.getText().toString().trim())) {
                    mOpeType = OpeType.CONFIRM;
                    dismissAllowingStateLoss();
                } else {
                    mOpeType = OpeType.CANCEL;
                }
                return true;
            }
            return false;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(before), new Integer(count)});
                return;
            }

            if (s.length() == 0) {
                mCancelButton.setText(R.string.qrcode_input_cancel);
                mClearButton.setVisibility(View.INVISIBLE);
            } else {
                mCancelButton.setText(R.string.qrcode_input_confirm);
                mClearButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, s});
                return;
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(count), new Integer(after)});
                return;
            }

        }
    }
}
