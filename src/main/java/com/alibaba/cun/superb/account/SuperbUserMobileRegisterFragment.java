/*
 * Mobile registration fragment that keeps the library's layout. Once the parent has built its
 * views, it sets the activity's title to a fixed quick-registration text, shows a back button
 * handled by MobileRegisterBackClickListener, and blanks the action bar title.
 */
package com.alibaba.cun.superb.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.user.mobile.register.ui.AliUserMobileRegisterFragment;
import com.alibaba.cun.superb.R;

public class SuperbUserMobileRegisterFragment extends AliUserMobileRegisterFragment {

    @Override
    public void initViews(View view) {
        super.initViews(view);
        TextView titleView = (TextView)getActivity().findViewById(R.id.superb_main_title);
        ImageView backButton = (ImageView)getActivity().findViewById(R.id.superb_back_btn);

        // The title and back button belong to the activity, so they are changed only when the
        // activity's layout contains the title.
        if (titleView != null) {
            titleView.setText("快速注册");
            titleView.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new MobileRegisterBackClickListener(this));
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(
                    R.drawable.mobile_taotao_text_highlight);
            getSupportActionBar().setTitle("");
        }
    }

    @Override
    public int getLayoutContent() {
        return super.getLayoutContent();
    }


}
