/*
 * Hosts one fragment in the R.id.fragment container, chosen by the launching intent. A non-empty
 * "fragmentClassName" extra is instantiated by reflection and given arguments. Without that extra,
 * a Triver app fragment is started from a fixed URI instead. The "title" extra only decides
 * whether the back button shows and whether the fragment is told it has a toolbar.
 */
package com.alibaba.cun.superb.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alibaba.cun.superb.R;
import com.taobao.cun.util.StringUtils;

import unnamed.ApiDescriptor;
import unnamed.ToolbarProxy;

/**
 * Fragment容器
 */
@ApiDescriptor(key = "cun/fragment")
public class FragmentContainerActivity extends FragmentActivity {

    /**
     * Wraps the content layout with a toolbar. It is created before setContentView so the back
     * button can be set afterwards.
     */
    private ToolbarProxy containerHelper;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        containerHelper = new ToolbarProxy(this);
        setContentView(containerHelper.inflate(R.layout.activity_fragment_container));

        String fragmentClassName = getIntent().getStringExtra("fragmentClassName");
        String title = getIntent().getStringExtra("title");
        if(StringUtils.isNotEmpty(title)){
            containerHelper.setBackVisible(true);
        }else {
            containerHelper.setBackVisible(false);
        }
        if(StringUtils.isNotEmpty(fragmentClassName)) {
            try {
                Bundle argument = new Bundle();
                argument.putBoolean("hasRootActivity",true);
                // Needs a public no-argument constructor. Each reflection failure caught below is
                // only printed, which leaves the container empty.
                Fragment fragment = (Fragment) Class.forName(fragmentClassName).newInstance();
                argument.putBoolean("hasToolbar",StringUtils.isNotEmpty(title));
                fragment.setArguments(argument);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }else {
            Uri uri = Uri.parse("https://m.duanqu.com?_ariver_appid=YOUR_APP_ID");

            Bundle startParams = new Bundle();
            // Start params are empty, and the callback is given this activity.
            com.alibaba.triver.TriverAppStarter.createAppFragment(this, uri, startParams, R.id.fragment,
                    new FragmentContainerCallback(this));

        }
    }

}
