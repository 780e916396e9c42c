/*
 * Lets the user pick products to recommend for a request: a paged product list, category and price
 * filter dropdowns over a shadow overlay, and a recommend button. onCreate runs init, loads the
 * open and closed header drawables and text colours, gives them to the presenter and starts the
 * load from the launch intent. Header clicks pass the header's current text colour to the
 * presenter. That colour is always one of the two given to it, because only those colours are set
 * by the code here. The presenter drives the screen through the show, hide and change methods
 * below. broadcastRefresh sends the "Refresh" action that BusinessDetail listens for.
 */
package com.landano.hj.hj_goods.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.hj_goods.adapter.BusinessRecommendListAdapter1;
import com.landano.hj.hj_goods.presenter.impl.BusinessRecommend_presenter_impl;
import com.landano.hj.hj_goods.view.BusinessRecommend_view;
import com.landano.hj.hj_index.adapter.Category_ListAdapter1;
import com.landano.hj.hj_index.adapter.Category_ListAdapter2;
import com.landano.hj.hj_index.adapter.Price_ListAdapter;
import com.landano.hj.ui.BaseAutoActivity;
import com.landano.hj.utils.HJAnimation;
import com.landano.hj.view.GetJsonListener;

import java.util.Map;

/**
 * 需求推荐页面
 */
public class BusinessRecommend extends BaseAutoActivity implements BusinessRecommend_view{

    /**
     * The category dropdown is sortlayout, which holds the two category lists typelist1 and
     * typelist2. The price dropdown is goods_sort_listview2.
     */
    private LinearLayout goods_sort_category_layout,goods_sort_price_layout,sortlayout;
    private TextView recommend, typetext, pricetext, shadow;
    private ImageView imagesort1, imagesort2;
    private ListView goods_sort_listview2, typelist1, typelist2,business_recommend_list;

    /**
     * The header arrow drawables for the open and closed states. They are set in onCreate after
     * init, but init's listeners read them only on click, when they are already loaded.
     */
    private Drawable open, close;
    /**
     * The header text colours for the open and closed states. closetextcolor is also the colour
     * closeAllType restores.
     */
    private int opentextcolor, closetextcolor;

    private Category_ListAdapter1 mCategoryListAdapter1;
    private Category_ListAdapter2 mCategoryListAdapter2;
    private Price_ListAdapter mPriceListAdapter;
    private BusinessRecommendListAdapter1 mAdapter;


    private BusinessRecommend_presenter_impl mPresenter;

    @Override
    public void onCreate() {
        init();
        open = getResources().getDrawable(R.drawable.hjq_my__sort);
        close = getResources().getDrawable(R.drawable.hjq_my__close);
        closetextcolor = getResources().getColor(R.color.w999999);
        opentextcolor = getResources().getColor(R.color.w666666);
        // Argument order matters: the closed drawable comes before the open one, and the closed
        // colour before the open colour.
        mPresenter=new BusinessRecommend_presenter_impl(this,close,open,closetextcolor,opentextcolor);
        mPresenter.onCreate(getIntent());
    }

    @Override
    public int setContentViews() {
        return R.layout.business_recommend;
    }

    private void init() {
        setBack();
        business_recommend_list=(ListView) findViewById(R.id.business_recommend_list);
        mAdapter=new BusinessRecommendListAdapter1(this);
        mAdapter.setMoreData(this);
        business_recommend_list.setAdapter(mAdapter);

        recommend = (TextView) findViewById(R.id.recommend);
        recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.Recommend();
            }
        });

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
            public void onClick(View v) {
                // The header's current colour is the colour last set by changeCategoryWindow or
                // closeAllType.
                mPresenter.getCategoryJson(typetext.getCurrentTextColor());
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
            public void onClick(View v) {
               mPresenter.getPriceJson(pricetext.getCurrentTextColor());
            }
        });

        shadow = (TextView) findViewById(R.id.shadow);
        // Tapping the dimmed overlay closes whichever dropdown is open, checking the category
        // panel first, and resets that header to its closed arrow and colour. If neither panel is
        // visible, the tap does nothing.
        shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sortlayout.getVisibility() == View.VISIBLE) {
                    hideCategoryWindow();
                    changeCategoryWindow(close, closetextcolor);
                } else if (goods_sort_listview2.getVisibility() == View.VISIBLE) {
                    hidePriceWindow();
                    changePriceWindow(close, closetextcolor);
                }
            }
        });
    }

    @Override
    public void setListData(JSONArray jsonArray) {
        if (mAdapter!=null){
            mAdapter.setData(jsonArray);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public JSONArray getListData() {
        if (mAdapter!=null){
           return mAdapter.getData();
        }
        return null;
    }

    @Override
    public void onRefresh() {
        // If the presenter reports a request in flight, only the swipe indicator is closed, so a
        // second request is not started. Otherwise paging restarts at page 1 with the presenter's
        // current product list arguments.
        if (mPresenter.isHttp()){
            //如果正在刷新中
            closeSwipe();
        }else{
            //未刷新
            mPresenter.setPage(1);
            mPresenter.getMyShopList(mPresenter.getProductLists());
        }
    }

    @Override
    public void onLoadMore() {
        mPresenter.loadMoreList();
    }

    @Override
    public void OnAgainRefresh() {
        hideLoadErrorDialog();
        showLoadView();
        onRefresh();
    }

    @Override
    public void setRecommendVisibility(int visibility) {
        if (recommend!=null){
            recommend.setVisibility(visibility);
        }
    }

    @Override
    public Map<Integer, JSONObject> getRecommendJsonList() {
        if (mAdapter!=null){
            return mAdapter.getMarkMap();
        }
        return null;
    }

    @Override
    public void broadcastRefresh() {
        // BusinessDetail's receiver reloads on this action and then broadcasts "all_Refresh".
        Intent intent=new Intent("Refresh");
        sendBroadcast(intent);
    }

    @Override
    public void closeAllType() {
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
    public void changeCategoryWindow(Drawable image, int color) {
        imagesort1.setImageDrawable(image);
        typetext.setTextColor(color);
    }

    @Override
    public void showCategoryWindow() {
        // setAnimation schedules the animation for the next draw, so each view's fade or scale
        // plays as its visibility changes.
        shadow.setAnimation(HJAnimation.ShowAlpha());
        shadow.setVisibility(View.VISIBLE);
        sortlayout.setAnimation(HJAnimation.ShowScale());
        sortlayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCategoryWindow() {
        // Hides both the overlay and the category panel with reverse animations. The header arrow
        // and colour are reset separately, through changeCategoryWindow.
        shadow.setAnimation(HJAnimation.HideAlpha());
        shadow.setVisibility(View.GONE);
        sortlayout.setAnimation(HJAnimation.HideScale());
        sortlayout.setVisibility(View.GONE);
    }

    @Override
    public void setCategoryGetJson1(GetJsonListener listener) {
        if (mCategoryListAdapter1!=null){
            // Installs the presenter's callback for picks in the first category list.
            // setCategoryGetJson2 does the same for the second list.
            mCategoryListAdapter1.setGetJsonListener(listener);
        }
    }

    @Override
    public void setCategoryGetJson2(GetJsonListener listener) {
        if (mCategoryListAdapter2!=null){
            mCategoryListAdapter2.setGetJsonListener(listener);
        }
    }

    @Override
    public void setCategoryText(String text) {
        if (typetext!=null){
            typetext.setText(text);
        }
    }

    @Override
    public void setPriceGetJson(GetJsonListener getJsonListener) {
        if (mPriceListAdapter!=null){
            mPriceListAdapter.setGetJsonListener(getJsonListener);
        }
    }

    @Override
    public void setCategoryData1(JSONArray jsonArray) {
        if (mCategoryListAdapter1!=null){
            mCategoryListAdapter1.setData(jsonArray);
            mCategoryListAdapter1.notifyDataSetChanged();
        }
    }

    @Override
    public void setPriceText(String text) {
        if (pricetext!=null){
            pricetext.setText(text);
        }
    }

    @Override
    public void changeCategoryItem(int pos) {
        if (mCategoryListAdapter1!=null){
            // Passes the list view along with the position, so the adapter can update that row in
            // typelist1.
            mCategoryListAdapter1.updataView(pos, typelist1);
        }
    }

    @Override
    public void setCategoryData2(JSONArray jsonArray) {
        if (mCategoryListAdapter2!=null){
            mCategoryListAdapter2.setData(jsonArray);
            mCategoryListAdapter2.notifyDataSetChanged();
        }
    }

    @Override
    public void changePriceWindow(Drawable image, int color) {
        imagesort2.setImageDrawable(image);
        pricetext.setTextColor(color);
    }

    @Override
    public void hidePriceWindow() {
        // Mirrors hideCategoryWindow for the price list. It does not reset the price header, which
        // is changePriceWindow's job.
        shadow.setAnimation(HJAnimation.HideAlpha());
        shadow.setVisibility(View.GONE);
        goods_sort_listview2.setAnimation(HJAnimation.HideScale());
        goods_sort_listview2.setVisibility(View.GONE);
    }

    @Override
    public void setPriceData(JSONArray jsonArray) {
        if (mPriceListAdapter!=null){
            mPriceListAdapter.setData(jsonArray);
            mPriceListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showPriceWindow() {
        // Mirrors showCategoryWindow: the overlay fades in while the price list scales in.
        shadow.setAnimation(HJAnimation.ShowAlpha());
        shadow.setVisibility(View.VISIBLE);
        goods_sort_listview2.setAnimation(HJAnimation.ShowScale());
        goods_sort_listview2.setVisibility(View.VISIBLE);
    }
}
