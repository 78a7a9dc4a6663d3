// Stand-in for the analytics SDK's team-work entry (com.ut.mini.internal.UTTeamWork): exposure tracking of a
// screen; nothing is tracked here.
package com.ut.mini.internal;

import android.app.Activity;

public class UTTeamWork {
    public void startExpoTrack(Activity activity) {
    }
}
