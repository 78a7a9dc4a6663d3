/*
 * Feeds an AdapterView with delivery addresses, one row per address showing name, phone and
 * address, and keeps one row drawn as selected. setData fills the backing list, getView inflates
 * or reuses a row and hands it to bindView, which sets the text, installs the click handlers and
 * applies the home-address highlight rule. mCurrentAddress and mLastHolder together track the
 * selected item and the row view that currently shows the selected style. A click first restores
 * the old row's normal style, then reports the item to the listener and highlights the tapped row.
 */
package com.alibaba.triver.ebiz.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.triver.ebiz.model.DeliverAddrInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.BaseViewHolder;

/**
 *
 * 地址列表
 */
public class DeliverAddrAdapter extends BaseAdapter{

    /**
     * Receives taps and long presses; when it is null, taps do nothing, so the selection never
     * changes either.
     */
    private OnAddressListener listener;
    Activity activity;
    private List<DeliverAddrInfo> mList = new ArrayList<>();
    /**
     * Holder of the row currently drawn in the selected style, or null when no visible row is
     * known to show it.
     */
    private AddressHolder mLastHolder;
    /**
     * Id of the home address; null or empty turns off the initial highlight in bindView.
     */
    private String mHomeDeliverID = null;
    /**
     * Selected item, used to restore the previous row on the next click and to decide whether the
     * home row may still be highlighted.
     */
    private DeliverAddrInfo mCurrentAddress;

    public DeliverAddrAdapter(Activity activity, OnAddressListener listener) {
        super();
        this.activity = activity;
        this.listener = listener;
    }

    public void setHomeAddressId(String value) {
        mHomeDeliverID = value;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public DeliverAddrInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they follow the order given to setData rather than the address
        // ids.
        return position;
    }

    protected BaseViewHolder view2Holder(View view) {
        return new AddressHolder(view);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered; its holder is kept in the view
        // tag so reused views skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.triver_gethome_item_delivery_address_list, parent, false);
            convertView.setTag(view2Holder(convertView));
        }

        bindView((AddressHolder) convertView.getTag(), position);
        return convertView;
    }

    protected void bindView(final AddressHolder holder, final int position) {
        final DeliverAddrInfo info = mList.get(position);
        // The recycled view that showed the selection now shows another item, so it is dropped;
        // otherwise the next click would reset it with the old address's text.
        if (holder == mLastHolder && info != mCurrentAddress) {
            mLastHolder = null;
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (mLastHolder != null) {
                        // Restores the previous row using the previous item, before
                        // mCurrentAddress is overwritten below.
                        ChangeHolderStyle(mLastHolder, mCurrentAddress, true);
                    }
                    // The listener runs while mCurrentAddress still holds the previous selection.
                    listener.onAddressClick(info, position);
                    ChangeHolderStyle(holder, info, false);
                    mCurrentAddress = info;
                    mLastHolder = holder;
                }
            }
        });

        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onAddressLongClick(info);
                }

                // Returning true consumes the long press, so the click handler does not also fire.
                return true;
            }
        });

        // Plain setText replaces any colored spans left from an earlier highlight, so a reused row
        // shows the default text colors unless it is highlighted again below.
        holder.nameView.setText(info.getName());
        holder.phoneView.setText(info.getMobile());
        String address = info.getAddress();

        holder.locationView.setText(address);
        if (mHomeDeliverID != null && !mHomeDeliverID.isEmpty()) {
            // The home row is highlighted only while nothing is selected or the home address
            // itself is selected; for example, with home id "A", after the user taps "B" a rebind
            // of row "A" takes the white branch. Each item's id must be non-null here once a home
            // id is set.
            if (info.getId().equals(mHomeDeliverID)
                    && (mCurrentAddress == null || mHomeDeliverID.equals(mCurrentAddress.getId()))) {
                ChangeHolderStyle(holder, info, false);
                mCurrentAddress = info;
                mLastHolder = holder;

            } else {
                holder.container.setBackgroundColor(Color.WHITE);
            }

        } else {
            holder.container.setBackgroundColor(Color.WHITE);
        }
    }

    static class AddressHolder extends BaseViewHolder {

        public View root;
        public TextView nameView;
        public TextView phoneView;
        public TextView locationView;
        public View container;

        public AddressHolder(View view) {
            super();
            this.root = view;
            this.nameView = (TextView) view.findViewById(R.id.delivery_address_name);
            this.phoneView = (TextView) view.findViewById(R.id.delivery_address_phone);
            this.locationView = (TextView) view.findViewById(R.id.delivery_address_location);
            this.container = view;
        }
    }

    private void ChangeHolderStyle(AddressHolder holder, DeliverAddrInfo info, boolean isReset) {
        // Does nothing when the holder or the item lacks a view, an id or an address, leaving the
        // row as it was.
        if(null == holder || null == holder.container || null == holder.nameView ||
                null == holder.locationView
                || null == info || null == info.getId() || null == info.getAddress()) {
            return;
        }

        // Reset draws the normal style: white background, black name and phone, address in its
        // resource color; otherwise the selected background with all three texts in white.
        if (isReset) {
            holder.container.setBackgroundColor(Color.WHITE);
            if (info.getName() != null) {
                SpannableString ss = new SpannableString(info.getName());
                ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ss.length(), 0);
                holder.nameView.setText(ss);
            } else {
                holder.nameView.setText("");
            }

            if (info.getMobile() != null) {
                SpannableString ss = new SpannableString(info.getMobile());
                ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ss.length(), 0);
                holder.phoneView.setText(ss);
            } else {
                holder.phoneView.setText("");
            }

            if (info.getAddress() != null) {
                SpannableString ss = new SpannableString(info.getAddress());
                ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.triver_address_list_item_text_color2)), 0, ss.length(), 0);
                holder.locationView.setText(ss);
            } else {
                holder.locationView.setText("");
            }

        } else {
            holder.container.setBackgroundColor(activity.getResources().getColor(R.color.triver_address_list_item_select_bg));
            if (info.getName() != null) {
                SpannableString ss = new SpannableString(info.getName());
                ss.setSpan(new ForegroundColorSpan(Color.WHITE), 0, ss.length(), 0);
                holder.nameView.setText(ss);
            } else {
                holder.nameView.setText("");
            }

            if (info.getMobile() != null) {
                SpannableString ss = new SpannableString(info.getMobile());
                ss.setSpan(new ForegroundColorSpan(Color.WHITE), 0, ss.length(), 0);
                holder.phoneView.setText(ss);
            } else {
                holder.phoneView.setText("");
            }

            if (info.getAddress() != null) {
                SpannableString ss = new SpannableString(info.getAddress());
                ss.setSpan(new ForegroundColorSpan(Color.WHITE), 0, ss.length(), 0);
                holder.locationView.setText(ss);
            } else {
                holder.locationView.setText("");
            }
        }
    }

    /**
     * Keeps the first four characters and appends "...": "abcdef" gives "abcd...", while "abcd" is
     * returned unchanged; the input must be non-null.
     */
    private String getShortName(String input) {
        if (input.length() > 4) {
            return input.substring(0, 4) + "...";
        } else {
            return input;
        }
    }

    public interface OnAddressListener {
        void onAddressClick(DeliverAddrInfo info, int position);
        void onAddressLongClick(DeliverAddrInfo info);
    }

    public void setData(List<DeliverAddrInfo> addressList) {
        // The caller's list is copied, so later changes to it do not reach the adapter; null
        // leaves the adapter empty.
        mList.clear();
        if (addressList != null) {
            mList.addAll(addressList);
        }
        notifyDataSetChanged();
    }
}
