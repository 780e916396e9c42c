/*
 * Drives a screen that lists the signed-in user's own products, filters them by category, shape
 * and price level, and sends the chosen ones as a recommendation for a lookfor_id taken from the
 * launching Intent. onCreate fires the first list request and loads the category and property-type
 * filter data. The filter listeners are built lazily the first time a dropdown is toggled. Each
 * one changes the shared mProductLists query, resets to page 1 and reloads. All list loads go
 * through getMyShopList, which uses the base class's isHttp flag to ignore calls while one is
 * pending, and which keeps the accumulated pages in mJSONArray.
 */
package com.landano.hj.hj_goods.presenter.impl;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.app.HJApplication;
import com.landano.hj.bean.UserKey;
import com.landano.hj.bean.Users;
import com.landano.hj.db.CacheTab;
import com.landano.hj.db.DBCallback;
import com.landano.hj.hj_goods.model.BusinessRecommend_model;
import com.landano.hj.hj_goods.model.impl.BusinessRecommend_model_impl;
import com.landano.hj.hj_goods.presenter.BusinessRecommend_presenter;
import com.landano.hj.hj_goods.view.BusinessRecommend_view;
import com.landano.hj.http.BaseResult;
import com.landano.hj.http.Httpstatus;
import com.landano.hj.http.bean.GetProductLists;
import com.landano.hj.presenter.BasePresenterImpl;
import com.landano.hj.task.HJCallback;
import com.landano.hj.utils.HJData;
import com.landano.hj.view.GetJsonListener;

import java.util.Map;

public class BusinessRecommend_presenter_impl extends BasePresenterImpl implements BusinessRecommend_presenter {
	private BusinessRecommend_view mView;
	private BusinessRecommend_model mModel;
	private GetProductLists mProductLists;

	/**
	 * Every page loaded so far. It is replaced on page 1 and appended to on later pages, and the
	 * whole list is also cached under MyGetProductList.
	 */
	private JSONArray mJSONArray;

	private JSONArray CategoryJsonList;// 用于储存分类的子属性
	private GetJsonListener CategoryJson1;
	private GetJsonListener CategoryJson2;
	private GetJsonListener PriceJson;
	
	/**
	 * Null when the Intent lacked it or was null, and Recommend then refuses to send.
	 */
	private String lookfor_id;

	/**
	 * Arrow drawables and text colours for the closed and open dropdown states. getCategoryJson
	 * and getPriceJson compare the header's current colour with closetextcolor to decide which way
	 * to toggle.
	 */
	private Drawable closeImage;
	private Drawable openImage;
	private int opentextcolor;
	private int closetextcolor;

	public BusinessRecommend_presenter_impl(BusinessRecommend_view mBusinessRecommend_view,
			Drawable close, Drawable open,int closetext ,int opentext) {
		mView = mBusinessRecommend_view;
		mModel = new BusinessRecommend_model_impl();
		closeImage = close;
		openImage = open;
		closetextcolor = closetext;
		opentextcolor = opentext;
	}

	@Override
	public void onCreate(Intent intent) {
		if(intent!=null){
			lookfor_id = intent.getStringExtra("lookfor_id");
		}
		
		mProductLists = new GetProductLists();
		mProductLists.setWhich(2);
		mProductLists.setSort("desc");//初始化默认为降序
		// The list request starts before the filter data has been read.
		getMyShopList(mProductLists);
		// Lists missing from the cache are fetched and stored; a failed fetch leaves the filter lists empty.
		mModel.getCacheOrHttp("GetCategory", new DBCallback<CacheTab>() {
			@Override
			public void onSuccess(CacheTab cache) {
				getCategoryJson(cache.getJson());
			}

			@Override
			public void onFailure() {

			}
		});
		mModel.getCacheOrHttp("GetPropertyType", new DBCallback<CacheTab>() {
			@Override
			public void onSuccess(CacheTab cache) {
				getPropertyTypeJson(cache.getJson());
			}

			@Override
			public void onFailure() {

			}
		});
	}

	/**
	 * Groups listShape under each listCategory entry by matching hj_ps_whatcategory to hj_pc_sort.
	 * Each group is stored at its category's hj_pc_sort (fastjson's set pads the array up to it).
	 * Shapes that match no category are dropped.
	 */
	public void getCategoryJson(String data) {
		// Rebuilt on each call, so earlier groups are discarded.
		CategoryJsonList = new JSONArray();
		JSONObject json = JSONObject.parseObject(data);
		JSONArray listCategory = json.getJSONArray("listCategory");
		JSONArray listShape = json.getJSONArray("listShape");
		for (int i = 0; i < listCategory.size(); i++) {
			int hj_pc_sort = listCategory.getJSONObject(i).getInteger(
					"hj_pc_sort");
			JSONArray jsonArray = new JSONArray();
			for (int j = 0; j < listShape.size(); j++) {
				JSONObject shapeObject = listShape.getJSONObject(j);
				int hj_ps_whatcategory = shapeObject
						.getInteger("hj_ps_whatcategory");
				if (hj_ps_whatcategory == hj_pc_sort) {
					jsonArray.add(shapeObject);
					// Removing the matched shape and stepping j back stops the element that slid
					// into slot j from being skipped. It also shrinks listShape, so later
					// categories scan fewer entries; listShape is consumed as it goes.
					listShape.remove(j);
					j--;
				}
			}
			CategoryJsonList.set(hj_pc_sort, jsonArray);
		}
		// Only the top-level categories go to the view; the shape groups wait in CategoryJsonList
		// until a category is clicked.
		mView.setCategoryData1(listCategory);
	}

	public void getPropertyTypeJson(String data) {
		// The first element of the ptypes array is used as the price-level list.
		JSONArray price = HJData.GetPropertyType(data, "ptypes")
				.getJSONArray("ptypes").getJSONArray(0);
		mView.setPriceData(price);
	}

	@Override
	public void getMyShopList(final GetProductLists getProductLists) {
		final UserKey userKey = HJApplication.getUserKey();
		final Users users = HJApplication.getUsers();
		// A call made while a request is in flight is dropped. setHttp(true) marks this one as
		// running until the success path, Failure or the not-logged-in branch clears it.
		if (!isHttp()) {
			setHttp(true);
			if (users != null && userKey != null) {
				mModel.GetProductList(getProductLists,
						userKey.getAccess_token(), "user", users.getUser_id(),
						getPage(), getCount(), new Httpstatus() {
							@Override
							public void onSuccess(BaseResult result) {
								String data = result.getValues();
								JSONObject json = JSONObject
										.parseObject(data);
								JSONArray list = json == null ? null : json.getJSONArray("list");
								if (list == null || list.size() == 0) {
									// A chosen category (not the unset -99) gets the "no products
									// in this class" message and an emptied list.
									if (getProductLists.getCategory() != -99) {
										mView.showMsgs("您没这一类的产品！");
										mView.setListData(new JSONArray());
										Failure();
									} else {
										mView.showMsgs("您还没有产品！");
										Failure();
									}
								} else {
									setHasmore(json.getBoolean("hasmore"));

									// Page 1 replaces the list, as after a new filter or refresh,
									// while later pages extend it.
									if (getPage() == 1) {
										mJSONArray = list;
									} else if (getPage() >= 2) {
										mJSONArray.addAll(list);
									}
									mView.setListData(mJSONArray);
									setHttp(false);
									// Both the list flag and the base class's other request flag
									// must be clear before the loading and error views are hidden.
									if (!isHttp() && !isMyHttp()) {
										mView.hideLoadView();
										mView.hideLoadErrorDialog();
									}
									mView.closeSwipe();
									String caches = mJSONArray
											.toJSONString();
									// The whole accumulated list is stored, not just this page.
									// The outcome of the cache write is ignored.
									mModel.setCache("MyGetProductList",
											caches, new HJCallback() {
												@Override
												public void onSuccess() {

												}

												@Override
												public void onFailure() {

												}
											});
								}
							}

							@Override
							public void onFailure(BaseResult result) {
								mView.showMsgs("onFailure:"
										+ result.getError());
								Failure();
							}
						});
			} else {
				mView.hideLoadView();
				mView.closeSwipe();
				mView.showMsgs("您还没登录!");
				// The error dialog appears only when there is no list at all, neither here nor in
				// the view.
				if (mJSONArray == null && mView.getListData() == null) {
					mView.showLoadErrorDialog();
				}
				setHttp(false);
			}
		}
	}

	@Override
	public void getCategoryJson(int textcolors) {
		// The header colour gives the current state: the closed colour means open it, after
		// closing any other dropdown, and any other colour means close it.
		if (textcolors == closetextcolor) {
			mView.closeAllType();
			mView.changeCategoryWindow(openImage, opentextcolor);
			mView.showCategoryWindow();
		} else {
			mView.changeCategoryWindow(closeImage, closetextcolor);
			mView.hideCategoryWindow();
		}
		// Listeners are created once and handed to the view on the first toggle. Later toggles
		// reuse them, and they read mProductLists and CategoryJsonList at click time.
		if (CategoryJson1 == null) {
			CategoryJson1 = new GetJsonListener() {
				@Override
				public void getJson(JSONObject jsonObject) {
					int productcategory_id = jsonObject // 点击的
							.getInteger("productcategory_id");
					if (productcategory_id == 0) {// 说明要选不限
						mProductLists.setCategory(-99);
						mProductLists.setShape(-99);// 不限就是-99
						mView.showLoadView();// 加载中
						setPage(1);
						getMyShopList(mProductLists);
						// The second-level list is cleared because "no limit" has no shapes under
						// it.
						mView.setCategoryData2(new JSONArray());
						mView.changeCategoryItem(jsonObject
								.getInteger("position"));
						mView.hideCategoryWindow();
						mView.changeCategoryWindow(closeImage, closetextcolor);
						mView.setCategoryText("类别");
					} else {// 选类别
						// Choosing a category only opens its shape list; no reload happens until a
						// shape is picked through CategoryJson2.
						mProductLists.setCategory(productcategory_id);// 设置选中的类别
						
						// CategoryJsonList is keyed by hj_pc_sort.
						JSONArray jsonArray = CategoryJsonList
								.getJSONArray(jsonObject
										.getInteger("hj_pc_sort"));
						mView.changeCategoryItem(jsonObject
								.getInteger("position"));
						mView.setCategoryText(jsonObject
								.getString("hj_pc_name"));
						mView.setCategoryData2(jsonArray);
					}
				}
			};
			mView.setCategoryGetJson1(CategoryJson1);
		}
		if (CategoryJson2 == null) {
			CategoryJson2 = new GetJsonListener() {
				@Override
				public void getJson(JSONObject jsonObject) {
					int shape_id = jsonObject.getInteger("shape_id");
					mProductLists.setShape(shape_id);
					mView.showLoadView();// 加载中
					setPage(1);
					getMyShopList(mProductLists);
					mView.hideCategoryWindow();
					mView.changeCategoryWindow(closeImage, closetextcolor);
					// The "no limit" shape keeps the category name already shown in the header.
					if (!jsonObject.getString("hj_ps_name").equals("不限")) {
						mView.setCategoryText(jsonObject.getString("hj_ps_name"));
					}
				}
			};
			mView.setCategoryGetJson2(CategoryJson2);
		}
	}

	@Override
	public void getPriceJson(int textcolors) {
		if (textcolors == closetextcolor) {
			mView.closeAllType();
			mView.changePriceWindow(openImage, opentextcolor);
			mView.showPriceWindow();
		} else {
			mView.changePriceWindow(closeImage, closetextcolor);
			mView.hidePriceWindow();
		}
		if (PriceJson == null) {
			PriceJson = new GetJsonListener() {
				@Override
				public void getJson(JSONObject jsonObject) {
					int property_id = jsonObject.getInteger("property_id");
					mProductLists.setPricelevel(property_id);
					mView.showLoadView();// 加载中
					setPage(1);
					getMyShopList(mProductLists);
					mView.hidePriceWindow();
					mView.changePriceWindow(closeImage, closetextcolor);
					String hj_pp_name = jsonObject.getString("hj_pp_name");
					// The "no limit" price puts the default header label back.
					if(hj_pp_name.equals("不限")){
						hj_pp_name = "价格";
					}
					mView.setPriceText(hj_pp_name);
				}
			};
			mView.setPriceGetJson(PriceJson);
		}
	}

	@Override
	public void loadMoreList() {
		if (!isHttp()) {
			if (mJSONArray != null) {
				if (!isHasmore()) {
					mView.showMsgs("没有更多的数据了！");
				} else {
					// The page is recomputed from the number of rows held rather than incremented.
					// With count 10 and 25 rows loaded, 25/10 = 2, so page 3 is requested next.
					setPage(mJSONArray.size() / getCount());
					setPage(getPage() + 1);
					getMyShopList(mProductLists);
				}
			} else {
				// mJSONArray is still null, so the first page has not arrived yet.
				mView.showMsgs("加载中，请稍等..");
			}
		}
	}
	
	public GetProductLists getProductLists() {
		return mProductLists;
	}

	@Override
	public void Recommend() {
		// Without the id read in onCreate there is nothing to reply to.
		if(lookfor_id == null){
			mView.showMsgs("找不到推荐编号!");
			return;
		}
		final UserKey userKey = HJApplication.getUserKey();
		final Users users = HJApplication.getUsers();
		if(userKey != null && users != null){
			// Only the map's values are sent, as the product_id of each selected item; the keys
			// are not used.
			Map<Integer,JSONObject> map = mView.getRecommendJsonList();
			if(map.size() == 0){
				mView.showMsgs("请选择要推荐的产品!");
			}else{
				JSONArray jsonArray = new JSONArray();
				for (JSONObject object : map.values()) {
					int product_id = object.getInteger("product_id");
					jsonArray.add(product_id);
				}
				// The recommend control stays hidden while the request runs, which blocks a second
				// submit. Both callbacks show it again.
				mView.setRecommendVisibility(View.GONE);
				mView.showLoadView();
				mModel.ResponseLookFor(userKey.getAccess_token(), jsonArray, lookfor_id, new Httpstatus() {
					@Override
					public void onSuccess(BaseResult result) {
						mView.hideLoadView();
						mView.hideLoadErrorDialog();
						mView.closeSwipe();
						mView.showMsgs("推荐成功!");
						mView.broadcastRefresh();
						mView.setRecommendVisibility(View.VISIBLE);
						// On success the view is told to broadcast a refresh before it closes.
						mView.finish_();
					}
					
					@Override
					public void onFailure(BaseResult result) {
						mView.closeSwipe();
						mView.hideLoadView();
						mView.showMsgs("推荐失败!");
						mView.setRecommendVisibility(View.VISIBLE);
					}
				});
			}
		}else{
			mView.showMsgs("您还没有登录!");
		}
	}

	/**
	 * Shared ending for empty and failed list loads. It stops the spinners and shows the error
	 * dialog only when nothing has ever loaded. It also releases the request flag so the next
	 * getMyShopList can run.
	 */
	private void Failure() {
		mView.closeSwipe();
		mView.hideLoadView();
		if (mJSONArray == null && mView.getListData() == null) {
			mView.showLoadErrorDialog();
		}
		setHttp(false);
	}
}
