// Stand-in for the login SDK's base screen fragment (com.ali.user.mobile.base.ui.BaseLoginFragment): an account box and a login button.
package com.ali.user.mobile.base.ui;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ali.user.mobile.R;
import com.ali.user.mobile.login.presenter.UserLoginPresenter;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.model.LoginParam;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseLoginFragment extends Fragment {

    protected UserLoginActivity mUserLoginActivity;

    public UserLoginPresenter mUserLoginPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginParam param = new LoginParam();
        String json = getArguments() == null ? null : getArguments().getString("PARAM_LOGIN_PARAM");
        if (json != null) {
            try {
                param.source = new JSONObject(json).optString("source", null);
            } catch (JSONException ignored) {
            }
        }
        mUserLoginPresenter = new UserLoginPresenter(param);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity() instanceof UserLoginActivity) {
            mUserLoginActivity = (UserLoginActivity) getActivity();
        }
        View view = inflater.inflate(getLayoutContent(), container, false);
        initViews(view);
        return view;
    }

    public abstract int getLayoutContent();

    /** The login button signs in with the account box's text and closes the screen on success. */
    public void initViews(View view) {
        final TextView account = (TextView) view.findViewById(R.id.aliuser_login_account_et);
        view.findViewById(R.id.aliuser_login_login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserLoginPresenter.login(account.getText().toString()) && getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    protected ActionBar getSupportActionBar() {
        return getActivity() == null ? null : getActivity().getActionBar();
    }

    protected boolean isActive() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    protected String getPageName() {
        return "Page_Login";
    }
}
