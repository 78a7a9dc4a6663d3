/*
 * Shows a panel with the details of a scan activity, fetched remotely by activity id. init must
 * succeed with a non-null id and title before the view is created; otherwise onCreateView returns
 * null and nothing appears. Once built, the view sends a request through RemoteBusiness. The inner
 * listener either renders the numbered detail rows, turning <b> runs into bold colored spans, or
 * switches to the retry state. The retry button resends the same request object. After a
 * successful render, the activity id is recorded in SharedPreferences, and the close button hides
 * the fragment rather than removing it.
 */
package com.taobao.taobao.scancode.scanactivity.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.taobao.util.TaoLog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taobao.tao.Globals;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.util.TaoHelper;
import com.taobao.taobao.scancode.scanactivity.object.QueryActivityDetailRequest;
import com.taobao.taobao.scancode.scanactivity.object.QueryActivityDetailResponse;
import com.taobao.taobao.scancode.scanactivity.object.ScanActivityDetailData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.R;
import unnamed.ImageLoader;
import unnamed.FlowTracker;

public class ScanActivityDetailFragment extends Fragment {
    private final static String TAG = "SCAN_ACTIVITY_DETAIL_FRAGMENT";
    /**
     * Name of the private SharedPreferences file in which markAsViewed stores each successfully
     * shown activity id as the key, with the value true.
     */
    public final static String KEY_VIEWED_DETAILS_PREFERENCES = "VIEWED_ACTIVITIES_DETAILS";

    /**
     * Each state makes exactly one of the scroller, the loading container or the retry container
     * visible; see updateViewState.
     */
    enum ViewState {
        LOADING,
        LOADING_SUCCESS,
        LOADING_FAIL
    }

    private ImageView imageViewScanActivityLogo;
    private TextView textViewActivityTitle;
    /**
     * A container, not a text view; one inflated row per detail item is appended to it.
     */
    private ViewGroup textViewActivityDetails;
    private View viewLoadingContainer;
    private View viewRetryContainer;
    private View viewReloadDetails;
    private TextView viewCloseActivityDetails;

    private String activityId;
    private String activityTitle;

    /**
     * Created on the first load and reused on retries, so every retry queries the activityId that
     * was set at that time.
     */
    private QueryActivityDetailRequest queryActivityDetailRequest;
    private GetScanActivityDetailListener getScanActivityDetailListener;
    private ScrollView activityDetailsScrollView;

    //make sure the fragment does not show if there is no activity information
    private boolean initialized;

    /**
     * Applied with setBizId to every request built in loadScanActivityDetail.
     */
    private int bizID = 91;

    public ScanActivityDetailFragment() {
    }


    /**
     * Both fields are assigned before the null check; the result is false when either is null, and
     * only a true result sets initialized.
     */
    public boolean init(String activityId, String activityTitle) {
        this.activityId = activityId;
        this.activityTitle = activityTitle;

        if((null == this.activityId)|| (null == this.activityTitle)) {
            return false;
        }

        initialized = true;

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a successful init there is no layout and no request, so the fragment stays
        // empty.
        if(initialized) {
            View rootView = inflater.inflate(R.layout.scancode_activity_detail_fragment, container, false);

            initView(rootView);

            // The request starts as soon as the views are bound; until it answers, the layout's
            // own initial visibilities are what the user sees.
            loadScanActivityDetail();

            return rootView;
        }

        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View rootView) {
        imageViewScanActivityLogo = (ImageView) rootView.findViewById(R.id.scancode_activity_logo);
        textViewActivityTitle = (TextView) rootView.findViewById(R.id.scancode_activity_title);
        textViewActivityDetails = (ViewGroup) rootView.findViewById(R.id.scancode_activity_details);
        viewLoadingContainer = rootView.findViewById(R.id.scancode_activity_details_loading);
        viewRetryContainer = rootView.findViewById(R.id.scancode_activity_details_retry);
        viewReloadDetails = rootView.findViewById(R.id.scancode_activity_reload_btn);
        viewCloseActivityDetails = (TextView) rootView.findViewById(R.id.scancode_activity_close_btn);

        textViewActivityTitle.setText(activityTitle);

        viewCloseActivityDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding keeps the fragment and its loaded rows in the manager, and
                // commitAllowingStateLoss avoids an exception if the activity state was already
                // saved.
                getActivity().getSupportFragmentManager().beginTransaction().hide(ScanActivityDetailFragment.this).commitAllowingStateLoss();
            }
        });

        viewReloadDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //retry loadScanActivityDetails when error occurs
                loadScanActivityDetail();
            }
        });

        activityDetailsScrollView = (ScrollView) rootView.findViewById(R.id.scancode_activity_details_scroller);
        activityDetailsScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                /**
                 * let the scroll view handle the touch itself
                 * and consume the event so it goes no further
                 */
                v.onTouchEvent(event);
                return true;
            }
        });
        FlowTracker.getInstance().track("Activity_ui");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The listener and request are created once, but a new RemoteBusiness is built on every call,
     * each registering the same listener.
     */
    private void loadScanActivityDetail() {
        if (null == getScanActivityDetailListener) {
            getScanActivityDetailListener = new GetScanActivityDetailListener();
        }

        if (null == queryActivityDetailRequest) {
            queryActivityDetailRequest = new QueryActivityDetailRequest();
            queryActivityDetailRequest.activityId = activityId;
        }

        RemoteBusiness rb = RemoteBusiness.build(Globals.getApplication(), queryActivityDetailRequest, TaoHelper.getTTID()).registeListener((MtopListener) getScanActivityDetailListener);
        rb.setBizId(bizID);

        // Naming QueryActivityDetailResponse here is what lets onSuccess cast baseOutDo to that
        // type.
        rb.startRequest(QueryActivityDetailResponse.class);
    }

    private void markAsViewed() {
        // Only reached after an isAdded check, so getActivity is expected to be non-null; apply
        // writes the flag asynchronously.
        SharedPreferences sp = getActivity().getSharedPreferences(KEY_VIEWED_DETAILS_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sp.edit();
        spEditor.putBoolean(activityId, true);
        spEditor.apply();
    }

    class GetScanActivityDetailListener implements IRemoteBaseListener {

        private GetScanActivityDetailListener() {
        }

        @Override
        public void onSuccess(int requestID, MtopResponse response, BaseOutDo baseOutDo, Object o) {
            // A success with no parsed body returns without changing the view state, so the panel
            // stays in whatever state it showed before.
            if (null == baseOutDo) {
                return;
            }

            QueryActivityDetailResponse qadr = (QueryActivityDetailResponse) baseOutDo;
            updateActivityDetailView(qadr.getData());
        }

        @Override
        public void onError(int requestID, MtopResponse response, Object o) {
            updateViewState(ViewState.LOADING_FAIL);
        }

        @Override
        public void onSystemError(int requestID, MtopResponse response, Object o) {
            updateViewState(ViewState.LOADING_FAIL);
        }
    }

    //fill in the logo, subtitle and numbered detail items, with <b> parts shown bold
    private void updateActivityDetailView(ScanActivityDetailData scanActivityDetailData) {
        // Missing data or details, or a panel no longer attached, also return without changing the
        // view state.
        if((null == scanActivityDetailData) || (null == scanActivityDetailData.detail) || !isAdded()) {
            return;
        }

        if (null != scanActivityDetailData.imgUrl) {
            ImageLoader.instance().load(scanActivityDetailData.imgUrl).into(imageViewScanActivityLogo);
        }

        TextView tvSubTitle = (TextView) textViewActivityDetails.findViewById(R.id.scancode_activity_details_subtitle);
        tvSubTitle.setText(scanActivityDetailData.subTitle);

        // Each bold run, spaces included; only the tags of these runs are stripped below.
        Pattern pattern = Pattern.compile("<b>(.*?)</b>");

        try {
            for(int i = 0; i < scanActivityDetailData.detail.length; i++) {
                // Each row is inflated without a parent and added to the details container at the
                // end of the iteration.
                View itemView = getActivity().getLayoutInflater().inflate(R.layout.scancode_activity_detail_item, null);

                @SuppressWarnings("unchecked")
                Map<String, String> detailItem = (Map<String, String>) scanActivityDetailData.detail[i];

                TextView tvIndex = (TextView) itemView.findViewWithTag("scanacode_detail_item_index");
                // Rows are numbered from 1, so the first item shows "1".
                tvIndex.setText(String.valueOf(i + 1));

                String text = detailItem.get("text");
                // Match offsets are taken from the tagged text before any tags are removed, which
                // is why they are shifted below.
                List<BoldTagRange> indexArray = new ArrayList<BoldTagRange>();
                Matcher m = pattern.matcher(text);
                while (m.find()) {
                    indexArray.add(new BoldTagRange(m.start(),m.end()));
                }

                // Replacing each match with group 1 removes the tags and keeps the enclosed words.
                String sourceText = pattern.matcher(text).replaceAll("$1");
                SpannableString spannableString = new SpannableString(sourceText);
                for(int j = 0; j < indexArray.size(); j++) {
                    BoldTagRange tagRange = indexArray.get(j);

                    // Every earlier match removed 7 tag characters. For "a<b>xy</b>c<b>z</b>", the
                    // second match at 11..19 gives start 11-7=4 and end 4+8-7=5, which selects "z"
                    // in "axycz".
                    int startIndex = tagRange.start - (j * ("<b>".length() + "</b>".length()));
                    // The match length minus the 7 tag characters is the length of the bold text;
                    // for the first match above, 1..10 gives the span 1..3, which selects "xy".
                    int endIndex = startIndex + tagRange.end - tagRange.start - "</b>".length() - "<b>".length();
                    StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
                    spannableString.setSpan(boldSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ForegroundColorSpan foregroundcolorspan = new ForegroundColorSpan(Color.parseColor("#3d4245"));
                    spannableString.setSpan(foregroundcolorspan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                TextView tvContent = (TextView) itemView.findViewWithTag("scancode_detail_item_content");
                tvContent.setText(spannableString);

                textViewActivityDetails.addView(itemView);
            }
        } catch (Throwable tx) {
            String errMsg = tx.getMessage();
            TaoLog.Loge(TAG, errMsg);
            updateViewState(ViewState.LOADING_FAIL);
            return;
        }

        // State changes and the viewed mark happen only after every row has been built without
        // error.
        updateViewState(ViewState.LOADING_SUCCESS);
        //if loading success, then remember that the activity is viewed
        markAsViewed();
    }

    /**
     * Start and end offsets of one whole <b>…</b> match within the original tagged text.
     */
    class BoldTagRange {
        int start;
        int end;

        BoldTagRange(int start,int end){
            this.start = start;
            this.end = end;
        }
    }

    private void updateViewState(ViewState commentState) {
        // An answer that comes after the panel was removed has nothing to show.
        if (!isAdded()) {
            return;
        }
        // Besides the visibilities, the close button reads "know how to play" only on success and
        // "close" in the other two states.
        switch (commentState) {
            case LOADING :
                activityDetailsScrollView.setVisibility(View.GONE);
                viewLoadingContainer.setVisibility(View.VISIBLE);
                viewRetryContainer.setVisibility(View.GONE);
                viewCloseActivityDetails.setText(getResources().getString(R.string.scancode_activity_close));
                break;
            case LOADING_SUCCESS :
                activityDetailsScrollView.setVisibility(View.VISIBLE);
                viewLoadingContainer.setVisibility(View.GONE);
                viewRetryContainer.setVisibility(View.GONE);
                viewCloseActivityDetails.setText(getResources().getString(R.string.scancode_activity_know_how_to_play));
                break;
            case LOADING_FAIL :
                activityDetailsScrollView.setVisibility(View.GONE);
                viewLoadingContainer.setVisibility(View.GONE);
                viewRetryContainer.setVisibility(View.VISIBLE);
                viewCloseActivityDetails.setText(getResources().getString(R.string.scancode_activity_close));
                break;
        }
    }
}
