package com.alibaba.triver.center.test;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import unnamed.HotChangeDebugActivity;

/**
 * Debug screen of a mini program opened with "_hot_change": shows the app id and the url it was
 * opened with (extras "appId", "url", "type"). The "hotChange" type gets its page,
 * HotChangeDebugActivity.
 */
public class TriverDebugActivity extends Activity {

    /** Takes the pages' result messages; a result ends the busy state the page started. */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Every message ends the busy state, whatever its success flag.
            setBusy(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("hotChange".equals(getIntent().getStringExtra("type"))) {
            // The hotChange page builds its own content, so the default text view is skipped.
            new HotChangeDebugActivity().start(this, handler);
            return;
        }
        TextView text = new TextView(this);
        // A missing extra prints as null.
        text.setText(getIntent().getStringExtra("type") + " " + getIntent().getStringExtra("appId") + "\n"
                + getIntent().getStringExtra("url"));
        setContentView(text);
    }

    /** Shows the screen busy while a page's work runs. */
    public void setBusy(boolean busy) {
        setProgressBarIndeterminateVisibility(busy);
    }

    /** A page of the debug screen: it lays itself out in the screen and sends its results to the screen's handler. */
    public abstract static class a {
        /**
         * Set only by start, so getActivity and getHandler return null before start.
         */
        private TriverDebugActivity activity;
        private Handler handler;

        protected abstract void onStart(TriverDebugActivity context, Handler handler);

        public void start(TriverDebugActivity activity, Handler handler) {
            this.activity = activity;
            this.handler = handler;
            // Fields are set before onStart so the page can use the getters inside it.
            onStart(activity, handler);
        }

        public TriverDebugActivity getActivity() {
            return activity;
        }

        public Handler getHandler() {
            return handler;
        }

        /** A result for the screen's handler: what 1 when the work succeeded (a failure is what 0). */
        public Message obtainResultMessage(boolean success, boolean finished, String text, Object data) {
            // arg1 is 1 when the work finished, and text is the message's obj.
            return handler.obtainMessage(success ? 1 : 0, finished ? 1 : 0, 0, text);
        }
    }
}
