/*
 * Drives the home screen as the view half of a presenter pair. init wires the views, adapters and
 * dot listeners first; the presenter then fills in pictures, dot rows, top text and the top banner
 * through the view methods. A local broadcast shows the message dot, and opening the goods screen
 * while logged in hides it. Between onStart and onStop, a background executor advances the bottom
 * pager every three seconds after a two-second delay. Each step goes through a Handler, so only
 * the Handler's thread touches the ViewPager.
 */
package com.landano.hj.hj_index.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.landano.hj.R;
import com.landano.hj.app.Configs;
import com.landano.hj.app.HJApplication;
import com.landano.hj.bean.UserKey;
import com.landano.hj.hj_index.activity.Business;
import com.landano.hj.hj_index.activity.IndexH5Activity;
import com.landano.hj.hj_index.activity.Resale;
import com.landano.hj.hj_index.adapter.IndexBottomPager;
import com.landano.hj.hj_index.adapter.IndexPager;
import com.landano.hj.hj_index.presenter.impl.IndexFragment_presenter_impl;
import com.landano.hj.hj_index.view.IndexFragment_view;
import com.landano.hj.hj_my.activity.LogIn;
import com.landano.hj.ui.BaseFragment;
import com.landano.hj.utils.AppLogger;
import com.landano.hj.utils.GuideHelper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class IndexFragment extends BaseFragment implements IndexFragment_view {
    private RoundedImageView msg_point;
    private LinearLayout indexfragment_pointlayout2;
    private LinearLayout bottom_pointlayout;
    private ViewPager index_viewpager1;
    private ViewPager index_viewpager2;
    private IndexPager mPagerAdapter;
    private IndexBottomPager mBottomPager;
    private List<RoundedImageView> pointlist;
    private List<RoundedImageView> bottompointlist;
    private Activity activity;
    private IndexFragment_presenter_impl mIndexFragment_presenter;
    private static final int GOODSNEW = 15;
    private TextView goods;
    private TextView sell;
    private ImageView indextopimage;
    // 滑动控制
    private int currentItem = 0;
    /**
     * Recreated in every onStart because onStop shuts it down, and a shut-down executor accepts no
     * new tasks.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private BroadcastReceiver mReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;
    private ImageView expect_image;
    private LinearLayout top_text_layout;

    /**
     * 注册收到信息接收器
     */
    private void registerReceiver() {
        // Only broadcasts sent in this process through LocalBroadcastManager with the action below
        // reach this receiver.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AppLogger.i("收到通知");
                msg_point.setVisibility(View.VISIBLE);
            }
        };
        // The action string must match the sender's exactly, or the dot never appears.
        IntentFilter filter = new IntentFilter("com.landano.hj.index.msgpiont");
        mLocalBroadcastManager.registerReceiver(mReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver lives for the fragment's whole
        // lifetime rather than only while its view exists.
        mLocalBroadcastManager.unregisterReceiver(mReceiver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver();
    }

    @Override
    public View setView() {
        return inflater.inflate(R.layout.indexfragment, null);
    }

    @Override
    public void onCreateView() {
        // Must come before creating the presenter: init sets the activity field passed on the next
        // line, and builds the adapters and layouts that the presenter's callbacks write into.
        init(getView());
        mIndexFragment_presenter = new IndexFragment_presenter_impl(this, activity);
        // OnAgainRefresh repeats this same call to reload the screen.
        mIndexFragment_presenter.onCreate();

        String className = this.getClass().getSimpleName();
        // The guide check is keyed by the simple class name, so each screen class has its own
        // guide state.
        if (GuideHelper.guideCheck(getActivity(), className)) {
            new GuideHelper(getActivity(), R.drawable.guide_lookfor, className);
        }
    }

    @Override
    public void OnAgainRefresh() {
        // Hiding before showing resets the loading view to a fresh state before the reload starts.
        hideLoadView();
        showLoadView();
        mIndexFragment_presenter.onCreate();
    }

    private void init(View view) {
        activity = getActivity();
        msg_point = (RoundedImageView) view.findViewById(R.id.msg_point);
        indextopimage = (ImageView) view.findViewById(R.id.indextopimage);
        top_text_layout = (LinearLayout) view.findViewById(R.id.top_text_layout);

        goods = (TextView) view.findViewById(R.id.goods);
        goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserKey userKey = HJApplication.getUserKey();
                // A null user key counts as not logged in and leads to the login screen. The
                // message dot is cleared only when the user actually enters the goods screen.
                if (userKey == null) {
                    startActivity(new Intent(activity, LogIn.class));
                } else {
                    msg_point.setVisibility(View.GONE);
                    activity.startActivity(new Intent(activity, Business.class));
                }

            }
        });
        expect_image = (ImageView) view.findViewById(R.id.expect_image);

        sell = (TextView) view.findViewById(R.id.sell);
        sell.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike goods, sell opens the resale screen without any login check.
                Intent intent = new Intent(mActivity, Resale.class);
                startActivity(intent);
            }
        });

        indexfragment_pointlayout2 = (LinearLayout) view.findViewById(R.id.indexfragment_pointlayout2);
        index_viewpager1 = (ViewPager) view.findViewById(R.id.index_viewpager1);
        mPagerAdapter = new IndexPager(activity);
        index_viewpager1.setAdapter(mPagerAdapter);
        index_viewpager1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Index of the dot now lit. It starts at 0 to match the dot that setPoint lights.
            private int mark;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Ignores page changes until the dots exist, and any page with no dot. For
                // example, with 3 dots, position 3 changes nothing.
                if (pointlist != null && pointlist.size() > position) {
                    // A mark past a rebuilt, shorter list stands for dot 0, which setPoint lit.
                    if (mark >= pointlist.size()) {
                        mark = 0;
                    }
                    pointlist.get(mark).setImageResource(R.drawable.index_item2_shape_colos2);
                    mark = position;
                    pointlist.get(position).setImageResource(R.drawable.index_item2_shape_colos1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        bottom_pointlayout = (LinearLayout) view.findViewById(R.id.bottom_pointlayout);
        index_viewpager2 = (ViewPager) view.findViewById(R.id.index_viewpager2);
        mBottomPager = new IndexBottomPager(activity);
        index_viewpager2.setAdapter(mBottomPager);
        // 底部轮播页面的Pager
        index_viewpager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Index of the lit bottom dot, starting at 0 as setBottomPoint lights dot 0.
            private int mark;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // The same guard as the top pager: with no dots yet, or a position past the last
                // dot, the highlight stays put.
                if (bottompointlist != null && bottompointlist.size() > position) {
                    // A mark past a rebuilt, shorter list stands for dot 0, which setBottomPoint lit.
                    if (mark >= bottompointlist.size()) {
                        mark = 0;
                    }
                    bottompointlist.get(mark).setImageResource(R.drawable.index_item2_shape_colos2);
                    mark = position;
                    bottompointlist.get(position).setImageResource(R.drawable.index_item2_shape_colos1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    @Override
    public void setTopText(JSONArray jsonArray) {
        top_text_layout.removeAllViews();
        if (top_text_layout != null) {
            // One TextView per array entry, each showing that entry's "txt" field. The layout is
            // cleared first, so each call replaces the previous lines.
            for (int i = 0; i < jsonArray.size(); i++) {
                String txt = jsonArray.getJSONObject(i).getString("txt");
                TextView textView = (TextView) inflater.inflate(R.layout.index_top_text, null);
                textView.setText(txt);
                top_text_layout.addView(textView);
            }
        }
    }

    @Override
    public void setPoint(int sum) {
        // Rebuilds the dot row from scratch with a new list, so old dots never linger. For sum =
        // 4, four dots are added and dot 0 is lit; for sum = 0, the list is empty, nothing is lit
        // and the page listener ignores every page.
        indexfragment_pointlayout2.removeAllViews();
        pointlist = new ArrayList<RoundedImageView>();
        for (int i = 0; i < sum; i++) {
            View view = inflater.inflate(R.layout.pagerpoint, null);
            RoundedImageView point = (RoundedImageView) view.findViewById(R.id.point);
            pointlist.add(point);
            indexfragment_pointlayout2.addView(view);
        }
        if (pointlist.size() != 0) {
            pointlist.get(0).setImageResource(R.drawable.index_item2_shape_colos1);
        }
    }

    @Override
    public void setBottomPoint(int sum) {
        // The count given here also sets how far the auto-scroll goes before it wraps. For sum =
        // 3, the bottom pager cycles through pages 0, 1, 2, 0.
        bottom_pointlayout.removeAllViews();
        bottompointlist = new ArrayList<RoundedImageView>();
        for (int i = 0; i < sum; i++) {
            View view = inflater.inflate(R.layout.pagerpoint, null);
            RoundedImageView point = (RoundedImageView) view.findViewById(R.id.point);
            bottompointlist.add(point);
            bottom_pointlayout.addView(view);
        }
        if (bottompointlist.size() != 0) {
            bottompointlist.get(0).setImageResource(R.drawable.index_item2_shape_colos1);
        }
    }

    @Override
    public void showMsgPoint() {
        if (msg_point != null)
            msg_point.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMsgPoint() {
        if (msg_point != null)
            msg_point.setVisibility(View.GONE);
    }

    @Override
    public void LoadTopImage(String imgUrl, String targetType, final String linkUrl, final String title) {
        // Skipped before init has found the view, so an early callback has no effect.
        if (indextopimage != null) {
            ImageLoader.getInstance().displayImage(imgUrl, indextopimage, Configs.ImageBuilder(true));
            // A tap opens the in-app web page for linkUrl, passing title and url as extras.
            indextopimage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), IndexH5Activity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("url", linkUrl);
                    getActivity().startActivity(intent);
                }
            });
        }
    }

    @Override
    public void LoadBottomImage(JSONArray jsonArray) {
        if (mBottomPager != null) {
            // notifyDataSetChanged after setData makes the ViewPager recount and redraw its pages
            // for the new array.
            mBottomPager.setData(jsonArray);
            mBottomPager.notifyDataSetChanged();
        }
    }

    @Override
    public void setPagerData(JSONArray jsonArray) {
        if (mPagerAdapter != null) {
            mPagerAdapter.setData(jsonArray);
            mPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds to the looper of the thread that builds the fragment. The runnable runs on the
     * executor thread, so it only sends a message and this handler moves the pager.
     */
    private Handler mPagerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 设置每次前进1个页面
            index_viewpager2.setCurrentItem(currentItem);
        };
    };

    /**
     * Runs on the executor thread. It wraps by the number of bottom dots rather than the adapter's
     * page count, so the two must agree.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // 数据未加载时跳过，避免异常终止定时任务
            if (bottompointlist == null || bottompointlist.isEmpty()) {
                return;
            }
            // With 3 dots and currentItem 2, the next value is (2 + 1) % 3 = 0.
            currentItem = (currentItem + 1) % bottompointlist.size();// 保证Item值在图片范围内
            // The message carries no data: the handler reads the currentItem field when it runs.
            mPagerHandler.obtainMessage().sendToTarget();
        }
    };

    @Override
    public void onStart() {
        // The first advance comes 2 seconds after start, then one every 3 seconds while the
        // fragment is started.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // 每隔3秒执行一次
        scheduledExecutorService.scheduleAtFixedRate(runnable, 2, 3, TimeUnit.SECONDS);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Stops further periodic runs. A message already sent to the handler can still move the
        // pager once.
        scheduledExecutorService.shutdown();
        super.onStop();
    }

}
