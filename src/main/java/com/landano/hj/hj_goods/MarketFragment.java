/*
 * Shows the market goods list in a two-column grid, with four drop-down filter boxes (merchant
 * type, category, price, more) that share one shadow overlay. init builds the views and adapters,
 * and Goods_presenter_impl then drives the screen by calling back through the Goods_view methods:
 * it fills adapters, sets header texts, and shows, hides or recolors panels. Filter clicks,
 * refresh, load-more and Reset all work on the presenter's GetProductLists and request the goods
 * list again. JSON pushed through IndexToThis goes to the presenter at once if it exists;
 * otherwise it is parked in pendingJson and registered with JsonEvent so onCreateView can replay
 * it. A box's open or closed look is only its header icon (open or close) and its header text
 * color.
 */
package com.landano.hj.hj_goods;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.hj_index.adapter.Category_ListAdapter1;
import com.landano.hj.hj_index.adapter.Category_ListAdapter2;
import com.landano.hj.hj_index.adapter.Goods_RecyclerAdapter;
import com.landano.hj.hj_index.adapter.More_RecyclerAdapter;
import com.landano.hj.hj_index.adapter.Price_ListAdapter;
import com.landano.hj.hj_index.presenter.impl.Goods_presenter_impl;
import com.landano.hj.hj_index.view.Goods_view;
import com.landano.hj.http.bean.GetProductLists;
import com.landano.hj.task.JsonEvent;
import com.landano.hj.ui.BaseFragment;
import com.landano.hj.utils.GuideHelper;
import com.landano.hj.utils.HJAnimation;
import com.landano.hj.view.GetJsonListener;
import com.landano.hj.view.MyPauseOnScrollListener;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 市场
 */
public class MarketFragment extends BaseFragment implements Goods_view, GetJsonListener {
    /**
     * view 对象
     */
    // 遮罩
    private TextView shadow;
    // 商家类型
    private LinearLayout goods_sort_type_layout;
    /**
     * Each of the four filter boxes uses the same trio: a header TextView whose text shows the
     * chosen value, an ImageView whose drawable switches between open and close, and a panel that
     * drops down below the header.
     */
    private TextView goods_sort_type;
    private ImageView goods_sort_type_image;
    /**
     * Panel holding anytext, factorytext and peddlertext; the shadow click handler checks its
     * visibility first.
     */
    private LinearLayout goods_sort_typelayout;
    // 类型 分类
    private LinearLayout goods_sort_category_layout;
    private TextView goods_sort_category;
    private ImageView goods_sort_category_image;
    /**
     * Category panel wrapping typelist1 and typelist2, toggled by the category show and hide
     * methods.
     */
    private LinearLayout sortlayout;
    // 价格
    private LinearLayout goods_sort_price_layout;
    private TextView goods_sort_price;
    private ImageView goods_sort_price_image;
    // 更多
    private LinearLayout goods_sort_more_layout;
    private TextView goods_sort_more;
    private ImageView goods_sort_more_image;
    private RecyclerView goods_recyclerview;
    /**
     * The three options inside goods_sort_typelayout; each sets a role on the current filter and
     * reloads the list from page 1.
     */
    private TextView anytext;
    private TextView factorytext;
    private TextView peddlertext;

    private ListView typelist1;
    private ListView typelist2;
    /**
     * For the price box the ListView is itself the panel, so its own visibility is what marks that
     * box as open.
     */
    private ListView goods_sort_listview2;
    private RecyclerView more_RecyclerView;
    /**
     * Wrapper toggled for the more box; more_RecyclerView inside it holds the options.
     */
    private LinearLayout more_RecyclerView_layout;

    /**
     * 业务逻辑层代理
     */
    private Goods_presenter_impl mPresenter;
    /**
     * adapter
     */
    private Goods_RecyclerAdapter mGoodsRecyclerAdapter;
    private Category_ListAdapter1 mCategoryListAdapter1;
    private Category_ListAdapter2 mCategoryListAdapter2;
    private Price_ListAdapter mPriceListAdapter;
    private More_RecyclerAdapter mMore_recyclerAdapter;

    // 每个box的打开、关闭时图标，关闭、打开时字体颜色
    private Drawable open;
    /**
     * close does not come from a resource. onCreateView reads it from goods_sort_type_image after
     * init, so whatever that image shows from the layout becomes the closed icon for all four
     * boxes.
     */
    private Drawable close;
    private int closetextcolor;
    private int opentextcolor;
    /**
     * json
     */
    private JSONObject pendingJson;

    @Override
    public View setView() {
        // The parent is null, so the layout is inflated without a container to resolve its root
        // layout params against.
        return inflater.inflate(R.layout.goods_sort, null);
    }

    @Override
    public void onCreateView() {
        // init must run first, because it binds goods_sort_type_image (read two lines below) and
        // creates the adapters that the presenter later fills.
        init(getView());
        open = getResources().getDrawable(R.drawable.hjq_my__sort);
        close = goods_sort_type_image.getDrawable();
        closetextcolor = getResources().getColor(R.color.w999999);
        opentextcolor = getResources().getColor(R.color.w666666);
        // The presenter is created only here, so any IndexToThis call made before this point sees
        // a null mPresenter and takes the deferred path.
        mPresenter = new Goods_presenter_impl(MarketFragment.this, close, open, closetextcolor, opentextcolor);

        // 获取事件
        GetJsonListener listener = JsonEvent.getI().getEvent(getClass());
        Log.i(getClass().getName(), "--------");
        // This replays JSON that arrived through IndexToThis before the views existed. It must run
        // after the presenter is built, because getJson calls mPresenter directly, and before
        // onCreate, whose list request would otherwise drop the filtered one. The lookup key
        // is getClass(), so it must match the MarketFragment.class key used when registering.
        if (null != listener) {
            listener.getJson(pendingJson);
        }
        mPresenter.onCreate();

        // 判断是否需要显示引导页
        String className = getClass().getSimpleName();
        // guideCheck decides, by simple class name, whether the filter guide image should appear;
        // the GuideHelper created here is not stored in any field.
        if (GuideHelper.guideCheck(getActivity(), className)) {
            new GuideHelper(
                    getActivity(), R.drawable.guide_filter, className);
        }
    }

    @Override
    public void getJson(JSONObject jsonObject) {
        // Replay target for JsonEvent: the stored pendingJson reaches the presenter here, without
        // the panel and label resets that IndexToThis performs once the fragment is built.
        mPresenter.IndexToThisGoodsList(jsonObject);
    }

    @Override
    public void UpDataView(int position, int child_position) {
        // Forwards the two indexes picked in the more panel to its adapter, passing
        // more_RecyclerView along with them.
        mMore_recyclerAdapter.UpDataView(position, child_position, more_RecyclerView);
    }

    private void init(View view) {
        RelativeLayout back_layout = (RelativeLayout) view.findViewById(R.id.back_layout);
        TextView title = (TextView) back_layout.findViewById(R.id.title);
        title.setText("市场");
        ImageButton back = (ImageButton) back_layout.findViewById(R.id.back);
        back.setVisibility(View.GONE);

        shadow = (TextView) view.findViewById(R.id.shadow);
        goods_recyclerview = (RecyclerView) view.findViewById(R.id.goods_recyclerview);
        // Two columns; the SpanSizeLookup taken from the goods adapter below decides how many of
        // the two columns each item takes.
        GridLayoutManager gridLayout = new GridLayoutManager(mActivity, 2);
        gridLayout.setOrientation(GridLayoutManager.VERTICAL);
        goods_recyclerview.setLayoutManager(gridLayout);
        mGoodsRecyclerAdapter = new Goods_RecyclerAdapter(mActivity);
        mGoodsRecyclerAdapter.setMoreData(MarketFragment.this);
        gridLayout.setSpanSizeLookup(mGoodsRecyclerAdapter.setMaxItmeType());
        goods_recyclerview.setAdapter(mGoodsRecyclerAdapter);
        goods_recyclerview.addOnScrollListener(new MyPauseOnScrollListener(ImageLoader.getInstance(), true, true));

        anytext = (TextView) view.findViewById(R.id.anytext);
        factorytext = (TextView) view.findViewById(R.id.factorytext);
        peddlertext = (TextView) view.findViewById(R.id.peddlertext);
        anytext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every option follows the same order: set the role on the shared GetProductLists,
                // show the loader, reset paging to page 1 before requesting, then close the panel
                // and restore the header's closed icon, color and label.
                mPresenter.getProductLists().setRole(-99);
                showLoadView();
                mPresenter.setPage(1);
                mPresenter.getGoodsLists(mPresenter.getProductLists());
                hideTypeWindow();
                changeTypeWindow(close, closetextcolor);
                // Role -99 is paired with the neutral label 商家类型, the same text that IndexToThis
                // and Reset restore.
                goods_sort_type.setText("商家类型");
            }
        });
        factorytext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPresenter.getProductLists().setRole(1);
                showLoadView();
                mPresenter.setPage(1);
                mPresenter.getGoodsLists(mPresenter.getProductLists());
                hideTypeWindow();
                changeTypeWindow(close, closetextcolor);
                goods_sort_type.setText("源头商");
            }
        });
        peddlertext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPresenter.getProductLists().setRole(3);
                showLoadView();
                mPresenter.setPage(1);
                mPresenter.getGoodsLists(mPresenter.getProductLists());
                hideTypeWindow();
                changeTypeWindow(close, closetextcolor);
                goods_sort_type.setText("零售商");
            }
        });

        goods_sort_type_layout = (LinearLayout) view.findViewById(R.id.goods_sort_type_layout);
        goods_sort_type = (TextView) view.findViewById(R.id.goods_sort_type);
        goods_sort_type_image = (ImageView) view.findViewById(R.id.goods_sort_type_image);
        goods_sort_typelayout = (LinearLayout) view.findViewById(R.id.goods_sort_typelayout);
        goods_sort_type_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the header's current text color is passed. That color is whatever
                // closeAllType or changeTypeWindow last set, and the presenter was given both
                // closetextcolor and opentextcolor.
                mPresenter.getTypeJson(goods_sort_type.getCurrentTextColor());
            }
        });

        goods_sort_category_layout = (LinearLayout) view.findViewById(R.id.goods_sort_category_layout);
        goods_sort_category = (TextView) view.findViewById(R.id.goods_sort_category);
        goods_sort_category_image = (ImageView) view.findViewById(R.id.goods_sort_category_image);
        sortlayout = (LinearLayout) view.findViewById(R.id.sortlayout);
        typelist1 = (ListView) view.findViewById(R.id.typelist1);
        typelist2 = (ListView) view.findViewById(R.id.typelist2);
        mCategoryListAdapter1 = new Category_ListAdapter1(mActivity);
        mCategoryListAdapter2 = new Category_ListAdapter2(mActivity);
        // Two-level category lists: typelist2's adapter is filled through setCategoryData2 and
        // emptied to a new JSONArray on IndexToThis and Reset.
        typelist1.setAdapter(mCategoryListAdapter1);
        typelist2.setAdapter(mCategoryListAdapter2);
        goods_sort_category_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPresenter.getCategoryJson(goods_sort_category.getCurrentTextColor());
            }
        });

        goods_sort_price_layout = (LinearLayout) view.findViewById(R.id.goods_sort_price_layout);
        goods_sort_price = (TextView) view.findViewById(R.id.goods_sort_price);
        goods_sort_price_image = (ImageView) view.findViewById(R.id.goods_sort_price_image);
        goods_sort_listview2 = (ListView) view.findViewById(R.id.goods_sort_listview2);
        mPriceListAdapter = new Price_ListAdapter(mActivity);
        goods_sort_listview2.setAdapter(mPriceListAdapter);
        goods_sort_price_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPresenter.getPriceJson(goods_sort_price.getCurrentTextColor());
            }
        });

        goods_sort_more_layout = (LinearLayout) view.findViewById(R.id.goods_sort_more_layout);
        goods_sort_more = (TextView) view.findViewById(R.id.goods_sort_more);
        goods_sort_more_image = (ImageView) view.findViewById(R.id.goods_sort_more_image);
        more_RecyclerView_layout = (LinearLayout) view.findViewById(R.id.more_RecyclerView_layout);
        goods_sort_more_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPresenter.getMoreJson(goods_sort_more.getCurrentTextColor());
            }
        });
        // Options list for the more box; its adapter is filled by setMoreTypeData and updated
        // through UpDataView.
        more_RecyclerView = (RecyclerView) view.findViewById(R.id.more_RecyclerView);
        LinearLayoutManager linearlayout = new LinearLayoutManager(mActivity);
        linearlayout.setOrientation(LinearLayoutManager.VERTICAL);
        more_RecyclerView.setLayoutManager(linearlayout);
        mMore_recyclerAdapter = new More_RecyclerAdapter(mActivity);
        more_RecyclerView.setAdapter(mMore_recyclerAdapter);

        shadow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the first visible panel, checked in the order type, category, price, more,
                // is closed. Each hide method also hides the shared shadow.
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

    // 将首页传递过来的页面显示出来
    @Override
    public void IndexToThis(JSONObject jsonObject) {
        //还没有初始化
        if (null == mPresenter) {
            // The views may not exist yet, so the JSON is kept and this fragment is registered
            // under MarketFragment.class for onCreateView to pick up.
            pendingJson = jsonObject;
            JsonEvent.getI().addEvent(MarketFragment.class, this);
        } else {
            // The fragment is already built, so the JSON goes to the presenter now and every
            // filter box is then returned to its default state.
            mPresenter.IndexToThisGoodsList(jsonObject);

            // The category header text is left as it is here, whereas Reset also sets it back to
            // 类别.
            goods_sort_type.setText("商家类型");
            goods_sort_price.setText("价格");
            goods_sort_more.setText("更多");

            // 回复默认值
            typelist1.setSelection(0);
            // Clears the first-level mark and redraws that list, then empties the second-level
            // list so no old subcategories remain.
            mCategoryListAdapter1.clearMark();
            mCategoryListAdapter1.notifyDataSetChanged();
            mCategoryListAdapter2.setData(new JSONArray());

            goods_sort_listview2.setSelection(0);

            more_RecyclerView.scrollToPosition(0);
            mMore_recyclerAdapter.notifyDataSetChanged();

            // closeAllType collapses the panels and recolors the headers but does not touch the
            // shadow, so the shadow's animation is cleared and the shadow is hidden separately.
            closeAllType();
            shadow.clearAnimation();
            shadow.setVisibility(View.GONE);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // While isHttp returns true, a pull only closes the swipe indicator and sends no second
        // request.
        if (mPresenter.isHttp()) {
            closeSwipe();
        } else {
            mPresenter.setPage(1);
            mPresenter.getGoodsLists(mPresenter.getProductLists());
        }
    }

    @Override
    public void OnAgainRefresh() {
        // The error dialog is closed first, then the loader is shown, and then the same path as a
        // pull refresh runs.
        hideLoadErrorDialog();
        showLoadView();
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // Paging is left to the presenter; the fragment only ever sets the page back to 1.
        mPresenter.loadMoreList();
    }

    @Override
    public void setMoreGetJson(GetJsonListener listener) {
        // This and the following setters are null-guarded, so a call made before init has created
        // the adapters or views does nothing.
        if (null != mMore_recyclerAdapter)
            mMore_recyclerAdapter.setGetJsonListener(listener);
    }

    @Override
    public void setPriceGetJson(GetJsonListener listener) {
        if (null != mPriceListAdapter)
            mPriceListAdapter.setGetJsonListener(listener);
    }

    @Override
    public void setPriceText(String str) {
        if (null != goods_sort_price)
            goods_sort_price.setText(str);
    }

    @Override
    public void setMoreText(String str) {
        if (null != goods_sort_more)
            goods_sort_more.setText(str);
    }

    @Override
    public void setCategoryText(String str) {
        if (null != goods_sort_category)
            goods_sort_category.setText(str);
    }

    @Override
    public void setGoodsListData(JSONArray data) {
        // The whole adapter is redrawn after each new data set; no item-range notifications are
        // used.
        if (null != mGoodsRecyclerAdapter) {
            mGoodsRecyclerAdapter.setData(data);
            mGoodsRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setCategoryGetJson1(GetJsonListener listener) {
        if (null != mCategoryListAdapter1)
            mCategoryListAdapter1.setGetJsonListener(listener);
    }

    @Override
    public void setCategoryGetJson2(GetJsonListener listener) {
        if (null != mCategoryListAdapter2)
            mCategoryListAdapter2.setGetJsonListener(listener);
    }

    @Override
    public void changeCategoryItem(int position) {
        if (null != mCategoryListAdapter1)
            mCategoryListAdapter1.updataView(position, typelist1);
    }

    @Override
    public void setCategoryData2(JSONArray data) {
        if (null != mCategoryListAdapter2) {
            mCategoryListAdapter2.setData(data);
            mCategoryListAdapter2.notifyDataSetChanged();
        }
    }

    @Override
    public void setCategoryData1(JSONArray data) {
        if (null != mCategoryListAdapter1) {
            mCategoryListAdapter1.setData(data);
            mCategoryListAdapter1.notifyDataSetChanged();
        }
    }

    @Override
    public void setPriceData(JSONArray data) {
        if (null != mPriceListAdapter) {
            mPriceListAdapter.setData(data);
            mPriceListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setMoreTypeData(JSONObject data) {
        if (null != mMore_recyclerAdapter) {
            mMore_recyclerAdapter.setData(data);
            mMore_recyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void closeAllType() {
        // Before each panel goes GONE, any show or hide animation still attached to it is
        // cancelled; all four headers then get the close icon and closetextcolor.
        goods_sort_typelayout.clearAnimation();
        goods_sort_typelayout.setVisibility(View.GONE);
        sortlayout.clearAnimation();
        sortlayout.setVisibility(View.GONE);
        goods_sort_listview2.clearAnimation();
        goods_sort_listview2.setVisibility(View.GONE);
        more_RecyclerView_layout.clearAnimation();
        more_RecyclerView_layout.setVisibility(View.GONE);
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
        // The shadow fades in while the panel scales in. Each animation is attached with
        // setAnimation just before its view is made visible.
        shadow.setAnimation(HJAnimation.ShowAlpha());
        shadow.setVisibility(View.VISIBLE);
        goods_sort_typelayout.setAnimation(HJAnimation
                .ShowScale());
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
        more_RecyclerView_layout.setAnimation(HJAnimation.ShowScale());
        more_RecyclerView_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTypeWindow() {
        shadow.setAnimation(HJAnimation.HideAlpha());
        // The view is set GONE right after the hide animation is attached; all four hide methods
        // hide the shared shadow in the same way.
        shadow.setVisibility(View.GONE);
        goods_sort_typelayout.setAnimation(HJAnimation
                .HideScale());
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
    public void changeTypeWindow(Drawable image, int textcolor) {
        // Only recolors the header; opening or closing the panel itself is done by the show and
        // hide methods.
        goods_sort_type_image.setImageDrawable(image);
        goods_sort_type.setTextColor(textcolor);
    }

    @Override
    public void changeCategoryWindow(Drawable image, int textcolor) {
        goods_sort_category_image.setImageDrawable(image);
        goods_sort_category.setTextColor(textcolor);
    }

    @Override
    public void changePriceWindow(Drawable image, int textcolor) {
        goods_sort_price_image.setImageDrawable(image);
        goods_sort_price.setTextColor(textcolor);
    }

    @Override
    public void changeMoreWindow(Drawable image, int textcolor) {
        goods_sort_more_image.setImageDrawable(image);
        goods_sort_more.setTextColor(textcolor);
    }

    @Override
    public void Reset() {
        // Does nothing until onCreateView has created the presenter.
        if (null != mPresenter) {
            if (null != mPresenter.getProductLists()) {
                // A new GetProductLists with which 2 and sort desc replaces the old filter,
                // dropping the role and any other values that were set on it. The list is reloaded
                // only if a filter already existed.
                GetProductLists filter = new GetProductLists();
                filter.setWhich(2);
                filter.setSort("desc");
                mPresenter.setProductLists(filter);
                showLoadView();
                mPresenter.getGoodsLists(filter);
            }
            // Unlike IndexToThis, this also resets the category header, so all four labels return
            // to their defaults.
            goods_sort_type.setText("商家类型");
            goods_sort_category.setText("类别");
            goods_sort_price.setText("价格");
            goods_sort_more.setText("更多");

            // 回复默认值
            typelist1.setSelection(0);
            mCategoryListAdapter1.clearMark();
            mCategoryListAdapter1.notifyDataSetChanged();
            mCategoryListAdapter2.setData(new JSONArray());

            goods_sort_listview2.setSelection(0);

            more_RecyclerView.scrollToPosition(0);
            mMore_recyclerAdapter.notifyDataSetChanged();

            // Same teardown as IndexToThis: panels closed, headers recolored, shadow cleared and
            // hidden.
            closeAllType();
            shadow.clearAnimation();
            shadow.setVisibility(View.GONE);
        }
    }

}
