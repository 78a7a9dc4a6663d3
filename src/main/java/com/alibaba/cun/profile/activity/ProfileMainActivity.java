/*
 * Settings home screen. It inflates its layout through ToolbarProxy, then places a
 * ProfileTabFragment in the fragment_view container, so the fragment provides the page's content.
 */
package com.alibaba.cun.profile.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.cun.profile.R;
import com.alibaba.cun.profile.fragment.ProfileTabFragment;
import com.taobao.cun.bundle.foundation.trace.TraceMeta;

import unnamed.ToolbarConfig;
import unnamed.ToolbarProxy;

@ToolbarConfig(title = "设置")
@TraceMeta(path = "13912278", name = "profile/main")
public class ProfileMainActivity extends FragmentActivity {
    private ToolbarProxy viewInflater;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewInflater = new ToolbarProxy(this);

        // set layout from file
        View view = viewInflater.inflate(R.layout.profile_main_activity);
        setContentView(view);

        // The same empty Bundle is passed to instantiate and to setArguments, so the fragment
        // starts with no arguments.
        Bundle bundle = new Bundle();
        Fragment fragment = Fragment.instantiate(this, ProfileTabFragment.class.getName(), bundle);
        fragment.setArguments(bundle);

        // replace removes any fragment already in fragment_view before adding this one, and commit
        // schedules the change rather than applying it at once.
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.fragment_view, fragment)
            .commit();
    }
}
