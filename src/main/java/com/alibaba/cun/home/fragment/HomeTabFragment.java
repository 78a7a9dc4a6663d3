/*
 * Builds the home tab from its layout and wires the search button, with the fragment itself as the
 * listener, so a tap opens a fixed mini program through the platform's mini program service.
 */
package com.alibaba.cun.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.cun.home.R;
import com.taobao.cun.bundle.miniProgram.MiniProgramService;
import com.taobao.cun.ui.TabFragment;

import unnamed.BundlePlatform;

public class HomeTabFragment extends TabFragment implements View.OnClickListener {

  private static final String SEARCH_MINIAPP_URL = "https://m.miniapp.example?_ariver_appid=APP_ID_PLACEHOLDER";

  @Override
  public View doCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
      Bundle bundle) {
    // attachToRoot is false, so the parent container rather than this call adds the view.
    View view = layoutInflater.inflate(R.layout.home_tab_fragment, viewGroup, false);
    view.findViewById(R.id.search_button).setOnClickListener(this);
    return view;
  }

  @Override
  public void doActivityCreated(Bundle bundle) {}

  @Override
  public void onClick(View v) {
    // Uses the fragment's own context; the address is always the constant above.
    BundlePlatform.getService(MiniProgramService.class).openMiniProgram(this.getContext(), SEARCH_MINIAPP_URL);
  }
}
