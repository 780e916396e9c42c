/*
 * Hosts the four main tab fragments in one container and a publish panel that can be toggled. Tab
 * clicks go to the presenter, which calls back into the commit and TextChange methods. Those
 * switch fragments through switchContent, which tracks the shown one in currentFragment. A local
 * broadcast either closes the screen or, when showDialog is set, clears the login session and
 * sends the user to the login screen. Publishing actions check for a login key before starting.
 */
package com.landano.hj.hj_index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.app.HJApplication;
import com.landano.hj.hj_goods.MarketFragment;
import com.landano.hj.hj_im.ImIndexFragment;
import com.landano.hj.hj_im.utils.RongCloudEvent;
import com.landano.hj.hj_index.fragment.IndexFragment;
import com.landano.hj.hj_index.presenter.Index_presenter;
import com.landano.hj.hj_index.presenter.impl.Index_presenter_impl;
import com.landano.hj.hj_index.view.Index_view;
import com.landano.hj.hj_my.MyIndexFragment;
import com.landano.hj.hj_my.activity.LogIn;
import com.landano.hj.hj_send.FindGoodsActivity;
import com.landano.hj.hj_send.SendGoodsActivity;
import com.landano.hj.task.JsonEvent;
import com.landano.hj.ui.BaseAutoActivity;
import com.landano.hj.view.GetJsonListener;

/**
 * 首页：四个tab（首页、市场、消息、我的）和发布面板（我要发货、我要找货）
 */
public class IndexActivity extends BaseAutoActivity implements Index_view, GetJsonListener, View.OnClickListener {
    private TextView index_tab_home, index_tab_market, index_tab_im, index_tab_my;
    /**
     * Kept in the same order as the indexes 0 to 3 passed to the presenter.
     */
    private TextView[] tabs;
    private ImageView index_send;
    private RelativeLayout index_send_layout;

    private Fragment indexFragment;
    private MarketFragment marketFragment;
    private Fragment imFragment;
    private Fragment myFragment;
    /**
     * Null until the first switch; afterwards always the fragment that is shown, and passed as the
     * one to hide on the next switch.
     */
    private Fragment currentFragment;

    private Index_presenter mPresenter;
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mReceiver;

    @Override
    public int setContentViews() {
        return R.layout.indexactivity;
    }

    @Override
    public void onCreate() {
        // Views and fragments must exist before the presenter is used, because the first commit
        // below needs index_tab_home and indexFragment.
        init();
        mPresenter = new Index_presenter_impl(this);
        mPresenter.onCreate();
        // 首页的分类点击通过JsonEvent找到本界面（IndexPagerRecyclerAdapter1/2）
        JsonEvent.getI().addEvent(IndexActivity.class, this);
        registerReceiver();
        // Nothing is shown yet, so null is passed as the fragment to hide.
        mPresenter.commitIndex(index_tab_home, 0, null, indexFragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 登录/退出后回到首页：信鸽推送账号换成当前用户（未登录为 hangjiaapp）
        HJApplication.rebindXGAccount(this);
    }

    private void init() {
        index_tab_home = (TextView) findViewById(R.id.index_tab_home);
        index_tab_market = (TextView) findViewById(R.id.index_tab_market);
        index_tab_im = (TextView) findViewById(R.id.index_tab_im);
        index_tab_my = (TextView) findViewById(R.id.index_tab_my);
        // All tabs share one click listener, and TextChange uses this array to clear every tab's
        // selected state.
        tabs = new TextView[]{index_tab_home, index_tab_market, index_tab_im, index_tab_my};
        index_send = (ImageView) findViewById(R.id.index_send);
        index_send_layout = (RelativeLayout) findViewById(R.id.index_send_layout);
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        index_send.setOnClickListener(this);
        index_send_layout.setOnClickListener(this);
        findViewById(R.id.index_send_goods).setOnClickListener(this);
        findViewById(R.id.index_find_goods).setOnClickListener(this);

        indexFragment = new IndexFragment();
        marketFragment = new MarketFragment();
        // Unlike the other tabs, this fragment comes from getInstance instead of a new instance.
        imFragment = ImIndexFragment.getInstance();
        myFragment = new MyIndexFragment();
    }

    /**
     * 注册广播：退出登录时关闭本界面；账号在其他设备登录（showDialog）时提示并去登录
     */
    private void registerReceiver() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The default false means a broadcast without this extra only closes the screen.
                if (intent.getBooleanExtra("showDialog", false)) {
                    // Clears the user key, the user and the RongIM login flag before the dialog,
                    // so toSend and toFind treat the user as logged out.
                    HJApplication.setUserKey(null);
                    HJApplication.setUsers(null);
                    RongCloudEvent.setLoginRongIM(false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(IndexActivity.this);
                    // The button has no listener of its own; any dismissal, by button or
                    // otherwise, runs the dismiss listener, which opens login and then closes this
                    // screen.
                    builder.setTitle("提示").setMessage("该账号已经在其他设备登录，请重新登录").setPositiveButton("确认", null)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    toLogin();
                                    finish();
                                }
                            }).show();
                } else {
                    finish();
                }
            }
        };
        // Senders must use exactly this action string.
        mLocalBroadcastManager.registerReceiver(mReceiver, new IntentFilter("com.landano.hj.index.IndexActivity"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.index_tab_home:
                // Each tab hides whatever is shown now and shows its own fragment.
                mPresenter.commitIndex(index_tab_home, 0, currentFragment, indexFragment);
                break;
            case R.id.index_tab_market:
                mPresenter.commitGoods(index_tab_market, 1, currentFragment, marketFragment);
                break;
            case R.id.index_tab_im:
                mPresenter.commitIM(index_tab_im, 2, currentFragment, imFragment);
                break;
            case R.id.index_tab_my:
                mPresenter.commitMy(index_tab_my, 3, currentFragment, myFragment);
                break;
            case R.id.index_send:
                // The publish button toggles the panel, using its current visibility as the state.
                if (getVisibility_() == View.VISIBLE) {
                    hideSend();
                } else {
                    showSend();
                }
                break;
            case R.id.index_send_layout:
                // Tapping the panel's background closes it.
                hideSend();
                break;
            case R.id.index_send_goods:
                mPresenter.toSend();
                break;
            case R.id.index_find_goods:
                mPresenter.toFind();
                break;
        }
    }

    /**
     * 首页分类点击：切到市场并按该分类显示
     */
    @Override
    public void getJson(JSONObject jsonObject) {
        // Reuses the same marketFragment instance, so the tab switch and the category hand-off act
        // on the fragment that ends up shown.
        mPresenter.commitGoods(index_tab_market, 1, currentFragment, marketFragment);
        marketFragment.IndexToThis(jsonObject);
    }

    // id 是点击的tab的id，切换使用本界面的容器
    @Override
    public void commitIndex(int id, Fragment main_Fragment, Fragment Index_Fragment) {
        switchContent(R.id.index_content, Index_Fragment, main_Fragment);
    }

    @Override
    public void commitGoods(int id, Fragment main_Fragment, Fragment Goods_Fragment) {
        switchContent(R.id.index_content, Goods_Fragment, main_Fragment);
    }

    @Override
    public void commitIM(int id, Fragment main_Fragment, Fragment IM_Fragment) {
        switchContent(R.id.index_content, IM_Fragment, main_Fragment);
    }

    @Override
    public void commitMy(int id, Fragment main_Fragment, Fragment My_Fragment) {
        switchContent(R.id.index_content, My_Fragment, main_Fragment);
    }

    @Override
    public void TextChange(TextView textView, int type) {
        // All tabs are cleared first, so exactly one tab is selected after each call.
        for (TextView tab : tabs) {
            tab.setSelected(false);
        }
        textView.setSelected(true);
    }

    /**
     * 隐藏from，显示to（未添加时添加到容器）
     */
    @Override
    public void switchContent(int id, Fragment to, Fragment from) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // from is null only on the first switch from onCreate.
        if (from != null) {
            transaction.hide(from);
        }
        // Each fragment is added once and afterwards only hidden and shown, so fragments keep
        // their state across tab changes. Tapping the current tab passes it as both from and to;
        // the hide and then the show in one transaction leave it visible.
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(id, to);
        }
        transaction.commit();
        // Updated as soon as the transaction is committed, so the next click hides this fragment.
        currentFragment = to;
    }

    @Override
    public void showSend() {
        index_send_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSend() {
        // GONE, not INVISIBLE, so the VISIBLE checks in onClick and onBackPressed read the panel
        // as closed.
        index_send_layout.setVisibility(View.GONE);
    }

    @Override
    public int getVisibility_() {
        return index_send_layout.getVisibility();
    }

    @Override
    public void toLogin() {
        startActivity(new Intent(this, LogIn.class));
    }

    @Override
    public void toSend() {
        // The panel is closed first, so it is already gone whether the user goes to login or to
        // the next screen.
        hideSend();
        // A null user key means not logged in; the forced-logout broadcast also sets it to null.
        if (HJApplication.getUserKey() == null) {
            toLogin();
            return;
        }
        startActivity(new Intent(this, SendGoodsActivity.class));
    }

    @Override
    public void toFind() {
        // Same order as toSend: close the panel, then send a user who is not logged in to login
        // instead.
        hideSend();
        if (HJApplication.getUserKey() == null) {
            toLogin();
            return;
        }
        startActivity(new Intent(this, FindGoodsActivity.class));
    }

    @Override
    public void onBackPressed() {
        // 发布面板打开时先关闭面板
        if (getVisibility_() == View.VISIBLE) {
            // Back closes the panel through the presenter instead of leaving the screen.
            mPresenter.closeSend();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy_s();
        // Pairs with registerReceiver in onCreate; without it the manager keeps a reference to
        // this activity.
        mLocalBroadcastManager.unregisterReceiver(mReceiver);
    }
}
