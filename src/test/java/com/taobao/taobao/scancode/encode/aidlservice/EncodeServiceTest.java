package com.taobao.taobao.scancode.encode.aidlservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

/** The encode service: a text drawn as a QR code, and read back from its picture. */
@RunWith(RobolectricTestRunner.class)
public class EncodeServiceTest {

    @Test
    public void anEncodedCodeDecodesBackToItsText() {
        Application app = RuntimeEnvironment.getApplication();
        final Bitmap[] drawn = new Bitmap[1];
        EncodeManager.getInstance(app).encode2("https://shop.example/item?id=42", null, 240, null, false,
                new EncodeCallback.Stub() {
                    @Override
                    public void onSuccess(BitmapHolder holder) {
                        drawn[0] = holder.bitmap;
                    }

                    @Override
                    public void onError(EncodeError error) {
                    }
                });
        assertNotNull(drawn[0]);
        assertEquals(240, drawn[0].getWidth());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        drawn[0].compress(Bitmap.CompressFormat.PNG, 100, png);
        final String[] read = new String[1];
        BitmapDecoder.getInstance(app).decode(png.toByteArray(), 0, new DecodeCallback.Stub() {
            @Override
            public void onSuccess(String text) {
                read[0] = text;
            }

            @Override
            public void onError(EncodeError error) {
                read[0] = "error " + error.code;
            }
        });
        assertEquals("https://shop.example/item?id=42", read[0]);
    }
}
