/*
 * Shows the shop's goods list with a category and a price drop-down filter, and acts as the view
 * half of a presenter pair. onCreate builds the widgets, loads the open and close icons and
 * colours, hands them to ShopManage_presenter_impl and starts it; the presenter then calls back
 * into the setters and show/hide methods here. Row actions from the list adapter, the resale
 * button, the two filter headers and pull or scroll gestures are all forwarded to the presenter. A
 * broadcast with action "RefreshShopManage" restarts the presenter's load, and the receiver is
 * registered in init and unregistered in onDestroy.
 */
package com.landano.hj.hj_my.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.hj_index.adapter.Category_ListAdapter1;
import com.landano.hj.hj_index.adapter.Category_ListAdapter2;
import com.landano.hj.hj_index.adapter.Price_ListAdapter;
import com.landano.hj.hj_my.adapter.ShopManageListAdapter;
import com.landano.hj.hj_my.presenter.impl.ShopManage_presenter_impl;
import com.landano.hj.hj_my.view.ShopManage_view;
import com.landano.hj.ui.BaseAutoActivity;
import com.landano.hj.utils.HJAnimation;
import com.landano.hj.view.GetJsonListener;

public class ShopManage extends BaseAutoActivity implements ShopManage_view {

	private ListView shopmanage_listview;
	private ShopManageListAdapter mAdapter;
	private LinearLayout sortlayout;
	private TextView mResale;

	// 二级列表
	private ListView typelist1, typelist2;
	// 价格筛选
	private ListView goods_sort_listview2;
	// 筛选布局
	private LinearLayout goods_sort_category_layout, goods_sort_price_layout;
	// 筛选图标
	private ImageView imagesort1, imagesort2;
	// 筛选字体
	private TextView typetext, pricetext;
	// 筛选适配器
	private Category_ListAdapter1 mCategoryListAdapter1;
	private Category_ListAdapter2 mCategoryListAdapter2;
	private Price_ListAdapter mPriceListAdapter;
	// 打开/关闭图标
	private Drawable open, close;
	// 打开/关闭字体颜色
	private int opentextcolor, closetextcolor;
	// 遮罩层
	private TextView shadow;
	private ShopManage_presenter_impl mPresenter;

	/**
	 * Reruns the presenter's start-up load when another screen broadcasts "RefreshShopManage";
	 * that is the only action registered for it.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("RefreshShopManage")) {
				mPresenter.onCreate();
			}
		}
	};

	@Override
	public void onCreate() {
		// init must run first because it creates the views and adapters that the presenter's
		// callbacks write into.
		init();
		open = getResources().getDrawable(R.drawable.hjq_my__sort);
		close = getResources().getDrawable(R.drawable.hjq_my__close);
		closetextcolor = getResources().getColor(R.color.w999999);
		opentextcolor = getResources().getColor(R.color.w666666);
		// The presenter gets both icon and colour pairs so it can switch the filter headers
		// between open and closed looks through changeCategoryWindow and changePriceWindow.
		mPresenter = new ShopManage_presenter_impl(this, close, open,
				closetextcolor, opentextcolor);
		mPresenter.onCreate();
	}

	@Override
	public int setContentViews() {
		return R.layout.shopmanage;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in init.
		unregisterReceiver(broadcastReceiver);
	}

	private void init() {
		setBack();
		setTitles("店铺管理");
		// 右边添加字体
		mResale = setRightText("我的转售");
		IntentFilter filter = new IntentFilter();
		filter.addAction("RefreshShopManage");
		registerReceiver(broadcastReceiver, filter);

		shopmanage_listview = (ListView) findViewById(R.id.shopmanage_listview);
		mAdapter = new ShopManageListAdapter(this);
		shopmanage_listview.setAdapter(mAdapter);
		mAdapter.setMoreData(this);
		// Rows report actions as JSON: type "delete" deletes the product, and any other type sells
		// it, both keyed by product_id.
		mAdapter.setGetJsonListener(new GetJsonListener() {
			@Override
			public void getJson(JSONObject jsonObject) {
				if (jsonObject.getString("type").equals("delete")) {
					mPresenter.deleteGoods(jsonObject.getString("product_id"));
				} else {
					mPresenter.sellGoods(jsonObject.getString("product_id"));
				}
			}
		});
		// 点击我的转售
		mResale.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 显示加载提示
				showLoadView();
				// The other list starts from its first page.
				mPresenter.setPage(1);
				// The button's own trimmed label is passed with the current product lists to the
				// list request.
				mPresenter.getMyShopList(mPresenter.getProductLists(), mResale
						.getText().toString().trim());
			}
		});

		// 筛选
		goods_sort_category_layout = (LinearLayout) findViewById(R.id.goods_sort_category_layout);
		typetext = (TextView) findViewById(R.id.typetext);
		imagesort1 = (ImageView) findViewById(R.id.imagesort1);
		sortlayout = (LinearLayout) findViewById(R.id.sortlayout);
		typelist1 = (ListView) findViewById(R.id.typelist1);
		typelist2 = (ListView) findViewById(R.id.typelist2);
		mCategoryListAdapter1 = new Category_ListAdapter1(this);
		mCategoryListAdapter2 = new Category_ListAdapter2(this);
		typelist1.setAdapter(mCategoryListAdapter1);
		typelist2.setAdapter(mCategoryListAdapter2);
		goods_sort_category_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The header text colour serves as the open or closed state handed to the
				// presenter; changeCategoryWindow and closeAllType set it to one of the two
				// colours.
				mPresenter
						.getCategoryJson(typetext.getCurrentTextColor());
			}
		});

		goods_sort_price_layout = (LinearLayout) findViewById(R.id.goods_sort_price_layout);
		pricetext = (TextView) findViewById(R.id.pricetext);
		imagesort2 = (ImageView) findViewById(R.id.imagesort2);
		goods_sort_listview2 = (ListView) findViewById(R.id.goods_sort_listview2);
		mPriceListAdapter = new Price_ListAdapter(this);
		goods_sort_listview2.setAdapter(mPriceListAdapter);
		goods_sort_price_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// As with the category header, the price text colour tells the presenter which
				// state the price list is in.
				mPresenter
						.getPriceJson(pricetext.getCurrentTextColor());
			}
		});

		shadow = (TextView) findViewById(R.id.shadow);
		// One shadow serves both drop-downs: a tap closes whichever one is showing, checking the
		// category panel first, and resets that header to the closed icon and colour.
		shadow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (sortlayout.getVisibility() == View.VISIBLE) {
					hideCategoryWindow();
					changeCategoryWindow(close, closetextcolor);
				} else {
					if (goods_sort_listview2.getVisibility() == View.VISIBLE) {
						hidePriceWindow();
						changePriceWindow(close, closetextcolor);
					}
				}
			}
		});
	}

	@Override
	public void setListData(JSONArray jsonArray) {
		// The null check covers presenter callbacks that arrive before init has created the
		// adapter.
		if (mAdapter != null) {
			mAdapter.setData(jsonArray);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public JSONArray getListData() {
		return mAdapter.getData();
	}

	@Override
	public void onRefresh() {
		// While isHttp() reports true, a pull only stops the swipe indicator; otherwise paging
		// restarts at 1 and the list is requested again.
		if (mPresenter.isHttp()) {
			closeSwipe();
		} else {
			mPresenter.setPage(1);
			mPresenter
					.getMyShopList(mPresenter.getProductLists());
		}
	}

	@Override
	public void onLoadMore() {
		mPresenter.loadMoreList();
	}

	@Override
	public void OnAgainRefresh() {
		// Retry after a load error: the error dialog is dropped and the loading view shown, then
		// the normal refresh path runs.
		hideLoadErrorDialog();
		showLoadView();
		onRefresh();
	}

	@Override
	public void setRightTexts(String text) {
		setRightText(text);
	}

	@Override
	public void closeAllType() {
		// clearAnimation stops any show or hide animation in progress, so both panels disappear at
		// once; the shadow is left as it is.
		sortlayout.clearAnimation();
		sortlayout.setVisibility(View.GONE);
		goods_sort_listview2.clearAnimation();
		goods_sort_listview2.setVisibility(View.GONE);
		imagesort1.setImageDrawable(close);
		typetext.setTextColor(closetextcolor);
		imagesort2.setImageDrawable(close);
		pricetext.setTextColor(closetextcolor);
	}

	@Override
	public void changeCategoryWindow(Drawable icon, int textcolor) {
		imagesort1.setImageDrawable(icon);
		typetext.setTextColor(textcolor);
	}

	@Override
	public void showCategoryWindow() {
		// Each show or hide method attaches the animation before changing visibility: the shadow
		// fades and the panel scales.
		shadow.setAnimation(HJAnimation.ShowAlpha());
		shadow.setVisibility(View.VISIBLE);
		sortlayout.setAnimation(HJAnimation.ShowScale());
		sortlayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideCategoryWindow() {
		shadow.setAnimation(HJAnimation.HideAlpha());
		shadow.setVisibility(View.GONE);
		sortlayout.setAnimation(HJAnimation.HideScale());
		sortlayout.setVisibility(View.GONE);
	}

	@Override
	public void setCategoryGetJson1(GetJsonListener getJsonListener) {
		if (mCategoryListAdapter1 != null) {
			mCategoryListAdapter1.setGetJsonListener(getJsonListener);
		}
	}

	@Override
	public void setCategoryGetJson2(GetJsonListener getJsonListener) {
		if (mCategoryListAdapter2 != null) {
			mCategoryListAdapter2.setGetJsonListener(getJsonListener);
		}
	}

	@Override
	public void setCategoryText(String data) {
		if (typetext != null) {
			typetext.setText(data);
		}
	}

	@Override
	public void setPriceGetJson(GetJsonListener getJsonListener) {
		if (mPriceListAdapter != null) {
			mPriceListAdapter.setGetJsonListener(getJsonListener);
		}
	}

	@Override
	public void setCategoryData1(JSONArray levelone) {
		if (mCategoryListAdapter1 != null) {
			mCategoryListAdapter1.setData(levelone);
			mCategoryListAdapter1.notifyDataSetChanged();
		}
	}

	@Override
	public void setPriceText(String data) {
		if (pricetext != null) {
			pricetext.setText(data);
		}
	}

	@Override
	public void changeCategoryItem(int position) {
		if (mCategoryListAdapter1 != null) {
			// updataView receives the ListView so the adapter can update the row at the given
			// position.
			mCategoryListAdapter1.updataView(position, typelist1);
		}
	}

	@Override
	public void setCategoryData2(JSONArray jsonArray) {
		if (mCategoryListAdapter2 != null) {
			mCategoryListAdapter2.setData(jsonArray);
			mCategoryListAdapter2.notifyDataSetChanged();
		}
	}

	@Override
	public void changePriceWindow(Drawable icon, int textcolor) {
		imagesort2.setImageDrawable(icon);
		pricetext.setTextColor(textcolor);
	}

	@Override
	public void hidePriceWindow() {
		shadow.setAnimation(HJAnimation.HideAlpha());
		shadow.setVisibility(View.GONE);
		goods_sort_listview2.setAnimation(HJAnimation.HideScale());
		goods_sort_listview2.setVisibility(View.GONE);
	}

	@Override
	public void setPriceData(JSONArray priceJson) {
		if (mPriceListAdapter != null) {
			mPriceListAdapter.setData(priceJson);
			mPriceListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showPriceWindow() {
		shadow.setAnimation(HJAnimation.ShowAlpha());
		shadow.setVisibility(View.VISIBLE);
		goods_sort_listview2.setAnimation(HJAnimation.ShowScale());
		goods_sort_listview2.setVisibility(View.VISIBLE);
	}
}
