/*
 * Limits typing to digits and upper or lower case X for the "idcard" keyboard types, while
 * reporting plain text as its input type.
 */
package com.alibaba.triver.triver_render.view.input;

import android.text.InputType;
import android.text.method.NumberKeyListener;

class IdCardKeyListener extends NumberKeyListener {

    final InputEmbedView owner;

    IdCardKeyListener (InputEmbedView owner) {
        this.owner = owner;
    }

    @Override
    protected char[] getAcceptedChars() {
        return "0123456789Xx".toCharArray();
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }
}
