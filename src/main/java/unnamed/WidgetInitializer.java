/*
 * Constructs one instance of each of thirteen widget and native view classes and discards them, so
 * only the side effects of construction remain. Any Throwable from that sequence stops the
 * remaining constructions and is reported as a DXError with code ERR_30009 under service
 * Engine_InitEnv. WidgetRegistry's static initializer hands it to TaskRunner.execute.
 */
package unnamed;

import com.taobao.android.dinamicx.view.DXNativeFrameLayout;
import com.taobao.android.dinamicx.view.DXNativeLinearLayout;
import com.taobao.android.dinamicx.view.DXNativeTextView;
import com.taobao.android.dinamicx.widget.DXScrollerLayout;
import com.taobao.android.dinamicx.widget.DXSliderLayout;

/**
 * 预先创建各控件实例, 失败时上报错误
 */
final class WidgetInitializer implements Runnable {
    @Override
    public void run() {
        try {
            new com.taobao.android.dinamicx.widget.ab();
            new com.taobao.android.dinamicx.widget.g();
            new com.taobao.android.dinamicx.widget.m();
            new com.taobao.android.dinamicx.widget.w();
            new com.taobao.android.dinamicx.widget.aa();
            new com.taobao.android.dinamicx.widget.d();
            new com.taobao.android.dinamicx.widget.n();
            new com.taobao.android.dinamicx.widget.i();
            // The three native views are built with the application context, so they depend on
            // DXEngineContext having one at the time this runs.
            new DXNativeTextView(DXEngineContext.getApplicationContext());
            new DXNativeFrameLayout(DXEngineContext.getApplicationContext());
            new DXNativeLinearLayout(DXEngineContext.getApplicationContext());
            new DXScrollerLayout();
            new DXSliderLayout();
        } catch (Throwable throwable) {
            // Failures while building or reporting the error are swallowed as well, so run() never
            // throws to the executor.
            try{
                DXError dxError = new DXError("dinamicx");
                DXError.DXErrorInfo errorInfo = new DXError.DXErrorInfo("Engine", "Engine_InitEnv", DXError.ERR_30009);
                errorInfo.reason = com.taobao.android.dinamicx.exception.a.a(throwable);
                dxError.errorInfoList.add(errorInfo);
                DXErrorReporter.report(dxError);
            }catch (Throwable ignored){
            }
        }
    }
}
