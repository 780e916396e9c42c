/*
 * Shows one posted goods request with its owner's image, name, type and description, plus the
 * recommendations others sent in reply. The owner can accept or reject each recommendation, or
 * close the request. MyBusinessDetail_presenter_impl is built from this view and the launching
 * Intent, and fills the screen through setDetailData, setListData and setGoodsStatus. The shared
 * builder and mJSONObject carry a tapped recommendation from the adapter callback to the confirm
 * dialog.
 */
package com.landano.hj.hj_goods.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.app.Configs;
import com.landano.hj.hj_goods.adapter.OthersResponseListAdapter;
import com.landano.hj.hj_goods.presenter.impl.MyBusinessDetail_presenter_impl;
import com.landano.hj.hj_goods.view.MyBusinessDetail_view;
import com.landano.hj.ui.BaseAutoActivity;
import com.landano.hj.ui.widget.ListViews;
import com.landano.hj.view.GetJsonListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyBusinessDetail extends BaseAutoActivity implements
		MyBusinessDetail_view {
	private TextView detail_shopname;
	private TextView detail_type;
	private TextView deteil_description;
	private TextView selfresponse_text;
	private TextView othersresponse_text;
	private TextView close_text;
	private ListViews hj_l_othersresponse_listview;
	private RelativeLayout no_recommend;
	private CircleImageView detail_userimage;
	private LayoutInflater inflater;
	private List<RoundedImageView> points;
	private Button business_deteil_button;
	private MyBusinessDetail_presenter_impl mPresenter;
	private OthersResponseListAdapter othersresponse_Adapter;
/**
 * Confirm dialog reused for every accept or reject; its message is reset before each show.
 */
private 	AlertDialog.Builder builder;
	/**
	 * Recommendation tapped most recently. The adapter callback writes it before the dialog opens,
	 * and confirming reads it, so only the latest tap is sent.
	 */
	private JSONObject mJSONObject;

	@Override
	public void onCreate() {
		init();
		// Created after init because the presenter's callbacks write into the views found there.
		mPresenter = new MyBusinessDetail_presenter_impl(this);
		mPresenter.onCreate(getIntent());
	}

	@Override
	public int setContentViews() {
		return R.layout.business_detail2;
	}

	private void init() {
		setBack();
		setTitles("需求详情");
		inflater = getLayoutInflater();
		business_deteil_button = (Button) findViewById(R.id.business_deteil_button);
		hj_l_othersresponse_listview = (ListViews) findViewById(R.id.hj_l_otheresponse_listview);
		detail_userimage = (CircleImageView) findViewById(R.id.detail_userimage);
		detail_shopname = (TextView) findViewById(R.id.detail_shopname);
		detail_type = (TextView) findViewById(R.id.detail_type);
		deteil_description = (TextView) findViewById(R.id.deteil_description);
		othersresponse_text = (TextView) findViewById(R.id.othersresponse_text);
		no_recommend = (RelativeLayout) findViewById(R.id.no_recommend);
		close_text = (TextView) findViewById(R.id.close_text);
		othersresponse_Adapter = new OthersResponseListAdapter(this);
		othersresponse_Adapter
				.setGetJsonListener(new GetJsonListener() {
					@Override
					public void getJson(JSONObject jsonObject) {
						String type=jsonObject.getString("type");
				MyBusinessDetail.this.mJSONObject = jsonObject;
						if(type.equals("ACCEPT")){
							builder.setMessage("确定接受吗？");
							builder.show();
						}else{
							builder.setMessage("确定拒绝吗？");
							builder.show();
						}
					}
				});
		
		// Built after the listener is registered. This works because the listener reads the field
		// only when a row is tapped, after init has finished.
		builder=new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Hands the stored recommendation, including its "type", to the presenter.
				mPresenter.isAcceptRecommend(mJSONObject)	;
			}
		});
		
		hj_l_othersresponse_listview.setAdapter(othersresponse_Adapter);
		business_deteil_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				// A separate local builder, so the close prompt leaves the shared accept/reject
				// dialog untouched.
				AlertDialog.Builder builder = new AlertDialog.Builder(MyBusinessDetail.this);
				builder.setTitle("关闭");
				builder.setMessage("确定要关闭此条找货信息吗？");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int whichButton) {
								mPresenter.CloseGoodsInfo();
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int whichButton) {
							}
						});
				builder.show();
			}

		});
	}

	@Override
	public void OnAgainRefresh(){
		// Retries loading after an error by hiding the error dialog and rerunning the presenter's
		// start-up with the same Intent.
		hideLoadErrorDialog();
		mPresenter.onCreate(getIntent());
	}

	@Override
	public void setDetailData(String shopImageUrl, String shopName,
			String shopType, String shopAddress, String description) {
		ImageLoader.getInstance().displayImage(shopImageUrl, detail_userimage,
				Configs.ImageBuilder(false));
		detail_shopname.setText(shopName);
		detail_type.setText(shopType);
		deteil_description.setText(description);
	}

	@Override
	public void setListData(JSONArray othersresponse) {
		// A null array shows the empty-state panel, and the adapter keeps whatever rows it had. An
		// empty but non-null array hides the panel and reports 0 recommendations.
		if (othersresponse != null) {
			no_recommend.setVisibility(View.GONE);
			othersresponse_Adapter.setData(othersresponse);
			othersresponse_Adapter.setisInvite(true);
			othersresponse_Adapter.notifyDataSetChanged();
			othersresponse_text.setText("当前已收到" + othersresponse.size() + "个推荐");
		} else { // 如果没有推荐 显示正在玩命寻找
			no_recommend.setVisibility(View.VISIBLE);

		}
		business_deteil_button.setText("关闭此条找货信息");
	}
	@Override
	public void broadcastRefresh() {
		// Receivers registered for the "my_Refresh" action can reload after this request changes.
		Intent intent = new Intent("my_Refresh");
		// 发送广播
		sendBroadcast(intent);
	}

	@Override
	public void setGoodsStatus(int status) {
		// The status goes straight to setVisibility, so the presenter must supply View.VISIBLE,
		// View.INVISIBLE or View.GONE.
		business_deteil_button.setVisibility(status);
	}

}
