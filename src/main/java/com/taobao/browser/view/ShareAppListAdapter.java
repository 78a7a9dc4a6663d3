/*
 * Shows share targets in a dialog and launches the one picked. Each row is a map keyed by the
 * constants below: SimpleAdapter passes the APP_CION and APP_LABLE values to setViewValue, which
 * puts them on the share_item icon and name views. On a click, onItemClick reads APP_PACKAGENAME
 * and APP_NAME from the same row, aims the share intent at that component and starts it. The
 * dialog given to the constructor is dismissed before each launch.
 */
package com.taobao.browser.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.taobao.tao.util.TBDialog;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.R;

public class ShareAppListAdapter extends SimpleAdapter implements AdapterView.OnItemClickListener,
        SimpleAdapter.ViewBinder {

    /**
     * Row-map keys: icon and label feed the row views; package name and name form the launch
     * component.
     */
    public static final String          APP_CION                      = "appicon";
    public static final String          APP_LABLE                     = "applable";
    public static final String          APP_PACKAGENAME               = "apppackagename";
    public static final  String APP_NAME = "appname";
    private ArrayList<HashMap<String, Object>> data;
    private Intent shareIntent;
    private Context context;
    private TBDialog mTBDialog;

    public static final String APP_PACKAGENAME_BLUETOOTH = "com.android.bluetooth";
    public static final String APP_GiONEE_BLUETOOTH = "com.mediatek.bluetooth";

    public ShareAppListAdapter(Context context, ArrayList<HashMap<String, Object>> data,
                               Intent intent, TBDialog dialog) {
        // The two arrays pair up by position: "appicon" goes to R.id.appicon and "applable" goes
        // to R.id.appname.
        super(context, data, R.layout.share_item, new String[] {
                APP_CION, APP_LABLE
        }, new int[] {
                R.id.appicon, R.id.appname
        });
        // Registering this class as binder routes both row views through setViewValue.
        setViewBinder(this);
        this.context = context;
        this.shareIntent = intent;
        this.data = data;
        this.mTBDialog = dialog;

    }

    @Override
    public boolean setViewValue(View view, Object data, String textRepresentation) {
        boolean bind = false;

        // Returning true for either id tells SimpleAdapter the view is handled even when the value
        // is null, so that view is left unchanged; a non-Drawable icon value would throw
        // ClassCastException.
        if (view.getId() == R.id.appicon) {
            if (data != null) {
                ((ImageView) view).setImageDrawable((Drawable) data);
            }
            bind = true;
        } else if (view.getId() == R.id.appname) {

            if (data != null) {
                ((TextView) view).setText((String) data);
            }
            bind = true;
        }

        // False for any other view lets SimpleAdapter apply its own default binding.
        return bind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Dismissing first closes the dialog even if building or starting the intent throws.
            mTBDialog.dismiss();
            // position indexes the same list passed to the constructor; APP_NAME supplies the
            // class part of the ComponentName.
            String packageName = (String) data.get(position).get(APP_PACKAGENAME);
            String name = (String) data.get(position).get(APP_NAME);
            ComponentName componentName = new ComponentName(packageName,name);
            shareIntent.setComponent(componentName);
            context.startActivity(shareIntent);
        } catch (Exception e) {

        }
    }
}
