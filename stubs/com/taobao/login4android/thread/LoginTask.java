// Stand-in for the login SDK's task: excuteTask is the work it runs.
package com.taobao.login4android.thread;

public abstract class LoginTask {
    public abstract void excuteTask();
}
