/*
 * Shows the time left until a deadline as two-digit hour, minute and second labels, refreshed
 * every LOOP_TIME ms. The fragment is its own Runnable and keeps reposting itself on the hour
 * label while it is resumed. The looping flag stops a second chain from being posted, and an
 * endTime of 0 means no countdown is set. setTimeToLive sets the deadline, onResume or onAttach
 * restart a stopped loop, and run ends the loop and calls the listener once the deadline passes.
 */
package com.taobao.cun.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.cun.ui.ResourceIds;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.TimeUtils;

public class CountDownFragment extends Fragment implements Runnable {
    private static final int LOOP_TIME = 333;
    private TextView hour;
    private TextView minute;
    private TextView second;

    /**
     * Absolute deadline in TimeUtils milliseconds; 0 means no countdown is running or pending.
     */
    private long endTime;

    private boolean looping;

    private CountDownListener listener;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(ResourceIds.LayoutIds.fragment_count_down_text, container, false);
        hour = (TextView) view.findViewById(ResourceIds.IdRes2.hour_label);
        minute = (TextView) view.findViewById(ResourceIds.IdRes2.minute_label);
        second = (TextView) view.findViewById(ResourceIds.IdRes2.second_label);
        return view;
    }

    public void setTimeToLive(long timeToLive, CountDownListener l) {
        if(timeToLive == 0){
            return;
        }
        listener = l;
        // timeToLive is in seconds, so 90 gives a deadline 90000 ms from now. A later call
        // replaces the deadline and listener but reuses a loop that is already running.
        endTime = TimeUtils.currentTimeMillis() + timeToLive * 1000;
        // Starts the loop only while resumed; otherwise onResume starts it once the fragment comes
        // back.
        if (timeToLive != 0 && !looping && isResumed()) {
            looping = true;
            hour.postDelayed(this, LOOP_TIME);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        update();
        if (endTime != 0 && !looping) {
            looping = true;
            hour.postDelayed(this, LOOP_TIME);
        }
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // hour is non-null only if onCreateView has already run, so a first attach posts nothing
        // and leaves starting the loop to onResume.
        if (!looping && endTime != 0 && hour != null) {
            looping = true;
            hour.postDelayed(this, LOOP_TIME);
        }
    }

    @Override
    public void run() {
        // A paused fragment drops the loop and clears looping so that onResume can post it again.
        if (!isResumed()) {
            looping = false;
            return;
        }
        update();
        if (endTime != 0 && endTime > TimeUtils.currentTimeMillis()) {
            hour.postDelayed(this, LOOP_TIME);
        } else {
            looping = false;
            // Clearing endTime stops update from redrawing and keeps onResume from restarting the
            // loop, so onFinish fires once per deadline.
            endTime = 0;
            if (listener != null) {
                listener.onFinish();
            }
        }
    }

    private void update() {
        if (endTime == 0) {
            return;
        }
        long duration = endTime - TimeUtils.currentTimeMillis();
        // hours, minutes, seconds
        int[] times = TimeUtils.splitDuration(duration);
        hour.setText(String.format("%02d", times[0]));
        minute.setText(String.format("%02d", times[1]));
        second.setText(String.format("%02d", times[2]));
        CunLogger.error("debug", System.nanoTime() + " " + hashCode());
    }

    public void hide() {
        view.setVisibility(View.INVISIBLE);
    }

    public interface CountDownListener {
        void onFinish();
    }
}
