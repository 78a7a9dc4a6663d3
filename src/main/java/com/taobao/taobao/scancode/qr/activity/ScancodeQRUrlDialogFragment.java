/*
 * Shows a scanned URL in a dialog, lets the user copy it, and reports the URL's safety-check
 * state. newInstance stores the URL in the arguments. onCreateView reads it back, shows it, and
 * starts in either a "checking" or a "network error" state depending on connectivity at that
 * moment. Later, updateStatusUrlResult receives a DBarcodeInfoResult, stops the loading animation
 * and shows a black, white or unknown verdict, possibly replacing the URL with the result content.
 * The destroyView flag keeps a late result away from a destroyed layout, and onClick passes the
 * current URL on after the base class handles the click.
 */
package com.taobao.taobao.scancode.qr.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.taobao.util.NetWork;
import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.taobao.scancode.huoyan.object.DBarcodeInfoResult;
import com.taobao.taobao.scancode.huoyan.ui.KaDialogFragment;

import unnamed.R;
import unnamed.ClipboardHelper;
import unnamed.ToastHelper;
import unnamed.FlowTracker;

public class ScancodeQRUrlDialogFragment extends KaDialogFragment {

    private ImageView qrUrlImg;
    private ImageView qrUrlSafeStatusImageView;
    private TextView qrURlSafeStatusTextView;
    private TextView qrUrlTextView;
    private ImageView loadingImageView;

    /**
     * Starts as the "url" argument and is overwritten by non-empty result content; both the copy
     * button and onClick read the current value.
     */
    private String url;

    /**
     * Cleared in onCreateView and set in onDestroyView, so updateStatusUrlResult can drop a result
     * that arrives after the views are gone.
     */
    private boolean destroyView;
    /**
     * Sampled once when the view is built; it is not rechecked later.
     */
    private boolean networkError;

    public static ScancodeQRUrlDialogFragment newInstance(String url) {
        ScancodeQRUrlDialogFragment newFragment = new ScancodeQRUrlDialogFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        newFragment.setArguments(args);
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        destroyView = false;
        Bundle arguments = getArguments();
        // Relies on the arguments Bundle that newInstance attaches.
        url = arguments.getString("url");
        networkError = !NetWork.isNetworkAvailable(getActivity());
        View view = inflater.inflate(R.layout.kakalib_dialog_qr_url_result, viewGroup, false);
        qrUrlImg = (ImageView) view.findViewById(R.id.qr_url_icon);
        // The text icon stays only on the network-error path, because updateStatusChecking
        // replaces it with the web icon and updateStatusNetworkError leaves it alone.
        qrUrlImg.setImageResource(R.drawable.kakalib_text_icon);
        qrUrlSafeStatusImageView = (ImageView) view.findViewById(R.id.qr_url_icon_safe_status);
        qrUrlSafeStatusImageView.setVisibility(View.INVISIBLE);

        loadingImageView = (ImageView) view.findViewById(R.id.loadingImageView);

        qrUrlTextView = (TextView) view.findViewById(R.id.dailog_qr_content);
        qrUrlTextView.setText(url);
        qrUrlTextView.setTextColor(Color.BLUE);

        qrURlSafeStatusTextView = (TextView) view.findViewById(R.id.dailog_qr_url_status);

        ImageButton copyImageButton = (ImageButton) view.findViewById(R.id.qr_text_copy);
        copyImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClipboardHelper.copyText(getActivity(), url)) {
                    ToastHelper.show(getActivity(), R.string.kakalib_copyed);
                } else {
                    ToastHelper.show(getActivity(), R.string.kakalib_copyError);
                }
            }
        });
        // The checking state is shown only when a network was available at creation; otherwise the
        // error state is shown at once and the loading image is never started here.
        if(!networkError){
            updateStatusChecking();
        }else{
            updateStatusNetworkError();
        }

        FlowTracker.getInstance().track("QRUrlDialog_ui");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyView = true;
    }

    @SuppressLint("ResourceAsColor")
    public void updateStatusChecking() {
        qrURlSafeStatusTextView.setText(R.string.kakalib_url_safe_checking);
        qrURlSafeStatusTextView.setTextColor(R.color.kakalib_color_gray);
        loadingImageView.setVisibility(View.VISIBLE);
        // The cast requires the loading image's drawable, set by the layout, to be an
        // AnimationDrawable; any other drawable type throws ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImageView.getDrawable();
        animationDrawable.start();
        qrUrlImg.setImageResource(R.drawable.kakalib_url_web_icon);
        qrUrlSafeStatusImageView.setVisibility(View.INVISIBLE);
    }

    @SuppressLint("ResourceAsColor")
    public void updateStatusUrlResult(DBarcodeInfoResult result) {


        // A result that arrives after onDestroyView, after detaching or without an activity
        // returns before any view is touched.
        if (destroyView || getActivity() == null || isDetached()) {
            return;
        }
        loadingImageView.setVisibility(View.GONE);
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImageView.getDrawable();
        animationDrawable.stop();

        // A null result is shown as a network error; the loading animation has already been hidden
        // and stopped just above.
        if (result == null) {
            updateStatusNetworkError();
            return;
        }

        // Empty content keeps the previous URL, so a copy or click still uses the originally
        // scanned text.
        if (!TextUtils.isEmpty(result.getContent())) {
            qrUrlTextView.setText(result.getContent());
            url = result.getContent();
        }
        // The black flag is checked first, so it wins even if the white flag is also set; in that
        // case the status image stays hidden.
        if (result.isUrlBlack()) {
            qrURlSafeStatusTextView.setText(R.string.kakalib_url_black);
            qrURlSafeStatusTextView.setTextColor(Color.RED);
            qrUrlImg.setImageResource(R.drawable.kakalib_url_black_icon);
            qrUrlSafeStatusImageView.setVisibility(View.INVISIBLE);
        } else {
            qrUrlImg.setImageResource(R.drawable.kakalib_url_web_icon);
            qrUrlSafeStatusImageView.setVisibility(View.VISIBLE);
            TaoLog.Logd("TAG", "getActivity() ==" + getActivity());

            qrURlSafeStatusTextView.setTextColor(R.color.kakalib_color_gray);
            if (result.isUrlWhite()) {
                qrURlSafeStatusTextView.setText(R.string.kakalib_url_white);
                qrUrlSafeStatusImageView.setImageResource(R.drawable.kakalib_url_white);
            } else {
                qrURlSafeStatusTextView.setText(R.string.kakalib_url_unknow);
                qrUrlSafeStatusImageView.setImageResource(R.drawable.kakalib_url_unknown);
            }
        }
    }

    /**
     * Changes only the status image and text, leaving the main icon and the loading image as they
     * were.
     */
    private void updateStatusNetworkError() {
        qrUrlSafeStatusImageView.setVisibility(View.VISIBLE);
        qrURlSafeStatusTextView.setText(R.string.kakalib_url_safe_checking_netwrong);
        qrUrlSafeStatusImageView.setImageResource(R.drawable.kakalib_url_unknown);
    }

    @Override
    public void onClick(View v) {
        // The bundle is built before super.onClick, and the URL passed to Nav is the possibly
        // updated one.
        Bundle arg = new Bundle();
        arg.putString("comeFromType", "scan");

        super.onClick(v);

        Nav.a(getActivity()).b(arg).b(url);
    }
}
