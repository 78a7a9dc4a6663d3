// Stand-in for the Ali service API's AliUserTrackerInterface (what its factory loads); the app calls none of its members.
package com.taobao.android;

public interface AliUserTrackerInterface {
}
