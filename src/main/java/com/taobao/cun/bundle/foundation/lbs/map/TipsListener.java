/*
 * Receives keyword input-tip results. On result code 1000 it stores the tips in the activity and
 * fills the keyword box's dropdown with their names. Any other code shows a toast that includes
 * the code.
 */
package com.taobao.cun.bundle.foundation.lbs.map;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.taobao.cun.bundle.foundation.lbs.R;

import java.util.ArrayList;
import java.util.List;

public class TipsListener implements Inputtips.InputtipsListener {
    public final AddressSelectMapActivity activity;

    public TipsListener(AddressSelectMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        if (rCode == 1000) {
            AddressSelectMapActivity.setTipList(activity, tipList);
            List<String> listString = new ArrayList<String>();
            // Names are copied in list order, so a dropdown row index equals a tip index, which
            // KeywordItemClickListener relies on.
            for (int i = 0; i < tipList.size(); i++) {
                listString.add(tipList.get(i).getName());
            }
            ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(activity.getApplicationContext(),
                    R.layout.lbs_map_route_inputs, listString);
            AddressSelectMapActivity.getKeywordInput(activity).setAdapter(aAdapter);
            aAdapter.notifyDataSetChanged();
            // The city-limit flag works as a one-time switch: the first successful result after it
            // is set forces the dropdown open and clears the flag.
            if(AddressSelectMapActivity.isCityLimit(activity)){
                AddressSelectMapActivity.setCityLimit(activity, false);
                AddressSelectMapActivity.getKeywordInput(activity).showDropDown();
            }
        } else {
            Toast.makeText(activity, "搜索无结果 " + rCode, Toast.LENGTH_SHORT).show();
        }
    }
}
