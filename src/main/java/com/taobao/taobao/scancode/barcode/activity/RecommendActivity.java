/*
 * Shows goods recommended for one barcode and lets the user open any of them. onCreate builds the
 * views, reads the barcode from the launching URI, and starts a remote query. The query's callback
 * either fills the list through RecommendAdapter or shows a no-data view, and it hides the
 * progress view in every case. A touch listener records where each gesture starts and ends in mY1
 * and mY2, and onScroll uses that direction to hide or show a transparent overlay. The order in
 * onCreate matters: initUI must run before the callbacks touch the views, and parseBundle must run
 * before the query so the request carries the barcode.
 */
package com.taobao.taobao.scancode.barcode.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.baseactivity.CustomBaseActivity;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.util.TaoHelper;
import com.taobao.taobao.scancode.barcode.object.recommend.RecommendGoodsItem;
import com.taobao.taobao.scancode.barcode.object.recommend.RecommendQueryRequest;
import com.taobao.taobao.scancode.barcode.object.recommend.RecommendQueryResponse;
import com.taobao.taobao.scancode.barcode.object.recommend.RecommendQueryResponseData;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.BarcodeUtils;
import unnamed.FlowTracker;
import unnamed.R;

public class RecommendActivity extends CustomBaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener{
    static class ViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView priceView;
        RatingBar ratingBar;
    }
    /**
     * 推荐商品列表数据
     */
    private List<RecommendGoodsItem> mItems;
    /**
     * 推荐商品列表
     */
    private ListView mListView;
    /**
     * 推荐的列表头
     */
    private View mListViewHeader;

    private View mListViewFooter;
    /**
     * 页面关闭按钮
     */
    private View mCloseBT;
    /**
     * 商品列表
     */
    private RecommendAdapter mAdapter;

    /**
     * Y of the last ACTION_DOWN on the list, set by RecommendTouchListener.
     */
    private float mY1;

    /**
     * Y of the last ACTION_UP on the list. Its sign relative to mY1 tells onScroll the swipe
     * direction.
     */
    private float mY2;

    private FrameLayout mNoDataFL;

    //透明层
    private View mTransparentLayout;
    private View mProgress;
    private String mBarcode;

    
    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
 
    	super.onCreate(savedInstanceState);
        initUI();
        parseBundle();
        overridePendingTransition(R.anim.scancode_barcode_recommend_popup, 0);
        // Uses mBarcode, so it has to come after parseBundle. If the intent has no data URI, the
        // request is sent with a null barcode.
        getRecommendList();
        FlowTracker.getInstance().trackPageWithParam("Recommend_UI", "barcode", mBarcode);
    
    };
    
    /**
     * 解析上级页面传来的参数
     */
    private void parseBundle() {
        if (getIntent() != null && getIntent().getData() != null) {
            Uri tempData = getIntent().getData();
            // getQueryParameter returns null when the URI has no "barcode" parameter.
            mBarcode = tempData.getQueryParameter("barcode");
        }
    }

    
    @Override
	public void onDestroy() {
		
		if (mListView != null) {
			// Detaching the adapter stops the list from calling back into an adapter whose data is
			// cleared just below.
			mListView.setAdapter(null);//释放资源
			mListView = null;
		}
		if (mItems != null && mItems.size() > 0) {
			// This is the same list object the adapter holds, because bindData passes mItems
			// straight into RecommendAdapter. Clearing it empties the adapter's data too.
			mItems.clear();
			mItems = null;
		}
		
		if (mAdapter != null) {
	
			mAdapter = null;
		}
		
		if(mListViewHeader != null){
			mListViewHeader = null;
		}

		super.onDestroy();
	}

	/**
     * 初始化界面
     */
    private void initUI() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.barcode_rcmd_goods);
        mListViewHeader = findViewById(R.id.listview_header);
        mListViewFooter = findViewById(R.id.listview_footer);
        mTransparentLayout = (LinearLayout) findViewById(R.id.ll_transparent_layout);
        mNoDataFL = (FrameLayout) findViewById(R.id.fl_no_data);
        mProgress = findViewById(R.id.progressLayout);
        mListView = (ListView) findViewById(R.id.recommended_goods);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        mListView.setOnTouchListener(new RecommendTouchListener());

        mCloseBT = findViewById(R.id.goods_recommend_close);
        // Closing uses the pop-down animation, the counterpart of the pop-up animation set in
        // onCreate.
        mCloseBT.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.scancode_barcode_recommend_popdown);
            }
        });

    }

    /**
     * 绑定数据
     *
     * @param data 商品列表数据
     */
    private void bindData(List<RecommendGoodsItem> data) {
        // A null or empty result never creates an adapter, so mAdapter stays null and the list has
        // no rows to tap.
        if (data == null || data.size() <= 0) {
            mProgress.setVisibility(View.GONE);
            createNoDataView();
            return;
        }
        int templateId = R.layout.barcode_rcmd_goods_item;
        // The adapter keeps a reference to this list rather than a copy.
        mAdapter = new RecommendAdapter(getActivity(), data);

        if (mListView != null) {
            mListView.setAdapter(mAdapter);
        }
        if(mListViewHeader != null){
        	mListViewHeader.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the list and footer but keeps the header. Each call inflates and adds another no-data
     * view to the frame.
     */
    private void createNoDataView() {
        mNoDataFL.setVisibility(View.VISIBLE);
        mNoDataFL.setBackgroundColor(getResources().getColor(R.color.lightgray));
        mListViewHeader.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        mListViewFooter.setVisibility(View.GONE);
        View noDataview = LayoutInflater.from(this).inflate(R.layout.barcode_rcmd_no_data, null);
        mNoDataFL.addView(noDataview);

    }
    
    

	@Override
	public void onLoaded() {
		super.onLoaded();
		// The progress view is shown here and hidden again by every path of the request callback.
		mProgress.setVisibility(View.VISIBLE);
	}

	/**
     * 拉取推荐商品列表
     */
    private void getRecommendList() {
        RecommendQueryRequest request = new RecommendQueryRequest();
        request.barcode = mBarcode;

        // The response is parsed into RecommendQueryResponse, which is why onSuccess can cast
        // baseOutDo to that type.
        RemoteBusiness
                .build(getApplicationContext(), request, TaoHelper.getTTID())
                .registeListener((MtopListener) new getRecommendListListener())
                .startRequest(RecommendQueryResponse.class);
    }


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    // Rows exist only after bindData has set mAdapter, so tapping a row always has an adapter
	    // to read from.
	    RecommendGoodsItem item = mAdapter.getItem(position);
	    BarcodeUtils.openBarcodeResult(getApplicationContext(), item.barcode, 1, false);
	}
	
	 /**
     * 商品列表数据适配器
     */
    class RecommendAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<RecommendGoodsItem> mData = new ArrayList<RecommendGoodsItem>();

        public RecommendAdapter(Context context, List<RecommendGoodsItem> data) {
            mData = data;
            mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return mData.size();
        }

        public RecommendGoodsItem getItem(int position) {
            return mData.get(position);
        }

        public long getItemId(int position) {
            return position;
        }



        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when there is no recycled one. Its child views are cached
            // in a ViewHolder stored as the tag, so recycled rows skip the findViewById lookups.
            if (convertView == null) {//这里做重用列表的优化
                convertView = mInflater.inflate(R.layout.barcode_rcmd_goods_item, null);
                holder = new ViewHolder();
                holder.imageView = (ImageView)convertView.findViewById(R.id.goods_pic);
                holder.titleView = (TextView)convertView.findViewById(R.id.goods_desc);
                holder.priceView = (TextView)convertView.findViewById(R.id.goods_price);
                holder.ratingBar= (RatingBar) convertView.findViewById(R.id.item_ratingbar);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RecommendGoodsItem data = getItem(position);

            if (TextUtils.isEmpty(data.title)) {
                holder.titleView.setText("");
            } else {
                holder.titleView.setText(data.title);
            }

            // An empty picture field falls back to the default drawable.
            if (TextUtils.isEmpty(data.pic)) {
               holder.imageView.setImageResource(R.drawable.barcode_default_pic);
            }

            String price = "";
            // With only one bound present, that bound alone is shown. With both, a range is built:
            // min "10" and max "20" give "￥10 ~ ￥20", and equal bounds still show as a range.
            if (!TextUtils.isEmpty(data.priceMin) || !TextUtils.isEmpty(data.priceMax)) {
                if (TextUtils.isEmpty(data.priceMin) && !TextUtils.isEmpty(data.priceMax)) {
                    price = "￥" + data.priceMax;
                } else if (TextUtils.isEmpty(data.priceMax) && !TextUtils.isEmpty(data.priceMin)) {
                    price = "￥" + data.priceMin;
                } else {
                    price = "￥" + data.priceMin + " ~ ￥" + data.priceMax;
                }
            }

            if (TextUtils.isEmpty(price)) {
                // A recycled row hidden here is made visible again by the other branch.
                holder.priceView.setVisibility(View.GONE);
            } else {
                holder.priceView.setVisibility(View.VISIBLE);
                holder.priceView.setText(price);
                holder.priceView.setTextColor(getResources().getColor(R.color.barcode_spu_price));
            }

            // A null or 0 score hides the bar but keeps its space. As with the price, the else
            // branch restores visibility.
            if(data.score==null||data.score.intValue()==0){
                holder.ratingBar.setVisibility(View.INVISIBLE);
            }else{
                holder.ratingBar.setVisibility(View.VISIBLE);
            	float ratingData = BarcodeUtils.scoreToRating(data.score);
                holder.ratingBar.setRating(ratingData);
            }

            return convertView;

        }
    }

    /**
     * 推荐商品列表请求的回调
     */
    class getRecommendListListener implements IRemoteBaseListener {

        @Override
        public void onSuccess(int id, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        	// The progress view is hidden first so that the early returns below do not leave it
        	// showing.
        	mProgress.setVisibility(View.GONE);
        	
            // A missing body or data object returns without calling bindData, so neither the list
            // nor the no-data view appears.
            if (baseOutDo == null) {
                return;
            }
            RecommendQueryResponseData data = ((RecommendQueryResponse) baseOutDo).getData();
            if (data == null) {
                return;
            }

            // A null or empty list from the server goes on to bindData, which shows the no-data
            // view.
            mItems = data.getList();
            bindData(mItems);

        }

        @Override
        public void onSystemError(int id, MtopResponse mtopResponse, Object o) {
        	// System errors get the same toast and progress handling as business errors.
        	onError(id, mtopResponse, o);
        	

        }
        

        @Override
        public void onError(int id, MtopResponse mtopResponse, Object o) {
        	Toast.makeText(getApplicationContext(), "服务器在偷懒，请稍后再试。", Toast.LENGTH_LONG).show();
        	mProgress.setVisibility(View.GONE);
        }
        

    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int firstVisiblePosition = view.getFirstVisiblePosition();
		int lastVisiblePosition = view.getLastVisiblePosition();
		
		// If the finger was released above where it went down (for example, mY1 500 and mY2 200
		// gives -300) and the last item is visible, the overlay is hidden. A downward swipe with
		// the first item visible shows it again. Equal Y values leave the overlay as it is.
		if(mY2-mY1<0&&mItems!=null&&lastVisiblePosition == mItems.size()-1){//向上滑动，并且是最后一项 
		    mTransparentLayout.setVisibility(View.GONE);
		    
		}else if(mY2-mY1>0&&firstVisiblePosition==0){//向下滑动，并且第一项在可见区域
			mTransparentLayout.setVisibility(View.VISIBLE);
		}
		
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
	//触摸事件处理类
	class RecommendTouchListener implements View.OnTouchListener{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int id = v.getId();
			if(id == R.id.recommended_goods){
				switch (event.getAction()) {// 获取并判断用户的点击事件
		            case MotionEvent.ACTION_DOWN:// 按下屏幕
		        	    mY1=event.getY();
		                break;
		            case MotionEvent.ACTION_UP:// 离开屏幕  
		        	    mY2 = event.getY(); 
		                break;
		            default:
		                break;
		        }
				// The coordinates are only recorded here, and the event is still passed to the
				// list itself, so scrolling and item taps keep working. Its result is returned as
				// this listener's result.
				return mListView.onTouchEvent(event);
			}else if(id == R.id.goods_recommend_close){
			    finish();
				overridePendingTransition(0, R.anim.scancode_barcode_recommend_popdown);
			}
			return false;
		}
		
	}
}
