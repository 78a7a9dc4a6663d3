package com.taobao.browser.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.taobao.browser.utils.BrowserUtil;

import unnamed.RuntimeConfig;

/**
 * An action bar item a page asks for: a title, or an icon from the app's drawables, its icon font or
 * base64 image data.
 */
public class ActionBarMenuItem {
    public String title;
    public Bitmap iconBitemap;
    public int iconResId;
    public int iconFontId;
    public View.OnClickListener onClickListener;
    public Intent data;

    /** Decodes base64 image data (a "data:...;base64," prefix is allowed), scaled to height; false if it is none. */
    public boolean setIconBitmap(String icon, float height) {
        if (TextUtils.isEmpty(icon)) {
            return false;
        }
        // Everything up to the first comma is dropped; with no comma indexOf is -1, so the whole
        // string is decoded. Example: "data:image/png;base64,abcd" decodes "abcd".
        byte[] bytes = Base64.decode(icon.substring(icon.indexOf(',') + 1), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // decodeByteArray gives null for bytes that are not an image.
        if (bitmap == null) {
            return false;
        }
        // A height of 0 or less keeps the decoded size.
        if (height > 0 && bitmap.getHeight() > 0) {
            // Width keeps the aspect ratio. Example: 200x100 scaled to height 50 gives 100x50;
            // both sides stay at least 1.
            int width = Math.max(1, Math.round(bitmap.getWidth() * height / bitmap.getHeight()));
            bitmap = Bitmap.createScaledBitmap(bitmap, width, Math.max(1, Math.round(height)), true);
        }
        iconBitemap = bitmap;
        return true;
    }

    /** Like setIconBitmap, but data that is not base64 counts as no icon. */
    public boolean setIconBitmapBySafe(String icon, float height) {
        try {
            return setIconBitmap(icon, height);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** The app drawable of that name; -1 when there is none. */
    public int setIconResId(String name) {
        // getIdentifier gives 0 when no drawable has that name; iconResId then holds 0 while -1 is
        // returned.
        int id = TextUtils.isEmpty(name) ? 0 : RuntimeConfig.getApplication().getResources()
                .getIdentifier(name, "drawable", RuntimeConfig.getApplication().getPackageName());
        iconResId = id;
        return id > 0 ? id : -1;
    }

    /** The icon font glyph of that name; -1 when there is none. */
    public int setIconFontId(String name) {
        // iconFontId holds 0 when there is no glyph, while the caller gets -1.
        int id = TextUtils.isEmpty(name) ? 0 : BrowserUtil.getIconFontId(name);
        iconFontId = id;
        return id > 0 ? id : -1;
    }
}
