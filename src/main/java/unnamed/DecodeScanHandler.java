package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.taobao.android.nav.Nav;
import com.taobao.taobao.scancode.gateway.util.ScancodeController;

/**
 * The base of a scan screen's result handler: a caller that asked for the result in its own intent
 * (the screen's target intent) gets the code there; a code that is no link is shown in a dialog that
 * copies it. A failed decode lets the preview go on.
 */
public abstract class DecodeScanHandler implements DecodeResultHandler {
    protected final ScancodeController controller;
    protected final PreviewController previewController;
    protected final FragmentActivity activity;
    protected final Intent targetIntent;
    protected final boolean finishOnExit;
    protected final TextCodeHandler medicineHandler = new TextCodeHandler();

    public DecodeScanHandler(ScancodeController controller, FragmentActivity activity, Intent targetIntent,
                             boolean finishWhileExit) {
        this.controller = controller;
        // The scan controller doubles as the preview controller that a closed text dialog
        // restarts.
        this.previewController = controller;
        this.activity = activity;
        this.targetIntent = targetIntent;
        this.finishOnExit = finishWhileExit;
    }

    @Override
    public boolean onError(Exception e) {
        // A failure is never taken as handled, so the preview restarts after each one.
        return false;
    }

    /** Opens the target intent with the code ("code") and its kind ("type"); false when there is none. */
    protected boolean handleWithController(MaResult result) {
        if (targetIntent == null || activity == null) {
            return false;
        }
        // A copy, so the shared target intent never carries extras from an earlier code.
        Intent intent = new Intent(targetIntent);
        intent.putExtra("code", result.getCode());
        intent.putExtra("type", String.valueOf(result.getType()));
        activity.startActivity(intent);
        return true;
    }

    /** Opens the parcel page of an express code (config android_scancode_client express_url, the code at its end). */
    protected void openExpress(MaResult result) {
        Bundle bundle = new Bundle();
        bundle.putString("comeFromType", "scan");
        // The code is uri-encoded and appended to the configured prefix, e.g. "AB 12" becomes
        // "mailNo=AB%2012" with the default.
        Nav.a(activity).b(bundle).b(RemoteConfig.instance().getValue("android_scancode_client", "express_url",
                "https://h5.m.shop.example/logistics/query.htm?mailNo=") + Uri.encode(result.getCode()));
    }

    /** Shows a code's text with a copy button; closing the dialog lets the preview decode again. */
    public class TextCodeHandler {
        public void handle(final Context context, MaResult result) {
            final String text = result.getCode();
            new AlertDialog.Builder(context)
                    .setMessage(text)
                    .setPositiveButton(android.R.string.copy, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Copying also closes the dialog, so it restarts the preview as well.
                            ClipboardHelper.copyText(context, text);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Every dismissal, by copy, cancel or back, restarts the preview.
                            previewController.startPreview();
                        }
                    })
                    .show();
        }
    }
}
