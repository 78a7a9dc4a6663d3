/*
 * Receives callbacks from the canvas widget for one CanvasEmbedView. Only b() does anything: it
 * builds a TriverCanvasDataTrace from the owner's app environment and installs it on the widget's
 * GCanvas object; every other callback is empty.
 */
package com.alibaba.triver.triver_render.view.canvas.tinyapp;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobile.tinycanvas.widget.TinyCanvasListener;

class CanvasListener implements TinyCanvasListener {
    final CanvasEmbedView owner;

    CanvasListener(CanvasEmbedView    owner) {
        this.owner = owner;
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {
        // Reads owner.appEnv and owner.canvas, both assigned during the owner's onCreate.
        TriverCanvasDataTrace canvasDataTrace = new TriverCanvasDataTrace(owner.appEnv);
        owner.canvas.getTinyCanvasWidget().getGCanvasObject().setCanvasDataTrace(canvasDataTrace);
    }

    @Override
    public void c() {

    }

    @Override
    public void a(String s, boolean b) {

    }

    @Override
    public void a(View view, String s, JSONObject jsonObject) {

    }

    @Override
    public void b(String s, boolean b) {

    }

    @Override
    public void d() {

    }

    @Override
    public void e() {

    }

    @Override
    public void f() {

    }

    @Override
    public void g() {

    }

    @Override
    public void h() {

    }
}
