/*
 * Shows the saved scan history as a list and opens an entry when it is tapped. onCreate wires the
 * list's click handler and the back and clear buttons, then loadHistory reads the stored ScanList
 * on a background thread and builds one HistoryItem per ScanDo for ListViewAdapter. The click
 * handler reads scanList while the adapter renders listItems. Both are filled together in
 * onPostExecute and in the same order, so a row position picks the same ScanDo in each. The
 * resumed flag is set in onResume and cleared in onPause, and it gates navigation from
 * asynchronous callbacks.
 */
package com.taobao.taobao.scancode.history.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.taobao.util.NetWork;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.android.scancode.common.object.ScancodeType;
import com.taobao.android.scancode.common.util.Scancode;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.tao.BaseActivity;
import com.taobao.tao.util.ImageStrategyDecider;
import com.taobao.taobao.scancode.barcode.business.GetMedicineUrlBussiness;
import com.taobao.taobao.scancode.gateway.util.UrlModifyAdapter;
import com.taobao.taobao.scancode.history.object.Product;
import com.taobao.taobao.scancode.history.object.ScanDo;
import com.taobao.taobao.scancode.history.object.ScanList;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;

import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.R;
import unnamed.ToastHelper;
import unnamed.RemoteConfig;
import unnamed.ImageLoader;
import unnamed.AppLinkHandler;
import unnamed.HistoryCache;
import unnamed.HistoryItem;
import unnamed.HistoryStore;
import unnamed.UrlPolicy;
import unnamed.ShortLinkUtil;
import unnamed.UrlParamAppender;
import unnamed.DebugUtils;

public class ScanHistoryActivity extends BaseActivity {

	/**
	 * The adapter stays null until loading succeeds, and confirming a clear sets it back to null.
	 */
	private ListView historyListView;

	/**
	 * Built in loadHistory with one wrapper per ScanDo, in the same order as scanList.getList().
	 * ListViewAdapter reads this list directly.
	 */
	private List<HistoryItem> listItems;

	/**
	 * Holds the last loaded history and stays null until the background load returns a non-null
	 * list. The click handler indexes into it by row position.
	 */
	private ScanList scanList;

	private HistoryCache historyCache;
	private UrlModifyAdapter urlModifyAdapter = new UrlModifyAdapter();
	/**
	 * True between onResume and onPause. Short-link and URL-modify callbacks check it, so
	 * navigation only starts while the screen is in the foreground.
	 */
	private boolean resumed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_history_list);
		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}

		historyCache = new HistoryCache(getApplicationContext());
		historyListView = (ListView) findViewById(R.id.lv_historyList);
		historyListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					// Logs a click only for a non-negative type and non-empty content. Type 1
					// counts as a barcode, split into medicine or product by
					// Scancode.isMedicneCode, and any other type is logged as QR. For example,
					// type 1 with a medicine code sends "type=medicine".
					private void handleHistoryClickUT(final int historyType,
							final String content) {
						if (historyType >= 0
								&& !TextUtils.isEmpty(content)) {
							final ScancodeType scancodeType;
							if (historyType == 1) {
								if (Scancode.isMedicneCode(content)) {
									scancodeType = ScancodeType.MEDICINE;
								} else {
									scancodeType = ScancodeType.PRODUCT;
								}
							} else {
								scancodeType = ScancodeType.QR;
							}
							TBS.Adv.ctrlClickedOnPage("HuoyanHistory", CT.Button, "HistoryClick", "content="+content,"type="+ scancodeType.name().toLowerCase(Locale.getDefault()));
						}
					}

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Guards against a tap before the load has finished and against a position
						// past the end of the loaded list.
						if (ScanHistoryActivity.this.scanList != null
								&& ScanHistoryActivity.this.scanList.getList() != null
								&& ScanHistoryActivity.this.scanList.getList()
										.size() > position) {

							final ScanDo sd = ScanHistoryActivity.this.scanList
									.getList().get(position);
							boolean netAvailable = NetWork
									.isNetworkAvailable(ScanHistoryActivity.this);

							// The device is online now but the entry was saved offline. The entry
							// is marked online and persisted through HistoryStore.update. The
							// adapter's item is also flagged and refreshed, so the row drops its
							// offline mark and description.
							if (netAvailable && !sd.isNetworkAvailable()) {
								// 重新设置为有网络
								sd.setNetworkAvailable(true);
								HistoryStore.update(
										ScanHistoryActivity.this.getApplication(),
										sd);
								BaseAdapter adapter = (BaseAdapter) historyListView
										.getAdapter();
								// Checking against the adapter's count keeps getItem inside range.
								if (position < adapter.getCount()) {
									HistoryItem item = (HistoryItem) adapter
											.getItem(position);
									((ScanDo) item.getData()).setNetworkAvailable(true);
									item.setUpdated(true);
									adapter.notifyDataSetChanged();
								}
							}
							Product product = sd.getProduct();
							String tempResult = sd.getLink();

							if (!TextUtils.isEmpty(tempResult)) {

								if (!netAvailable) {
									if ((sd.getType() == 1)
											|| (tempResult
													.startsWith("http://"))
											|| (tempResult
													.startsWith("https://"))
											|| (tempResult.startsWith("www."))
											|| (tempResult.startsWith("wap."))) {
										ToastHelper
												.show(getLayoutInflater(),
														ScanHistoryActivity.this.getApplicationContext(),
														ScanHistoryActivity.this
																.getResources()
																.getString(
																		R.string.scancode_no_network));
										return;
									}
								}

								handleHistoryClickUT(sd.getType(), tempResult);
								//入口埋点：点击了一个历史结果，code=条形码 、qr=二维码
								if (sd.getType() == 1) {
									// codeType comes from the product when one is known, otherwise
									// 2 for a medicine code and 1 for anything else. For example,
									// no product and a link that passes isMedicneCode gives 2,
									// which takes the medicine lookup below.
									int codeType = 1;
									if (product != null) {
										codeType = product.getType();
									} else {
										if (Scancode.isMedicneCode(sd.getLink())) {
											codeType = 2;
										} else {
											codeType = 1;
										}
									}

									if (sd.isNetworkAvailable()) {

										if (codeType == 1) {

											// Product barcodes go straight to the history cache
											// with no extra URL.
											historyCache.showResult(tempResult, codeType, null);
										} else {

											// Medicine codes first need a URL from the server. On
											// success showResult is called with type 3 and that
											// URL, and on failure a server-error toast is shown.
											// handleMedicine starts the request.
											GetMedicineUrlBussiness getMedicineUrlBussiness = new GetMedicineUrlBussiness(
													new GetMedicineUrlBussiness.Listener() {

														@Override
														public void onSuccess(String url) {
															historyCache.showResult(
																	sd.getLink(),
																	3, url);

														}

														@Override
														public void onFailure() {
															ToastHelper.show(
																	getLayoutInflater(),
																	getApplicationContext(),
																	getResources()
																			.getString(
																					R.string.scancode_server_error));
														}
													}, tempResult);

											getMedicineUrlBussiness
													.handleMedicine();
										}
									}

								} else {
									// Web-like links are rewritten and opened, and any other text
									// is shown in a dialog instead.
									if ((tempResult.startsWith("http://"))
											|| (tempResult
													.startsWith("https://"))
											|| (tempResult.startsWith("www."))
											|| (tempResult.startsWith("wap."))) {
										try {
											// Remote config supplies a '|'-separated host list.
											// The empty default skips the host rewrite entirely.
											String hostReplaceList = RemoteConfig
													.getInstance()
													.getConfig(
															"android_scancode_client",
															"host_switch_list",
															"");
											boolean replace = false;
											if (!TextUtils
													.isEmpty(hostReplaceList)) {
												URL tmpUrl = new URL((tempResult.startsWith("www.") || tempResult.startsWith("wap.")) ? "http://" + tempResult : tempResult);
												String host = tmpUrl.getHost();
												String[] hosts = hostReplaceList
														.split("\\|");
												// Hosts match exactly but ignoring case, and the
												// first match ends the loop.
												for (String rhost : hosts) {
													if (rhost
															.equalsIgnoreCase(host)) {
														replace = true;
														break;
													}
												}
												if (replace) {
													tempResult = UrlPolicy
															.replaceHost(tempResult, host,
																	"b.link.example");
												}
											}
											// Tags the link as opened from scan history before any
											// handler sees it.
											tempResult = UrlParamAppender
													.append(tempResult,
															"_tbScancodeApproach_=scanHistory");
											// When the link is handled as an app link, the method
											// stops here without navigating.
											if (AppLinkHandler
													.handle(getApplicationContext(),
															tempResult)) {
												return;
											}
											// Short links are resolved first. Both the success and
											// failure callbacks navigate to the url they receive,
											// but only while the activity is resumed.
											if (ShortLinkUtil.isShortLink(tempResult)) {
												ShortLinkUtil
														.resolve(tempResult,
																new ShortLinkUtil.ShortLinkCallback() {
																	@Override
																	public void onResolved(
																			String url) {
																		if (resumed) {
																			Nav.from(
																					ScanHistoryActivity.this
																							.getApplicationContext())
																					.toUri(url);
																		}
																	}

																	@Override
																	public void onResolveFailed(
																			String url) {

																		if (resumed) {
																			Nav.from(
																					ScanHistoryActivity.this
																							.getApplicationContext())
																					.toUri(url);
																		}

																	}
																});
											} else {
												// All other links pass through urlModifyAdapter, and
												// the result is opened only while resumed. A
												// throwable during navigation is printed and
												// swallowed.
												urlModifyAdapter
														.modify(tempResult,
																new UrlModifyAdapter.Callback() {
																	@Override
																	public void onModified(
																			String url) {
																		try {
																			if (resumed) {
																				Nav.from(
																						ScanHistoryActivity.this
																								.getApplicationContext())
																						.toUri(url);
																			}
																		} catch (Throwable e) {
																			e.printStackTrace();
																		}
																	}
																});
											}
											if (DebugUtils.isDebug()) {
												Log.d("wtf", "onItemClick link = " + tempResult);
											}
										} catch (Exception e) {
											if (DebugUtils.isDebug()) {
												Log.d("wtf", "onItemClick e = " + e.toString());
											}
										}

									} else {
										// Non-web text is shown as the message of a cancellable
										// dialog.
										TBMaterialDialog.Builder builder = new TBMaterialDialog.Builder(ScanHistoryActivity.this);
										TBMaterialDialog dialog = builder.build();
										dialog.setCancelable(true);
										dialog.setMessage(tempResult);
										dialog.setCanceledOnTouchOutside(true);
										dialog.show();
									}
								}
							}
						}
					}
				});
		// Loading starts after the click listener is attached. Taps before the load finishes hit
		// the null scanList check.
		loadHistory();

		View backView = findViewById(R.id.kakalib_button_nav_left);
		if (backView != null) {
			backView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ScanHistoryActivity.this.finish();
				}
			});
		}
		View clearView = findViewById(R.id.btn_clear);
		if (clearView != null) {
			clearView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// With no adapter, either nothing has loaded or history was already cleared,
					// so no confirmation is shown.
					if (historyListView.getAdapter() == null) {
						return;
					}
					View alertView = getLayoutInflater().inflate(
							R.layout.scancode_gateway_delete_history_alert, null);
					TBMaterialDialog.Builder alertBuilder = new TBMaterialDialog.Builder(
							ScanHistoryActivity.this).customView(alertView, false);
					final TBMaterialDialog alert = alertBuilder.build();
					alertView.findViewById(R.id.btn_confirm).setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Confirming wipes the stored history and detaches the
									// adapter, so the list shows no rows.
									HistoryStore
											.clear(ScanHistoryActivity.this
													.getApplication());
									historyListView.setAdapter(null);
									alert.dismiss();
								}
							});

					alertView.findViewById(R.id.btn_cancel).setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									alert.dismiss();
								}
							});

					alert.show();
				}
			});
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Clears urlModifyAdapter each time the activity stops.
		urlModifyAdapter.clear();
	}

	@Override
    public void onResume() {
        resumed = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    private void loadHistory() {

		// The stored history is read off the UI thread, and the list is built and attached back on
		// the UI thread in onPostExecute.
		new AsyncTask<Void, Void, ScanList>() {

			@Override
			protected ScanList doInBackground(Void... params) {
				return HistoryStore.load(getApplication());
			}

			@Override
			protected void onPostExecute(ScanList list) {
				// A null list or a null inner list leaves the adapter unset, so the screen stays
				// empty and the clear button does nothing.
				if (list != null && list.getList() != null) {
					ScanHistoryActivity.this.scanList = list;
					listItems = new ArrayList<HistoryItem>(list.getList()
							.size());
					for (ScanDo sd : list.getList()) {
						HistoryItem item = new HistoryItem();
						item.setData(sd);
						listItems.add(item);
					}
					ListViewAdapter adapter = new ListViewAdapter(
							getActivity());
					historyListView.setAdapter(adapter);
				}
			}

		}.execute();
	}

	/**
	 * Reads the outer listItems, so it is only created after listItems has been filled.
	 */
	class ListViewAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;

		public ListViewAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return listItems.size();
		}

		@Override
		public Object getItem(int position) {
			return listItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// A new row inflates its views once and caches them in a ViewHolder tag, and recycled
			// rows reuse that holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.scan_history_listitem,
						null);
				holder.image = (ImageView) convertView.findViewById(R.id.imgv_image);
				holder.mark = (ImageView) convertView.findViewById(R.id.imgv_mark);
				holder.title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.link = (TextView) convertView.findViewById(R.id.tv_link);
				holder.desc = (TextView) convertView.findViewById(R.id.tv_desc);
				holder.time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.priceLayout = convertView.findViewById(R.id.ll_price);
				holder.price = (TextView) convertView
						.findViewById(R.id.tv_price);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			HistoryItem item = listItems.get(position);
			ScanDo sd = (ScanDo) item.getData();
			if (sd != null) {
				// Reset on every bind because a recycled row may have been switched to three lines
				// by a text entry.
				holder.link.setSingleLine(true);
				// Image codes 0, 1 and 3 pick an icon plus a mark, showing bg when online and the
				// wifi icon when offline. Code 2 is text and shows up to three lines of the link.
				if (sd.getImage() == 0) {
					holder.image
							.setImageResource(R.drawable.tb_picture_history_tao);
					holder.mark
							.setImageResource(sd.isNetworkAvailable() ? R.drawable.bg
									: R.drawable.scan_code_icon_wifi);
				} else if (sd.getImage() == 1) {
					holder.image
							.setImageResource(R.drawable.tb_picture_history_earth);
					holder.mark
							.setImageResource(sd.isNetworkAvailable() ? R.drawable.bg
									: R.drawable.scan_code_icon_wifi);
				} else if (sd.getImage() == 2) {
					holder.image
							.setImageResource(R.drawable.tb_picture_history_text);
					holder.link.setSingleLine(false);
					holder.link.setMaxLines(3);
				} else if (sd.getImage() == 3) {
					holder.image
							.setImageResource(R.drawable.tb_picture_history_tm);
					holder.mark
							.setImageResource(sd.isNetworkAvailable() ? R.drawable.bg
									: R.drawable.scan_code_icon_wifi);
				}

				holder.title.setText(sd.getTitle());
				holder.link.setText(sd.getLink());
				holder.desc.setText(sd.getDesc());

				// Elapsed whole days since the scan, computed from milliseconds and truncated. For
				// example, 36 hours gives 1.5 and then 1, which uses the "before" string. Twenty
				// hours gives 0, which shows the today string, as does a negative result.
				float days = (new Date().getTime() - sd.getTime()) / 1000F
						/ 60F / 60F / 24F;
				int daysInt = (int) days;
				if (daysInt > 0) {
					holder.time.setText(getResources()
							.getString(R.string.scancode_history_item_time_before, String.valueOf(daysInt)));
				} else {
					holder.time.setText(getResources().getString(R.string.scancode_history_item_time_today));
				}
				// A known product replaces the title with the product title, shows its price and
				// hides the link.
				if (sd.getProduct() != null) {
					holder.title.setText(sd.getProduct().getTitle());
					holder.priceLayout.setVisibility(View.VISIBLE);
					holder.price.setText(sd.getProduct().getPrice());
					holder.link.setVisibility(View.GONE);
				} else {
					holder.priceLayout.setVisibility(View.GONE);
					holder.link.setVisibility(View.VISIBLE);
				}

				if (!sd.isNetworkAvailable()) {
					holder.desc.setVisibility(View.VISIBLE);
				} else {
					holder.desc.setVisibility(View.GONE);
				}

				// For barcode entries, a product picture is loaded at 160x160 when one exists. A
				// product whose type is not 1 also hides its price, and the drugs icon is used
				// when there is no picture. Without a product, the medicine check picks the drugs
				// or tao icon.
				if (sd.getType() == 1) {
					if (sd.getProduct() != null) {
						if (sd.getProduct().getType() == 1
								&& sd.getProduct().getPic() != null) {
							String finalUrl = ImageStrategyDecider
									.decideUrl(sd.getProduct().getPic(), 160,
											160, null);
							ImageLoader.getInstance().load(finalUrl).into(
									holder.image);
						} else {
							holder.priceLayout.setVisibility(View.GONE);
							if (sd.getProduct().getPic() != null) {
								String finalUrl = ImageStrategyDecider
										.decideUrl(sd.getProduct().getPic(),
												160, 160, null);
								ImageLoader.getInstance().load(finalUrl).into(
										holder.image);
							} else {
								holder.image
										.setImageResource(R.drawable.tb_picture_history_drugs);
							}
						}
					} else {
						if (Scancode.isMedicneCode(sd.getLink())) {
							holder.priceLayout.setVisibility(View.GONE);
							holder.image
									.setImageResource(R.drawable.tb_picture_history_drugs);
						} else {
							holder.image
									.setImageResource(R.drawable.tb_picture_history_tao);
						}
					}
				}
			}

			return convertView;
		}

	}

	/**
	 * Caches a row's child views so binding avoids repeated findViewById calls.
	 */
	static class ViewHolder {

		public ImageView image;
		public ImageView mark;
		public TextView title;
		public TextView link;
		public TextView desc;
		public TextView time;
		public View priceLayout;
		public TextView price;

	}
}
