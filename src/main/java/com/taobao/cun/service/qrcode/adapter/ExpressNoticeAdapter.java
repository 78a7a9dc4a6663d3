/*
 * Drives a RecyclerView that shows either one row per villager entry or a single row holding a
 * status or a phone number. The mode field sets the shape: getItemCount gives the list size in
 * MODE_ITEMS and 1 in every other mode, and getItemViewType maps the mode to the view type that
 * onCreateViewHolder inflates. Each setter updates state and then calls notifyDataSetChanged so
 * the list redraws.
 */
package com.taobao.cun.service.qrcode.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.cun.service.qrcode.R;
import com.taobao.cun.service.qrcode.model.bean.ExpressQueryResponse;
import com.taobao.cun.service.qrcode.view.holder.ExpressItemViewHolder;
import com.taobao.cun.service.qrcode.view.holder.ExpressPhoneViewHolder;
import com.taobao.cun.service.qrcode.view.holder.ExpressStatusViewHolder;

import java.util.List;

/**
 * 快递通知Adapter
 * 根据当前模式展示快递列表、状态（含等待中）或手机号
 */
public class ExpressNoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


	public static final int VIEW_TYPE_ITEM = 0;
	public static final int VIEW_TYPE_STATUS = 1;
	public static final int VIEW_TYPE_PHONE = 2;

	/**
	 * MODE_STATUS and MODE_WAIT share the status view type.
	 */
	public static final int MODE_ITEMS = 0;
	public static final int MODE_STATUS = 1;
	public static final int MODE_WAIT = 2;
	public static final int MODE_PHONE = 3;

	private List<ExpressQueryResponse.ExpressQueryData.VillagerList> villagers;
	private String phone;
	private int mode = MODE_ITEMS;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		if (viewType == VIEW_TYPE_ITEM) {
			View v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.qrcode_express_view_holder, parent, false);
			return new ExpressItemViewHolder(v);
		} else if (viewType == VIEW_TYPE_STATUS) {
			View v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.qrcode_express_status_holder, parent, false);
			return new ExpressStatusViewHolder(v);
		} else if (viewType == VIEW_TYPE_PHONE) {
			View v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.qrcode_express_phone_holder, parent, false);
			return new ExpressPhoneViewHolder(v);
		}

		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, final int position) {

		if (itemViewHolder instanceof ExpressItemViewHolder &&
				(villagers != null && villagers.get(position) != null)) {
			ExpressItemViewHolder holder = (ExpressItemViewHolder) itemViewHolder;
			holder.bindVillager(villagers.get(position));
		} else if (itemViewHolder instanceof ExpressStatusViewHolder) {
			ExpressStatusViewHolder holder = (ExpressStatusViewHolder) itemViewHolder;
			// The status holder gets the raw mode, so it can tell the status and wait modes apart.
			holder.bindStatus(mode);

		} else if (itemViewHolder instanceof ExpressPhoneViewHolder) {
			ExpressPhoneViewHolder holder = (ExpressPhoneViewHolder) itemViewHolder;
			holder.bindPhone(phone);
		}
	}

	@Override
	public int getItemCount() {
		int size = 0;
		if (mode == MODE_ITEMS) {
			size = villagers != null ? villagers.size() : 0;
		} else {
			// Each non-list mode shows exactly one row, even when phone is null.
			size = 1;
		}

		return size;
	}

	public void setVillagers(List<ExpressQueryResponse.ExpressQueryData.VillagerList> villagers) {
		this.villagers = villagers;
		mode = MODE_ITEMS;
		notifyDataSetChanged();
	}

	public void setPhone(String phone) {
		this.phone = phone;

		// The list is dropped here, so a later setMode(MODE_ITEMS) shows zero rows until
		// setVillagers is called again.
		this.villagers = null;
		mode = MODE_PHONE;
		notifyDataSetChanged();
	}

	/**
	 * Only the mode changes. After setVillagers with 3 entries and then setMode(MODE_WAIT),
	 * calling setMode(MODE_ITEMS) shows the same 3 entries again.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// Position is ignored, so all rows in one mode share a view type.
		if (mode == MODE_ITEMS) {
			return VIEW_TYPE_ITEM;
		} else if (mode == MODE_PHONE) {
			return VIEW_TYPE_PHONE;
		} else {
			return VIEW_TYPE_STATUS;
		}
	}
}
