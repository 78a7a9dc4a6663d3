package com.taobao.browser.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import unnamed.RuntimeConfig;

/**
 * Helpers of the browser page.
 */
public class BrowserUtil {

    /** The string resource of an icon font glyph, by name; 0 when the app has none. */
    public static int getIconFontId(String name) {
        return RuntimeConfig.getApplication().getResources()
                .getIdentifier(name, "string", RuntimeConfig.getApplication().getPackageName());
    }

    /** Draws the view, measured to its wanted size, into a bitmap. */
    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED lets the view take its own wanted size, with no bound.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        // layout must run before draw so the view draws at its measured size.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // A view measured at 0 still gets a 1x1 bitmap, since createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The script that answers the page's meta tags as one JSON object (name -> content). */
    public static String getMetaDataScript() {
        // Meta tags without a name are skipped; for a repeated name the last content wins.
        return "(function(){var r={};var m=document.getElementsByTagName('meta');"
                + "for(var i=0;i<m.length;i++){var n=m[i].getAttribute('name');"
                + "if(n){r[n]=m[i].getAttribute('content');}}return r;})()";
    }

    /** Whether url is an item detail page that must stay in the browser; this app has none. */
    public static boolean checkIsDetailToBrowser(Activity activity, String url) {
        return false;
    }
}
