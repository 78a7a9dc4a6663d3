// Stand-in for the mini-program kernel (com.alibaba.ariver.kernel.api.track.Event); only what the app calls.
package com.alibaba.ariver.kernel.api.track;

public class Event {
}
