/*
 * Shows a scanned product's offline and online prices, a hint comparing them, its picture and its
 * title, using a product object that newInstance stores in the fragment arguments under "product".
 * onCreateView reads that object back, parses both price strings, and shows or hides each price
 * block and the hint. A click on the root view goes through onClick to whatever listener was set
 * with setOnClickListener. If no listener is set, clicks are ignored.
 */
package com.taobao.taobao.scancode.barcode.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.taobao.scancode.barcode.object.BarcodeProductInfoDTO;

import unnamed.FlowTracker;
import unnamed.ImageLoader;
import unnamed.R;

public class OldProductDialogFragment extends Fragment implements OnClickListener {
    public static final String TAG = "ProductDialogFragment";

    private BarcodeProductInfoDTO mProductInfo;
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener listener){
    	onClickListener = listener;
    }
    /**
     * Returns null for a null product, so callers must check the result before adding the
     * fragment.
     */
    public static OldProductDialogFragment newInstance(BarcodeProductInfoDTO productInfo) {
        if (productInfo == null) {
            return null;
        }
        
        OldProductDialogFragment f = new OldProductDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("product", productInfo);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads back the object stored by newInstance, so the fragment must be created through
        // newInstance or getArguments() has nothing to read.
        mProductInfo = (BarcodeProductInfoDTO) getArguments().getSerializable("product");

        // Prices end with a unit character, which is stripped before parsing
        float offlinePrice = 0;
        // Any failure leaves the price at 0, which later hides it: a null string, an empty string,
        // or non-numeric text after the last character is removed. For example, "19.9" followed by
        // one unit character parses to 19.9.
        try {
            offlinePrice = Float.valueOf(mProductInfo.getOffline().substring(0, mProductInfo.getOffline().length() - 1));
        } catch (Exception e) {
        }
        float onlinePrice = 0;
        try {
            onlinePrice = Float.valueOf(mProductInfo.getOnline().substring(0, mProductInfo.getOnline().length() - 1));
        } catch (Exception e) {
        }

        View view = inflater.inflate(R.layout.kakalib_product_4_taobao_info_dialog, container, false);
        View offlineView = view.findViewById(R.id.offlinepricecontainer);
        if (offlinePrice > 0) {
            ((TextView) view.findViewById(R.id.product_offline_price)).setText("￥" + offlinePrice);
            offlineView.setVisibility(View.VISIBLE);
        } else {
            offlineView.setVisibility(View.GONE);
        }

        TextView onlinePriceHintTV = (TextView) view.findViewById(R.id.product_online_price_hint);
        // The hint is shown only when both prices are positive.
        if (onlinePrice > 0 && offlinePrice > 0) {
            onlinePriceHintTV.setVisibility(View.VISIBLE);
            if (onlinePrice < offlinePrice) {
                float benefit = offlinePrice - onlinePrice;
                // Savings above 10 are rounded to whole units and smaller ones keep two decimals.
                // For example, 30 - 12.5 gives "18", and 10 - 7.5 gives "2.50".
                onlinePriceHintTV.setText(String.format(getResources().getString(R.string.kakalib_save), benefit > 10 ? String.format("%.0f", benefit) : String.format("%.2f", benefit)));
            } else if (onlinePrice >= offlinePrice * 2) {
                onlinePriceHintTV.setText(R.string.kakalib_pieces);
            } else {
                onlinePriceHintTV.setVisibility(View.GONE);
            }
        } else {
            onlinePriceHintTV.setVisibility(View.GONE);
        }

        TextView onlinePriceView = ((TextView) view.findViewById(R.id.product_online_price));
        // Only an exact 0, the value left when parsing fails, hides the online block.
        if (onlinePrice == 0) {
            view.findViewById(R.id.onlinepricecontainer).setVisibility(View.GONE);
        } else {
            onlinePriceView.setText("￥" + onlinePrice);
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.product_loadingImageView);
        String imageUrl = mProductInfo.getPic();
        if (imageUrl == null) {
            imageView.setImageResource(R.drawable.kakalib_goods_icon);
        } else {
        	// Swaps the 60x60 size suffix for the 170x170 one to fetch a larger image. A URL
        	// without that suffix is used unchanged.
        	imageUrl = imageUrl.replace("_60x60.jpg", "_170x170.jpg");
            ImageLoader.getInstance().load(imageUrl).into(imageView);
        }

        ((TextView) view.findViewById(R.id.dialog_product_title)).setText(String.valueOf(mProductInfo.getKeyword()));
        FlowTracker.getInstance().trackPage("old_product_dialog_ui");
        return view;
    }
    
    @Override  
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	// Registers this fragment as the root view's click handler, so taps reach onClick and then
    	// the external listener.
    	if(view != null )
    	    view.setOnClickListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
    	if(onClickListener != null)
    		onClickListener.onClick(v);
    }

}
