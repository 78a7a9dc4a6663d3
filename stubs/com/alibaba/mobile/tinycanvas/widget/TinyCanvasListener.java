// Stand-in for the canvas renderer (GCanvas, com.alibaba.mobile.tinycanvas.widget.TinyCanvasListener, the canvas lifecycle under its obfuscated names): a plain renderer that draws nothing.
package com.alibaba.mobile.tinycanvas.widget;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

public interface TinyCanvasListener {
    void a();

    void b();

    void c();

    void a(String s, boolean b);

    void a(View view, String s, JSONObject jsonObject);

    void b(String s, boolean b);

    void d();

    void e();

    void f();

    void g();

    void h();
}
