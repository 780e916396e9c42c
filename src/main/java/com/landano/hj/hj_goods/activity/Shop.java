/*
 * Shows a shop owner's profile and product grid: onCreate reads the product detail map from the
 * intent, keeps the owner's id and shop name, and hands the product to Shop_presenter_impl.
 * Results come back through the Shop_view callbacks, where setShopInfo fills the header and
 * readies the call dialog and setGoodsList refreshes the grid. The follow, load-more and retry
 * actions go back to the presenter or the error dialog. The call and chat buttons first compare
 * the owner's id with the logged-in user's id, so nobody can call or chat with their own shop.
 */
package com.landano.hj.hj_goods.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.app.Configs;
import com.landano.hj.app.HJApplication;
import com.landano.hj.hj_goods.adapter.Shop_RecyclerAdapter;
import com.landano.hj.hj_goods.presenter.impl.Shop_presenter_impl;
import com.landano.hj.hj_goods.view.Shop_view;
import com.landano.hj.ui.BaseAutoActivity;
import com.landano.hj.view.MyPauseOnScrollListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import java.util.Map;

/***店铺主页**/
public class Shop extends BaseAutoActivity implements Shop_view{
	private Activity mActivity;
	private Shop_RecyclerAdapter  mShopRecyclerAdapter;//适配器
	private RecyclerView recyclerview;
	private Shop_presenter_impl mPresenter;

	private Button face_callBack;//私聊按钮
	private CircleImageView hj_ui_headimg;//行家头像
	private TextView hj_ureg_role;//行家角色
	private TextView  hj_ui_name;//行家名字
	private  Button isfocus;//关注
	private TextView hj_ui_fanscount;//关注人数
	private ImageView callphone;//拨打电话
	/**
	 * Copy of the follow state last passed to setShopInfo.
	 */
	private boolean isfocuss=false;
	/**
	 * Created in init but given its title, message and buttons only in setShopInfo, so the call
	 * button shows a complete dialog only after shop info has arrived.
	 */
	private  AlertDialog.Builder dialog;//dialog的提示信息
	/**
	 * Owner id compared with HJApplication.getUsers().getUser_id() by both the call and the chat
	 * buttons.
	 */
	private String user_id;//过来的id
	private String user_name;
	@Override
	public void onCreate() {
		// Created before anything else because the intent handoff below and the click listeners
		// set up in init both call it.
		mPresenter =new Shop_presenter_impl(this);
		if (getIntent() != null) {
			// The extra is keyed by GoodsDetail's class name and holds the product detail map.
			// "hj_p_shopname" becomes the chat title and "hj_p_belongto" the shop owner's id used
			// by the call and chat buttons.
			Map map= (Map) getIntent().getSerializableExtra(GoodsDetail.class.getName());
			// Wraps the raw map in a fastjson JSONObject so fields can be read with getString.
			JSONObject product=new JSONObject(map);
			user_name=product.getString("hj_p_shopname");
			user_id=product.getString("hj_p_belongto");
			mPresenter.onCreate(product);
		}
		init();	
	}

	@Override
	public int setContentViews() {
		return R.layout.shop;
	}


	private void init() {
		//返回按钮
		setBack();
		mActivity=this;
		recyclerview=(RecyclerView) findViewById(R.id.recyclerview);
		//布局
		GridLayoutManager gridLayout= new GridLayoutManager(this, 2);
		//setOrientation()用以设置滚动时是垂直还是水平的。
		gridLayout.setOrientation(GridLayoutManager.VERTICAL);
		

		//设置列表展示方式
		recyclerview.setLayoutManager(gridLayout);
		
		face_callBack=(Button) findViewById(R.id.face_CallBack);
		
		mShopRecyclerAdapter =new Shop_RecyclerAdapter(this);
		// The adapter gets this activity as its load-more listener, so its load-more signal
		// reaches onLoadMore and then mPresenter.loadMoreList.
		mShopRecyclerAdapter.setMoreData(this);
		recyclerview.setAdapter(mShopRecyclerAdapter);
		
		recyclerview.addOnScrollListener(new MyPauseOnScrollListener(ImageLoader.getInstance(), true, true));
		//头像
		 hj_ui_headimg=(CircleImageView) findViewById(R.id.hj_ui_headimg);
		//行家角色
		hj_ureg_role=(Button) findViewById(R.id.hj_ureg_role);
		//行家名字
		 hj_ui_name=(TextView) findViewById(R.id.hj_ui_name);
		
		 isfocus=(Button) findViewById(R.id.isfocus);
		
		//关注人数
		hj_ui_fanscount=(TextView) findViewById(R.id.hj_ui_fanscount);
		
		//拨打电话
		callphone=(ImageView) findViewById(R.id.callphone);
		
		dialog = new AlertDialog.Builder(this);
		
		//关注的事件
		 isfocus.setOnClickListener(new View.OnClickListener() {
			    @Override
			public void onClick(View v) {
			    	// The button's colour and label change only when setShopInfo runs again.
			    	mPresenter.AttentionShop();
			    	
				}
			});
		//拨打电话
		 callphone.setOnClickListener(new View.OnClickListener() 
		 {
				@Override
				public void onClick(View v) {
					if(!user_id.equals(HJApplication.getUsers().getUser_id()))
					{
						dialog.show();
					}
					else
					{
						showMsgs("您不能拨打自己的电话");
					}
				}
			});

		 face_callBack.setOnClickListener(new View.OnClickListener() {
			    @Override
			public void onClick(View v) {

				 // With no RongIM instance the tap does nothing.
				 if(RongIM.getInstance()!=null)
				 {
					 if(!user_id.equals(HJApplication.getUsers().getUser_id()))
						{
						     RongIM.getInstance().startPrivateChat(Shop.this, user_id, user_name);
						     // The shop page closes once the chat opens, so Back from the chat
						     // skips this screen.
						     finish();
						}
						else
						{
							showMsgs("您不能与自己对话");
						}
				 }
				}
			});
	}
	
	//重新加载
	@Override
	public void OnAgainRefresh() {
        // Only hides the error dialog; nothing is reloaded here.
        hideLoadErrorDialog();
	}
	
	@Override
	public void onLoadMore() {
		mPresenter.loadMoreList();
	}
	//显示公司的信息
	@Override
	public void setShopInfo(String hj_ui_headimg_,String hj_ureg_role_,String hj_ui_name_,boolean isfocuss_,String hj_ui_fanscount_,final String hj_ureg_mobile) {
		// Called by the presenter with the owner's data; the avatar loads asynchronously with
		// Configs.ImageBuilder(false).
		ImageLoader.getInstance().displayImage(hj_ui_headimg_, hj_ui_headimg, Configs.ImageBuilder(false));
		//角色
		hj_ureg_role.setText(hj_ureg_role_);
		//公司名字
		hj_ui_name.setText(hj_ui_name_);
		
		// Followed shows buttonshape2 with "已关注"; not followed shows buttonshape with "关注".
		if(isfocuss_==true)
		{
			isfocus.setBackgroundResource(R.drawable.buttonshape2);
			isfocus.setText("已关注");
		}
		else
		{
			isfocus.setBackgroundResource(R.drawable.buttonshape);
			isfocus.setText("关注");
		}
		//关注人数
		hj_ui_fanscount.setText(hj_ui_fanscount_+"人关注");
		
		isfocuss=isfocuss_;  
		
		
		//提示
        dialog.setTitle("拨打？");
        dialog.setMessage("确定拨打电话？");
        // The listener captures hj_ureg_mobile, and each setShopInfo call replaces it on the
        // builder, so the dialog always dials the latest number, e.g. "123" becomes "tel:123".
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //点击"确定"后的操作
            	Intent intent = new Intent(Intent.ACTION_CALL);
                // ACTION_CALL with a tel: URI places the call directly instead of opening the
                // dialer, so it needs CALL_PHONE: without it the permission is asked for and the
                // user taps again once it is granted.
                Uri data = Uri.parse("tel:" + hj_ureg_mobile);
                intent.setData(data);
                if (ActivityCompat.checkSelfPermission(Shop.this,Manifest.permission.CALL_PHONE) !=PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Shop.this, new String[]{Manifest.permission.CALL_PHONE}, 0);
                    return;
                }
                startActivity(intent);

            }
        });

        // No action of its own; the dialog just closes.
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //点击"取消"后的操作
            }
        });
	}
	
	
	//设置列表
	@Override
	public void setGoodsList(JSONArray array) {
		// If the adapter does not exist yet, the list passed in is dropped.
		if (mShopRecyclerAdapter != null) {
			// Replaces the adapter's data, then redraws every row.
			mShopRecyclerAdapter.setData(array);
			mShopRecyclerAdapter.notifyDataSetChanged();
		}
		
	}
	
	//發送廣播到IM群組列表
	@Override
	public void sendBroadCastToIMGroupListFrag() {
		// Only receivers registered through LocalBroadcastManager in this process for this exact
		// action string receive it.
		Intent intent = new Intent("com.landano.hj.hj_im.GroupListFragment");
		LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
		
	}
}
