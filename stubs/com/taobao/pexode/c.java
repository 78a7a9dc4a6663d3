// Stands in for the Pexode image decoder set-up (com.taobao.pexode.c); the stand-in decodes with
// android.graphics.BitmapFactory, so it only keeps what it is given.
package com.taobao.pexode;

import android.content.Context;

public class c {
    private static Object pool;
    private static Context context;

    public static void a(Object bytesPool) {
        pool = bytesPool;
    }

    public static void a(Context ctx) {
        context = ctx;
    }
}
