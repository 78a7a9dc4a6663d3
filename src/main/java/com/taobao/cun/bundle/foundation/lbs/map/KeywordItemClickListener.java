/*
 * Handles a tap on a keyword suggestion by taking the tip at the same index in the activity's
 * stored tip list and passing it to the activity's tip selection.
 */
package com.taobao.cun.bundle.foundation.lbs.map;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.amap.api.services.help.Tip;

public class KeywordItemClickListener implements AdapterView.OnItemClickListener {
    public final AddressSelectMapActivity activity;

    public KeywordItemClickListener(AddressSelectMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("MY", "setOnItemClickListener");
        // The null and size checks make a tap at a position the current tip list does not cover do
        // nothing.
        if (AddressSelectMapActivity.getTipList(activity) != null
                && AddressSelectMapActivity.getTipList(activity).size() > position) {
            Tip tip = (Tip) AddressSelectMapActivity.getTipList(activity).get(position);
            AddressSelectMapActivity.callSelectTip(activity, tip);
        }
    }
}
