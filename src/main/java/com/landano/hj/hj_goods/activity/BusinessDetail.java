/*
 * Shows one request's detail: a header with shop image, name, type and description, an image pager
 * with a row of dot indicators, and two lists of recommendations, those received and those the
 * current user made. The activity is a passive view. onCreate runs init to find views and attach
 * adapters before it creates the presenter, so the presenter's callbacks (setDetailData,
 * setPagerData, setListData, setGoodsStatus, toRecommend) find every field set. A receiver
 * registered in init for "Refresh" (the action BusinessRecommend.broadcastRefresh sends) repeats
 * the load and then broadcasts "all_Refresh". onDestroy unregisters that receiver.
 */
package com.landano.hj.hj_goods.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.landano.hj.R;
import com.landano.hj.app.Configs;
import com.landano.hj.hj_goods.adapter.BusinessDetailPagerAdapter;
import com.landano.hj.hj_goods.adapter.SelfResponseListAdapter;
import com.landano.hj.hj_goods.presenter.impl.BusinessDetail_presenter_impl;
import com.landano.hj.hj_goods.view.BusinessDetail_view;
import com.landano.hj.ui.BaseAutoActivity;
import com.landano.hj.ui.widget.ListViews;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BusinessDetail_view so that the presenter updates the screen only through the
 * overridden methods below.
 */
public class BusinessDetail extends BaseAutoActivity implements BusinessDetail_view{

    /**
     * Custom list widgets: the first holds recommendations from others, the second holds the
     * user's own.
     */
    private ListViews hj_l_othersresponse_listview,hj_l_selfresponse_listview;
    /**
     * Two separate instances of the same adapter class, so each list keeps its own data.
     */
    private SelfResponseListAdapter othersresponse_Adapter,selfresponse_Adapter;
    private ViewPager business_deteil_viewpager;
    private RelativeLayout business_deteil_button,business_deteil_viewpager_layout,no_recommend,my_recommend,my_recommend_sum_layout,selfresponse_layout;
    private BusinessDetailPagerAdapter mPagerAdapter;
    private LayoutInflater inflater;
    private LinearLayout business_deteil_layout1;
    private CircleImageView detail_userimage;
    private TextView detail_shopname,detail_type,deteil_description,othersresponse_text,selfresponse_text;
    /**
     * Dot views for the pager, rebuilt by setPointLength. This stays null until a call with a
     * length other than 1.
     */
    private List<RoundedImageView> points;

    /**
     * Created in onCreate only after init, because init's click listener and the receiver reach it
     * only later, at run time.
     */
    private BusinessDetail_presenter_impl mPresenter;

    @Override
    public void onCreate() {
        // Must run first: it registers the receiver that onDestroy unregisters and creates the
        // adapters that the presenter's first callbacks fill.
        init();
        mPresenter=new BusinessDetail_presenter_impl(this);
        // The launch intent carries whatever the presenter needs to load this request.
        mPresenter.onCreate(getIntent());
    }

    @Override
    public int setContentViews() {
        return R.layout.business_detail1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is always registered in init during onCreate, so it is registered here too.
        // unregisterReceiver would throw if it were not.
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Shows the loading view and repeats the initial load from the same intent. It then broadcasts
     * "all_Refresh" so other screens listening for that action can refresh as well.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent broadcast) {
            if (broadcast.getAction().equals("Refresh")){
                showLoadView();
                mPresenter.onCreate(getIntent());
                Intent intent=new Intent("all_Refresh");
                sendBroadcast(intent);
            }
        }
    };

    private void init(){
        setBack();
        setTitles("需求详情");
        // The filter lists only "Refresh", so onReceive sees no other action.
        IntentFilter filter = new IntentFilter();
        filter.addAction("Refresh");
        registerReceiver(broadcastReceiver,filter);
        inflater=getLayoutInflater();
        business_deteil_button=(RelativeLayout) findViewById(R.id.business_deteil_button);
        hj_l_othersresponse_listview=(ListViews) findViewById(R.id.hj_l_othersresponse_listview);
        hj_l_selfresponse_listview=(ListViews) findViewById(R.id.hj_l_selfresponse_listview);
        business_deteil_viewpager=(ViewPager) findViewById(R.id.business_deteil_viewpager);
        business_deteil_viewpager_layout=(RelativeLayout) findViewById(R.id.business_deteil_viewpager_layout);
        business_deteil_layout1=(LinearLayout) findViewById(R.id.business_deteil_layout1);
        detail_userimage=(CircleImageView) findViewById(R.id.detail_userimage);
        detail_shopname=(TextView) findViewById(R.id.detail_shopname);
        detail_type=(TextView) findViewById(R.id.detail_type);
        deteil_description=(TextView) findViewById(R.id.deteil_description);
        othersresponse_text=(TextView) findViewById(R.id.othersresponse_text);
        selfresponse_text=(TextView) findViewById(R.id.selfresponse_text);
        no_recommend=(RelativeLayout) findViewById(R.id.no_recommend);
        my_recommend=(RelativeLayout) findViewById(R.id.my_recommend);
        my_recommend_sum_layout=(RelativeLayout) findViewById(R.id.my_recommend_sum_layout);
        selfresponse_layout=(RelativeLayout) findViewById(R.id.selfresponse_layout);

        othersresponse_Adapter=new SelfResponseListAdapter(this);
        selfresponse_Adapter=new SelfResponseListAdapter(this);
        mPagerAdapter=new BusinessDetailPagerAdapter(this);
        hj_l_othersresponse_listview.setAdapter(othersresponse_Adapter);
        hj_l_selfresponse_listview.setAdapter(selfresponse_Adapter);
        business_deteil_viewpager.setAdapter(mPagerAdapter);
        // The click is handed to the presenter instead of opening the recommend screen here.
        // toRecommend is the view method that opens it.
        business_deteil_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.toRecommend();
            }
        });
    }

    @Override
    public void OnAgainRefresh() {
        hideLoadErrorDialog();
        mPresenter.onCreate(getIntent());
    }

    @Override
    public void setDetailData(String shopImageUrl, String shopName, String shopType, String shopAddress, String description) {
        // Universal Image Loader fetches the image asynchronously into the round view, using
        // display options from Configs.ImageBuilder(false).
        ImageLoader.getInstance().displayImage(shopImageUrl, detail_userimage, Configs.ImageBuilder(false));
        detail_shopname.setText(shopName);
        detail_type.setText(shopType);
        deteil_description.setText(description);
    }

    @Override
    public void setPagerData(JSONArray jsonArray) {
        // An empty array hides the whole pager block and returns without touching the adapter or
        // the dots. The previous pages and dot row therefore stay in place, just hidden.
        if (mPagerAdapter!=null){
            if (jsonArray.size()==0){
                business_deteil_viewpager_layout.setVisibility(View.GONE);
            }else{
                business_deteil_viewpager_layout.setVisibility(View.VISIBLE);
                mPagerAdapter.setData(jsonArray);
                // The dots are rebuilt before the pager redraws, so points holds one dot per page
                // when onPageSelected indexes it.
                setPointLength(jsonArray.size());
                mPagerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setListData(JSONArray othersresponse,JSONArray selfresponse) {
        // A null array counts as no recommendations and shows the no_recommend placeholder. An
        // empty but non-null array hides it instead and fills the count text with 0. For example,
        // 4 items give the text "当前已收到4个推荐".
        if (othersresponse != null){
            no_recommend.setVisibility(View.GONE);
            othersresponse_Adapter.setData(othersresponse);
            othersresponse_text.setText("当前已收到"+othersresponse.size()+"个推荐");
            othersresponse_Adapter.notifyDataSetChanged();
        } else {
            no_recommend.setVisibility(View.VISIBLE);
        }
        // Same rule for the user's own recommendations: null shows the my_recommend placeholder,
        // and otherwise the count text shows the array size.
        if (selfresponse != null){
            my_recommend.setVisibility(View.GONE);
            selfresponse_Adapter.setData(selfresponse);
            selfresponse_text.setText("我已为他推荐了"+selfresponse.size()+"件产品");
            selfresponse_Adapter.notifyDataSetChanged();
        } else {
            my_recommend.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPointLength(int length) {
        // The row is cleared first, so a single page shows no dot. Any other length inflates one
        // pagerpoint view per page. For example, 3 pages give 3 dots with the first highlighted,
        // and 0 pages just empty the row.
        business_deteil_layout1.removeAllViews();
        if (length!=1) {
            points = new ArrayList<RoundedImageView>();
            for (int i = 0; i < length; i++) {
                // Inflated with a null parent and attached afterwards by addView, so the root's
                // layout_* attributes in pagerpoint are not applied.
                final View view = inflater.inflate(R.layout.pagerpoint, null);
                RoundedImageView pointImage = (RoundedImageView) view.findViewById(R.id.point);
                points.add(pointImage);
                business_deteil_layout1.addView(view);
            }
            //定位第一个点
            if (length != 0) {
                points.get(0).setImageResource(R.drawable.index_item2_shape_colos1);
            }

            //滑动监听
            business_deteil_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Every dot is reset to the unselected drawable before the one at the selected
                    // page is highlighted. The page position is used directly as an index into
                    // points.
                    for (int j = 0; j < points.size(); j++) {
                        points.get(j).setImageResource(R.drawable.index_item2_shape_colos2);
                    }
                    points.get(position).setImageResource(R.drawable.index_item2_shape_colos1);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @Override
    public void toRecommend(String lookfor_id) {
        Intent intent=new Intent(this,BusinessRecommend.class);
        intent.putExtra("lookfor_id",lookfor_id);
        startActivity(intent);
    }

    @Override
    public void setGoodsStatus(int visibility) {
        business_deteil_button.setVisibility(visibility);
    }
}
