/*
 * Shows the detector results passed in the "results" intent extra as three expandable groups,
 * split by Detector.Type into core SDK, core environment and everything else. A group is marked
 * failed as soon as any of its results has a code other than "SUCCESS", and that flag picks both
 * the group's status text and its icon. The inner adapter reads the shared groups list: group rows
 * show title plus status, and child rows show "tag|code", the message and a per-result icon. The
 * group description appears above only the first child.
 */
package com.alibaba.triver.tools;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.triver.tools.detector.Detector;
import com.alibaba.triver.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TriverEnvAnalyzerActivity extends AppCompatActivity {

	private static final String TAG = "TriverEnvAnalyzerActivity";

	/**
	 * Fixed order coreSdk, coreEnv, option; adapter group positions index straight into this list.
	 */
	private List<EnvItem> groups = new ArrayList<>();
	private EnvListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.triver_evn_analytics);

		getSupportActionBar().setTitle("Triver\u73af\u5883\u68c0\u6d4b");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// If the extra is missing or empty, the activity closes without building any views, and
		// the return stops the rest of setup.
		List<Detector.Result> results = getIntent().getParcelableArrayListExtra("results");

		if (results == null || results.isEmpty()) {
			finish();
			return;
		}

		EnvItem coreSdk = new EnvItem();
		coreSdk.title = "基础依赖：";
		coreSdk.description = "基础依赖是指小程序运行必须依赖的中间件SDK，如有报错，可到小程序接入文档——快速接入，引入小程序依赖&中间件接入核对是否有接入遗漏";

		EnvItem coreEnv = new EnvItem();
		coreEnv.title = "基础依赖初始化状态：";
		coreEnv.description = "基础依赖初始化状态是指小程序正常运行所依赖的中间件环境初始化状况，在小程序运行前，请保证中间件都已经初始化完成，以免产生状态不对齐导致的坑。特别需要注意点：小程序运行在子进程，请检查相关中间件是否在子进程完成初始化。";

		EnvItem option = new EnvItem();
		option.title = "可选组件：";
		option.description = "可选组件是指小程序提供的扩展组件能力，可按业务场景需求按需接入，详见接入文档快速接入——能力概念——能力接入一节";

		// Any type other than COREENV or CORESDK, including null, falls into the optional group.
		// Once a group's failed flag is set it stays set, e.g. codes SUCCESS, ERR, SUCCESS leave
		// the flag true from the second result on. TextUtils.equals is null-safe, so a null code
		// counts as failure.
		for (Detector.Result r : results) {
			if (r.type == Detector.Type.COREENV) {
				if (!coreEnv.failed) {
					if (!TextUtils.equals("SUCCESS", r.code)) {
						coreEnv.failed = true;
					}
				}
				coreEnv.results.add(r);
			} else if (r.type == Detector.Type.CORESDK) {
				coreSdk.results.add(r);
				if (!coreSdk.failed) {
					if (!TextUtils.equals("SUCCESS", r.code)) {
						coreSdk.failed = true;
					}
				}
			} else {
				option.results.add(r);
				if (!option.failed) {
					if (!TextUtils.equals("SUCCESS", r.code)) {
						option.failed = true;
					}
				}
			}
		}

		// Each status text depends only on the group's failed flag, so a group with no results
		// reads as complete.
		if (!coreSdk.failed) {
			coreSdk.status = "接入完成";
		} else {
			coreSdk.status = "未完全接入，点击查看";
		}

		if (!coreEnv.failed) {
			coreEnv.status = "接入完成";
		} else {
			coreEnv.status = "未完成初始化，点击查看";
		}

		if (!option.failed) {
			option.status = "接入完成";
		} else {
			option.status = "未完全接入，点击查看";
		}

		groups.add(coreSdk);
		groups.add(coreEnv);
		groups.add(option);

		ExpandableListView list = findViewById(R.id.expand_list);
		list.setVisibility(View.VISIBLE);
		// The default indicator is removed because getGroupView draws its own fold/unfold icon.
		list.setGroupIndicator(null);
		adapter = new EnvListAdapter();
		list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		list.setDivider(null);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * One expandable group: its results are the children, and failed is true if any child code is
	 * not "SUCCESS".
	 */
	static class EnvItem {
		String title;
		String description;
		String status;
		boolean failed;
		List<Detector.Result> results = new ArrayList<>();
	}

	/**
	 * A single holder type serves both the group and child layouts. Each view binding touches only
	 * the fields its own layout uses: group rows use the fold, content and status views, and child
	 * rows use the hint, content, sub-content and status views.
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder {
		public ImageView foldIcon;
		public TextView contentView;
		public ImageView statusIcon;
		public TextView subContentView;
		public TextView hintView;

		public ItemViewHolder(View itemView) {
			super(itemView);
			foldIcon = itemView.findViewById(R.id.collapseActionView);
			contentView = itemView.findViewById(R.id.content);
			statusIcon = itemView.findViewById(R.id.status);
			subContentView = itemView.findViewById(R.id.sub_content);
			hintView = itemView.findViewById(R.id.hint);
		}
	}

	class EnvListAdapter extends BaseExpandableListAdapter{

		@Override
		public int getGroupCount() {
			return groups.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return groups.get(groupPosition).results.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groups.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return groups.get(groupPosition).results.get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// The child id is group*100 + child, e.g. group 2, child 3 gives 203. These ids stay
			// distinct only while every group has fewer than 100 children.
			return groupPosition * 100 + childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View layoutView, ViewGroup parent) {
			ItemViewHolder holder;

			// A recycled row keeps its holder in the view tag, so the child views are looked up
			// only when a row is first inflated.
			if (layoutView == null) {
				layoutView = LayoutInflater.from(TriverEnvAnalyzerActivity.this).inflate(R.layout.triver_analyzer_group_item, parent, false);
				holder = new ItemViewHolder(layoutView);
				layoutView.setTag(holder);
			} else {
				holder = (ItemViewHolder) layoutView.getTag();
			}

			// The fold icon mirrors the expanded state, which replaces the default group indicator
			// removed in onCreate.
			if (isExpanded) {
				holder.foldIcon.setImageResource(R.drawable.triver_tools_unfold);
			} else {
				holder.foldIcon.setImageResource(R.drawable.triver_tools_fold);
			}

			holder.contentView.setText(groups.get(groupPosition).title + groups.get(groupPosition).status);

			holder.statusIcon.setVisibility(View.VISIBLE);
			if (groups.get(groupPosition).failed) {
				holder.statusIcon.setImageResource(R.drawable.triver_fail_icon);
			} else {
				holder.statusIcon.setImageResource(R.drawable.triver_success_icon);
			}

			return holder.itemView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View layoutView, ViewGroup parent) {
			ItemViewHolder holder;

			if (layoutView == null) {
				layoutView = LayoutInflater.from(TriverEnvAnalyzerActivity.this).inflate(R.layout.triver_analyzer_item, parent, false);
				holder = new ItemViewHolder(layoutView);
				layoutView.setTag(holder);
			} else {
				holder = (ItemViewHolder) layoutView.getTag();
			}

			// Recycled rows may still carry a visible hint, so rows other than the first
			// explicitly hide it.
			if (childPosition == 0) {
				holder.hintView.setText(groups.get(groupPosition).description);
				holder.hintView.setVisibility(View.VISIBLE);
			} else {
				holder.hintView.setVisibility(View.GONE);
			}

			Detector.Result result = groups.get(groupPosition).results.get(childPosition);

			holder.contentView.setText(result.tag + "|" + result.code);

			holder.subContentView.setText(result.message);

			holder.statusIcon.setVisibility(View.VISIBLE);
			// This uses the same SUCCESS test as the group flag, so a failed child always sits
			// under a failed group.
			if (!TextUtils.equals("SUCCESS", result.code)) {
				holder.statusIcon.setImageResource(R.drawable.triver_fail_icon);
			} else {
				holder.statusIcon.setImageResource(R.drawable.triver_success_icon);
			}

			// Child rows are indented 30dp to set them apart from their group row.
			holder.itemView.setPadding(CommonUtils.dpToPx(30), 0, 0, 0);

			return holder.itemView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}
	}
}
