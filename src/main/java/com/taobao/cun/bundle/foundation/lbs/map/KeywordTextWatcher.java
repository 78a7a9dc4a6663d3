/*
 * Drives the keyword suggestion search. Each change to non-blank text shows the clear button and
 * starts an asynchronous input-tips query, whose results go to the activity's tipsListener. Blank
 * text hides the clear button instead. Only onTextChanged does any work.
 */
package com.taobao.cun.bundle.foundation.lbs.map;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.taobao.cun.util.StringUtils;

public class KeywordTextWatcher implements TextWatcher {
    public final AddressSelectMapActivity activity;

    public KeywordTextWatcher(AddressSelectMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Trimming makes whitespace-only input count as empty, so typing "  " hides the clear
        // button and sends no query.
        String newText = s.toString().trim();
        if (newText.length() > 0) {
            AddressSelectMapActivity.getClearKeywordButton(activity).setVisibility(View.VISIBLE);
            // When StringUtils.isEmpty reports the limit city as empty, an empty string is passed
            // as the city.
            InputtipsQuery inputquery = new InputtipsQuery(newText, StringUtils.isEmpty(AddressSelectMapActivity.getLimitCity(activity))?"":AddressSelectMapActivity.getLimitCity(activity));
            Inputtips inputTips = new Inputtips(activity, inputquery);
            // City limiting is set on the query object after the Inputtips has been built from it,
            // before the request is sent.
            inputquery.setCityLimit(true);
            inputTips.setInputtipsListener(activity.tipsListener);
            inputTips.requestInputtipsAsyn();
        } else {
            AddressSelectMapActivity.getClearKeywordButton(activity).setVisibility(View.GONE);
        }
    }
}
