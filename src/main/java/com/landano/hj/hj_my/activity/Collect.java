/*
 * "My favourites" screen. A WebView loads the server's favourites page with the user's access
 * token. Links whose URLs start with "focus" or "favorite" are intercepted and open the native
 * Shop or GoodsDetail screens. Below the page, four tab labels switch a ListView between two
 * adapters and swap text colours to mark the chosen tab. onCreate runs init, then starts
 * Collect_presenter_impl, which works through the view methods below.
 */
package com.landano.hj.hj_my.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.hj.R;
import com.landano.hj.app.HJApplication;
import com.landano.hj.bean.UserKey;
import com.landano.hj.hj_goods.activity.GoodsDetail;
import com.landano.hj.hj_goods.activity.Shop;
import com.landano.hj.hj_my.adapter.CollectListAdapter1;
import com.landano.hj.hj_my.adapter.CollectListAdapter2;
import com.landano.hj.hj_my.presenter.impl.Collect_presenter_impl;
import com.landano.hj.hj_my.view.Collect_view;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.ui.BaseAutoActivity;

import java.util.HashMap;

/**
 * 我的收藏
 * 
 * 
 *
 */
public class Collect extends BaseAutoActivity implements Collect_view {
	private TextView collect_goodstext, collect_factorystext,
			collect_wholesaletext, collect_retailtext, MarkTextview;
	private ListView my_collect_listview;
    private WebView mWebView ;
	private Collect_presenter_impl mPresenter;

	/**
	 * Holds the activity so the anonymous click listeners can pass it to adapter constructors,
	 * where this would mean the listener.
	 */
	private Activity activity;

	@Override
	public void onCreate() {
		init();
		mPresenter = new Collect_presenter_impl(this);
		mPresenter.onCreate();
	}

	private void init() {

		setBack();
		activity = this;
		setTitles("我的收藏");
        mWebView=(WebView)findViewById(R.id.webview);
        WebSettings mSettings = mWebView.getSettings() ;
        mSettings.setJavaScriptEnabled(true) ;
        mSettings.setBuiltInZoomControls(false);
        // 允许访问本地文件
        mSettings.setAllowFileAccess(true) ;
        mSettings.setPluginState(WebSettings.PluginState.ON);
        // 允许js自动打开窗口
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        UserKey userKey=HJApplication.getUserKey();
        // Without a user key no URL is loaded, so the page stays empty.
        if(userKey!=null){
            String url=BaseHttpimpl.BASE+"/order/favorite?key="+userKey.getAccess_token();
            mWebView.loadUrl(url);
        }
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean res=true;
                // For a URL like "focus/a/42", the text after the last slash ("42") becomes
                // hj_p_belongto for Shop. Returning true keeps the WebView from loading the URL
                // itself.
                if(url.substring(0,5).equals("focus")){
                    int slash=url.lastIndexOf("/");
                    String id=url.substring(slash+1,url.length());
                    Intent intent =new Intent(Collect.this,Shop.class);
                    HashMap<String,String> hashMap=new HashMap<>();
                    hashMap.put("hj_p_belongto",id);
                    // Both branches store the map under GoodsDetail's class name as the extra key,
                    // even when Shop is the target.
                    intent.putExtra(GoodsDetail.class.getName(),hashMap);
                    startActivity(intent);
                }else if(url.substring(0,8).equals("favorite")){
                    int slash=url.lastIndexOf("/");
                    String id=url.substring(slash+1,url.length());
                    Intent intent=new Intent(Collect.this, GoodsDetail.class);
                    HashMap<String,String> hashMap=new HashMap<>();
                    hashMap.put("product_id",id);
                    intent.putExtra(GoodsDetail.class.getName(),hashMap);
                    startActivity(intent);
                }else{
                    // Any other URL gets the default WebViewClient handling.
                    res=super.shouldOverrideUrlLoading(view, url);
                }
                return res;
            }
        });
		my_collect_listview = (ListView) findViewById(R.id.my_collect_listview);
		collect_goodstext = (TextView) findViewById(R.id.collect_goodstext);
		collect_factorystext = (TextView) findViewById(R.id.collect_factorystext);
		collect_wholesaletext = (TextView) findViewById(R.id.collect_wholesaletext);
		collect_retailtext = (TextView) findViewById(R.id.collect_retailtext);
		// MarkTextview tracks the currently marked tab and starts at the goods tab.
		MarkTextview = collect_goodstext;
	}

	@Override
	public int setContentViews() {
		return R.layout.my_collect;
	}

	@Override
	public void showList() {
		// The goods adapter is shown at first, matching the initial MarkTextview.
		my_collect_listview.setAdapter(new CollectListAdapter1(activity));
	}

	@Override
	public void toGoods() {
		collect_goodstext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				colorChange(v);
				my_collect_listview
						.setAdapter(new CollectListAdapter1(activity));

			}
		});

	}

	@Override
	public void toFactory() {
		collect_factorystext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				colorChange(v);
				// Factory, wholesale and retail all show CollectListAdapter2. A new adapter
				// instance is built on every tap.
				my_collect_listview
						.setAdapter(new CollectListAdapter2(activity));

			}
		});

	}

	@Override
	public void toWholesale() {
		collect_wholesaletext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				colorChange(v);
				my_collect_listview
						.setAdapter(new CollectListAdapter2(activity));

			}
		});

	}

	@Override
	public void toRetail() {
		collect_retailtext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				colorChange(v);
				my_collect_listview
						.setAdapter(new CollectListAdapter2(activity));

			}
		});

	}

	private void colorChange(View v) {
		// The tapped tab takes the marked tab's colours and the marked tab takes the tapped one's,
		// then the tapped tab becomes the marked one. Tapping the already-marked tab swaps it with
		// itself and changes nothing.
		ColorStateList c1 = ((TextView) v).getTextColors();
		ColorStateList c2 = MarkTextview.getTextColors();
		((TextView) v).setTextColor(c2);
		MarkTextview.setTextColor(c1);
		MarkTextview = (TextView) v;

	}
}
