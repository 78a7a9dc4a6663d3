/*
 * Three-page pager of troubleshooting views: app info, start procedure and API call procedure.
 * Tabs are bound to the pager, and each tab gets a custom TextView. The first tab starts orange at
 * 16dp and the others white at 14dp. A TroubleFinderTabListener built from this fragment receives
 * tab selection events.
 */
package com.alibaba.triver.tools;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TroubleFinderFragment extends Fragment {

	private TabLayout tabLayout;
	private ArrayList<Fragment> fragments = new ArrayList<>();
	private ViewPager viewPager;

	public TroubleFinderFragment() {
	}

	/**
	 * The argument bundle is empty; it is set so the fragment can be recreated through its no-arg
	 * constructor.
	 */
	public static TroubleFinderFragment newInstance() {
		Bundle args = new Bundle();
		TroubleFinderFragment fragment = new TroubleFinderFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.triver_fragment_trouble_finder2, container, false);

		tabLayout = view.findViewById(R.id.tablayout);
		viewPager = view.findViewById(R.id.viewpager);

		// onCreateView can run again for the same instance, so the list is cleared to avoid
		// appending a second set of pages.
		fragments.clear();
		fragments.add(AppInfoFragment.newInstance());
		fragments.add(AppStartProcedureFragment.newInstance());
		fragments.add(ApiCallProcedureFragment.newInstance());

		// autoRefresh is false. TabLayout builds its tabs from the adapter once setAdapter runs,
		// so the getTabAt calls below must come after it or they would return null.
		tabLayout.setupWithViewPager(viewPager, false);
		// The child fragment manager is used because the pages are nested inside this fragment.
		FragmentsPagerAdapter adapter = new FragmentsPagerAdapter(fragments, getChildFragmentManager());

		viewPager.setAdapter(adapter);

		TextView tabOne = new TextView(getActivity());
		tabOne.setText("小程序信息");
		tabOne.setGravity(Gravity.CENTER);
		tabOne.setTextColor(Color.parseColor("#FF7F00"));
		tabOne.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

		TextView tabTwo = new TextView(getActivity());
		tabTwo.setText("启动链路");
		tabTwo.setGravity(Gravity.CENTER);
		tabTwo.setTextColor(Color.WHITE);
		tabTwo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

		TextView tabThree = new TextView(getActivity());
		tabThree.setText("API调用链路");
		tabThree.setGravity(Gravity.CENTER);
		tabThree.setTextColor(Color.WHITE);
		tabThree.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

		// The indices 0 to 2 match the three pages added above; adding or removing a page means
		// changing these lines too.
		tabLayout.getTabAt(0).setCustomView(tabOne);
		tabLayout.getTabAt(1).setCustomView(tabTwo);
		tabLayout.getTabAt(2).setCustomView(tabThree);

		tabLayout.addOnTabSelectedListener(new TroubleFinderTabListener(this));

		return view;
	}

	/**
	 * Pages are returned in list order. getCount gives 0 for a null or empty list, so no page is
	 * requested then.
	 */
	class FragmentsPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragments;

		public FragmentsPagerAdapter(List<Fragment> fragments, FragmentManager fm) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return (fragments == null || fragments.isEmpty()) ? 0 : fragments.size();
		}
	}
}
