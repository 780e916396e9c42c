/*
 * Shows goods in a two-column grid with four filter headers (type, category, price, more), each
 * opening its own dropdown panel over one shared shadow overlay. A header click goes to
 * Resale_presenter_impl with that header's current text colour. The presenter, built with both
 * icons and both colours, drives the panels through the show, hide and change methods of
 * Resale_view. Lists and labels reach the screen only through the setter methods, which fill
 * adapters built in init(). init() must run before the presenter is created, because the closed
 * icon is read from a view that init() looks up.
 */
package com.landano.hj.hj_index.activity;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.hj_goods.adapter.Resale_RecyclerAdapter;
import com.landano.hj.hj_index.adapter.Category_ListAdapter1;
import com.landano.hj.hj_index.adapter.Category_ListAdapter2;
import com.landano.hj.hj_index.adapter.More_RecyclerAdapter;
import com.landano.hj.hj_index.adapter.Price_ListAdapter;
import com.landano.hj.hj_index.presenter.impl.Resale_presenter_impl;
import com.landano.hj.hj_index.view.Resale_view;
import com.landano.hj.ui.BaseAutoActivity;
import com.landano.hj.utils.HJAnimation;
import com.landano.hj.view.GetJsonListener;
import com.landano.hj.view.MyPauseOnScrollListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class Resale extends BaseAutoActivity implements Resale_view {

    private Resale_presenter_impl mPresenter;

    /**
     * Header arrow icons. close is whatever goods_sort_type_image shows in the layout, and open
     * comes from R.drawable.hjq_my__sort. Both go to the presenter and come back through the
     * change methods.
     */
    private Drawable close;
    private Drawable open;

    /**
     * Header text colours: closed from R.color.w999999 and open from R.color.w666666. The close
     * paths here reset a header to closetextcolor, and every header click reports its current
     * colour to the presenter.
     */
    private int closetextcolor;
    private int opentextcolor;

    private TextView anytext;
    /**
     * Dim overlay shown with every panel; tapping it closes whichever panel is open.
     */
    private TextView shadow;

    private LinearLayout sortlayout//分类
            ,goods_sort_category_layout
            ,goods_sort_type_layout//全部类型
            ,goods_sort_price_layout//价格范围
            ,goods_sort_more_layout//更多
            ,goods_sort_typelayout;

    private ImageView goods_sort_category_image
            ,goods_sort_type_image
            ,goods_sort_price_image
            ,goods_sort_more_image;

    private TextView goods_sort_category
            ,goods_sort_type
            ,goods_sort_price
            ,goods_sort_more;

    /**
     * The price panel is this ListView itself, so it is shown and hidden directly. The more panel
     * instead toggles its wrapper layout rather than more_RecyclerView.
     */
    private ListView goods_sort_listview2;
    private ListView typelist1;
    private ListView typelist2;
    private RecyclerView more_RecyclerView;
    private LinearLayout more_RecyclerView_layout;
    private RecyclerView goods_recyclerview;

    private Category_ListAdapter1 mCategoryListAdapter1;
    private Category_ListAdapter2 mCategoryListAdapter2;
    private Price_ListAdapter mPriceListAdapter;
    private More_RecyclerAdapter mMore_recyclerAdapter;
    private Resale_RecyclerAdapter mGoodsRecyclerAdapter;

    @Override
    public void onCreate() {
        // init() goes first because close is taken from goods_sort_type_image, which is null until
        // init() finds it.
        init();
        open = getResources().getDrawable(R.drawable.hjq_my__sort);
        close = goods_sort_type_image.getDrawable();
        closetextcolor = getResources().getColor(R.color.w999999);
        opentextcolor = getResources().getColor(R.color.w666666);
        mPresenter = new Resale_presenter_impl(this, close, open, closetextcolor, opentextcolor);
        mPresenter.onCreate();
    }

    @Override
    public int setContentViews() {
        return R.layout.resale;
    }

    private void init() {
        // The title view is searched only inside back_layout, so another view with the id title
        // elsewhere in the layout is not picked up.
        TextView title = (TextView) findViewById(R.id.back_layout).findViewById(R.id.title);
        title.setText("微分销");
        setBack();
        shadow = (TextView) findViewById(R.id.shadow);
        goods_recyclerview = (RecyclerView) findViewById(R.id.goods_recyclerview);
        // Two columns, and the span lookup taken from the goods adapter decides per item how many
        // of the two columns it fills.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        goods_recyclerview.setLayoutManager(gridLayoutManager);
        mGoodsRecyclerAdapter = new Resale_RecyclerAdapter(this);
        mGoodsRecyclerAdapter.setMoreData(this);
        gridLayoutManager.setSpanSizeLookup(mGoodsRecyclerAdapter.setMaxItmeType());
        goods_recyclerview.setAdapter(mGoodsRecyclerAdapter);
        goods_recyclerview.addOnScrollListener(new MyPauseOnScrollListener(ImageLoader.getInstance(), true, true));
        anytext = (TextView) findViewById(R.id.anytext);
        anytext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anytext closes only the type panel together with the shadow, and resets
                // the type header to the closed icon and colour.
                hideTypeWindow();
                changeTypeWindow(close, closetextcolor);
            }
        });

        goods_sort_type_layout = (LinearLayout) findViewById(R.id.goods_sort_type_layout);
        goods_sort_type = (TextView) findViewById(R.id.goods_sort_type);
        goods_sort_type_image = (ImageView) findViewById(R.id.goods_sort_type_image);
        goods_sort_typelayout = (LinearLayout) findViewById(R.id.goods_sort_typelayout);
        goods_sort_type_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's text colour is the only state sent. It equals closetextcolor after
                // any close path in this class, so it reflects whether this header was last opened
                // or closed.
                mPresenter.getTypeJson(goods_sort_type.getCurrentTextColor());
            }
        });

        goods_sort_category_layout = (LinearLayout) findViewById(R.id.goods_sort_category_layout);
        goods_sort_category = (TextView) findViewById(R.id.goods_sort_category);
        goods_sort_category_image = (ImageView) findViewById(R.id.goods_sort_category_image);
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
                // The category header follows the same pattern. Its panel is backed by two lists,
                // typelist1 and typelist2, each with its own adapter and its own GetJsonListener
                // setter.
                mPresenter.getCategoryJson(goods_sort_category.getCurrentTextColor());
            }
        });

        goods_sort_price_layout = (LinearLayout) findViewById(R.id.goods_sort_price_layout);
        goods_sort_price = (TextView) findViewById(R.id.goods_sort_price);
        goods_sort_price_image = (ImageView) findViewById(R.id.goods_sort_price_image);
        goods_sort_listview2 = (ListView) findViewById(R.id.goods_sort_listview2);
        mPriceListAdapter = new Price_ListAdapter(this);
        goods_sort_listview2.setAdapter(mPriceListAdapter);
        goods_sort_price_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getPriceJson(goods_sort_price.getCurrentTextColor());
            }
        });

        goods_sort_more_layout = (LinearLayout) findViewById(R.id.goods_sort_more_layout);
        goods_sort_more = (TextView) findViewById(R.id.goods_sort_more);
        goods_sort_more_image = (ImageView) findViewById(R.id.goods_sort_more_image);
        more_RecyclerView_layout = (LinearLayout) findViewById(R.id.more_RecyclerView_layout);
        goods_sort_more_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getMoreJson(goods_sort_more.getCurrentTextColor());
            }
        });
        more_RecyclerView = (RecyclerView) findViewById(R.id.more_RecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        more_RecyclerView.setLayoutManager(linearLayoutManager);
        mMore_recyclerAdapter = new More_RecyclerAdapter(this);
        more_RecyclerView.setAdapter(mMore_recyclerAdapter);

        shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in the fixed order type, category, price, more and stop at the
                // first visible panel. One tap therefore closes one panel along with the shadow
                // and resets that header.
                if (goods_sort_typelayout.getVisibility() == View.VISIBLE) {
                    hideTypeWindow();
                    changeTypeWindow(close, closetextcolor);
                } else if (sortlayout.getVisibility() == View.VISIBLE) {
                    hideCategoryWindow();
                    changeCategoryWindow(close, closetextcolor);
                } else if (goods_sort_listview2.getVisibility() == View.VISIBLE) {
                    hidePriceWindow();
                    changePriceWindow(close, closetextcolor);
                } else if (more_RecyclerView_layout.getVisibility() == View.VISIBLE) {
                    hideMoreWindow();
                    changeMoreWindow(close, closetextcolor);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // While mPresenter.isHttp() is true no second load is started; the swipe indicator is just
        // closed.
        if(mPresenter.isHttp()){
            closeSwipe();
        }else {
            // A refresh restarts paging at page 1 and then requests the goods with the value built
            // by getProductLists().
            mPresenter.setPage(1);
            mPresenter.getGoodsLists(mPresenter.getProductLists());
        }
    }

    @Override
    public void OnAgainRefresh() {
        // Retry after a load error: the error dialog is hidden and the loading view shown before
        // the normal refresh path runs, including its isHttp() check.
        hideLoadErrorDialog();
        showLoadView();
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // Paging state is held by the presenter, which sets it to 1 on refresh, so the next page
        // is for the presenter to compute.
        mPresenter.loadMoreList();
    }

    @Override
    public void UpDataView(int position, int child_position) {
        // The RecyclerView is passed along so the adapter can reach the item views for position
        // and child_position rather than rebinding the whole list.
        mMore_recyclerAdapter.UpDataView(position, child_position, more_RecyclerView);
    }

    @Override
    public void setMoreGetJson(GetJsonListener listener) {
        // Every setter from here down checks its adapter or view for null, because these are
        // created only in init(); a call before that is silently ignored.
        if (mMore_recyclerAdapter != null) {
            mMore_recyclerAdapter.setGetJsonListener(listener);
        }
    }

    @Override
    public void setPriceGetJson(GetJsonListener listener) {
        if (mPriceListAdapter != null) {
            mPriceListAdapter.setGetJsonListener(listener);
        }
    }

    @Override
    public void setCategoryText(String text) {
        if (goods_sort_category != null) {
            goods_sort_category.setText(text);
        }
    }

    @Override
    public void setPriceText(String text) {
        if (goods_sort_price != null) {
            goods_sort_price.setText(text);
        }
    }

    @Override
    public void setMoreText(String text) {
        if (goods_sort_more != null) {
            goods_sort_more.setText(text);
        }
    }

    @Override
    public void setGoodsListData(JSONArray jsonArray) {
        if (mGoodsRecyclerAdapter != null) {
            mGoodsRecyclerAdapter.setData(jsonArray);
            // Each data setter in this class follows setData with notifyDataSetChanged, so the
            // list rebinds with the new JSON.
            mGoodsRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setCategoryGetJson1(GetJsonListener listener) {
        if (mCategoryListAdapter1 != null) {
            mCategoryListAdapter1.setGetJsonListener(listener);
        }
    }

    @Override
    public void setCategoryGetJson2(GetJsonListener listener) {
        if (mCategoryListAdapter2 != null) {
            mCategoryListAdapter2.setGetJsonListener(listener);
        }
    }

    @Override
    public void changeCategoryItem(int position) {
        if (mCategoryListAdapter1 != null) {
            // Only the item at position in typelist1 is updated, and the ListView is passed so the
            // adapter can reach the visible row.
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
    public void setCategoryData1(JSONArray jsonArray) {
        if (mCategoryListAdapter1 != null) {
            mCategoryListAdapter1.setData(jsonArray);
            mCategoryListAdapter1.notifyDataSetChanged();
        }
    }

    @Override
    public void setPriceData(JSONArray jsonArray) {
        if (mPriceListAdapter != null) {
            mPriceListAdapter.setData(jsonArray);
            mPriceListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setMoreTypeData(JSONObject jsonObject) {
        if (mMore_recyclerAdapter != null) {
            mMore_recyclerAdapter.setData(jsonObject);
            mMore_recyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void closeAllType() {
        // clearAnimation before GONE drops any show or hide animation still set on each panel, so
        // none of them plays on a view being hidden.
        goods_sort_typelayout.clearAnimation();
        goods_sort_typelayout.setVisibility(View.GONE);
        sortlayout.clearAnimation();
        sortlayout.setVisibility(View.GONE);
        goods_sort_listview2.clearAnimation();
        goods_sort_listview2.setVisibility(View.GONE);
        more_RecyclerView_layout.clearAnimation();
        more_RecyclerView_layout.setVisibility(View.GONE);
        // All four headers return to the closed icon and colour, so the next click on any header
        // reports closetextcolor. The shadow is not touched here.
        goods_sort_type_image.setImageDrawable(close);
        goods_sort_type.setTextColor(closetextcolor);
        goods_sort_category_image.setImageDrawable(close);
        goods_sort_category.setTextColor(closetextcolor);
        goods_sort_price_image.setImageDrawable(close);
        goods_sort_price.setTextColor(closetextcolor);
        goods_sort_more_image.setImageDrawable(close);
        goods_sort_more.setTextColor(closetextcolor);
    }

    @Override
    public void showTypeWindow() {
        // Each show method pairs the shadow's fade-in from HJAnimation.ShowAlpha() with a scale-in
        // of one panel from ShowScale().
        shadow.setAnimation(HJAnimation.ShowAlpha());
        shadow.setVisibility(View.VISIBLE);
        goods_sort_typelayout.setAnimation(HJAnimation.ShowScale());
        goods_sort_typelayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCategoryWindow() {
        shadow.setAnimation(HJAnimation.ShowAlpha());
        shadow.setVisibility(View.VISIBLE);
        sortlayout.setAnimation(HJAnimation.ShowScale());
        sortlayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPriceWindow() {
        shadow.setAnimation(HJAnimation.ShowAlpha());
        shadow.setVisibility(View.VISIBLE);
        goods_sort_listview2.setAnimation(HJAnimation.ShowScale());
        goods_sort_listview2.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMoreWindow() {
        shadow.setAnimation(HJAnimation.ShowAlpha());
        shadow.setVisibility(View.VISIBLE);
        // A show method makes only its own panel visible. Closing any other open panel is left to
        // the caller, for example through closeAllType().
        more_RecyclerView_layout.setAnimation(HJAnimation.ShowScale());
        more_RecyclerView_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTypeWindow() {
        // Hiding any panel also hides the shadow, since one shadow serves all four panels.
        shadow.setAnimation(HJAnimation.HideAlpha());
        shadow.setVisibility(View.GONE);
        goods_sort_typelayout.setAnimation(HJAnimation.HideScale());
        goods_sort_typelayout.setVisibility(View.GONE);
    }

    @Override
    public void hideCategoryWindow() {
        shadow.setAnimation(HJAnimation.HideAlpha());
        shadow.setVisibility(View.GONE);
        sortlayout.setAnimation(HJAnimation.HideScale());
        sortlayout.setVisibility(View.GONE);
    }

    @Override
    public void hidePriceWindow() {
        shadow.setAnimation(HJAnimation.HideAlpha());
        shadow.setVisibility(View.GONE);
        goods_sort_listview2.setAnimation(HJAnimation.HideScale());
        goods_sort_listview2.setVisibility(View.GONE);
    }

    @Override
    public void hideMoreWindow() {
        shadow.setAnimation(HJAnimation.HideAlpha());
        shadow.setVisibility(View.GONE);
        more_RecyclerView_layout.setAnimation(HJAnimation.HideScale());
        more_RecyclerView_layout.setVisibility(View.GONE);
    }

    @Override
    public void changeTypeWindow(Drawable drawable, int color) {
        // The header icon and colour always change together here. The colour set is what the next
        // click on this header reports to the presenter.
        goods_sort_type_image.setImageDrawable(drawable);
        goods_sort_type.setTextColor(color);
    }

    @Override
    public void changeCategoryWindow(Drawable drawable, int color) {
        goods_sort_category_image.setImageDrawable(drawable);
        goods_sort_category.setTextColor(color);
    }

    @Override
    public void changePriceWindow(Drawable drawable, int color) {
        goods_sort_price_image.setImageDrawable(drawable);
        goods_sort_price.setTextColor(color);
    }

    @Override
    public void changeMoreWindow(Drawable drawable, int color) {
        goods_sort_more_image.setImageDrawable(drawable);
        goods_sort_more.setTextColor(color);
    }
}
