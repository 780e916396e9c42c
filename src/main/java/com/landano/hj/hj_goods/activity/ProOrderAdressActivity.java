/*
 * Lists the user's saved delivery addresses so one can be picked for an order, and reports the
 * pick back to the caller. The incoming receiverId goes to the adapter to mark the current choice.
 * User_Address_Presenter loads the data, setInternetDatas parses it into addressList, and setDatas
 * builds the list adapter. Tapping a row returns result code 11 with the address as extras and
 * closes the screen. A cancelled return from address management reloads the list and sets result
 * 12.
 */
package com.landano.hj.hj_goods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.adapter.MyAdapter_Address;
import com.landano.hj.bean.Address_Bean;
import com.landano.hj.hj_my.activity.AddressManager;
import com.landano.hj.hj_my.activity.User_Address;
import com.landano.hj.hj_my.presenter.impl.User_Address_Presenter;
import com.landano.hj.hj_my.view.User_Address_view;
import com.landano.hj.ui.BaseAutoActivity;

import java.util.ArrayList;
import java.util.List;

public class ProOrderAdressActivity extends BaseAutoActivity implements
		User_Address_view {

	/**
	 * Request code shared by both address management launches, so onActivityResult handles both
	 * returns the same way.
	 */
	private final int INTENT_GETCODE = 0;

	/**
	 * 列表
	 */
	private ListView address_lvshow;

	/**
	 * 编辑
	 */
	private Button btn_next;
	private User_Address_Presenter presenter;
	private List<Address_Bean> addressList;
	/**
	 * 记录当前选择项
	 */
	private int ITEM = -1;

	/**
	 * Id of the address chosen before this screen opened, or -1 when the caller sent none.
	 */
	private int mReceiverId;

	public ProOrderAdressActivity() {
	}

	@Override
	public void onCreate() {
		mReceiverId = getIntent().getIntExtra("receiverId", -1);
		initView();
		presenter = new User_Address_Presenter(this);
		presenter.onCreate();
	}

	private void initView() {

		setTitles("选择收货地址");
		setBack();

		address_lvshow = (ListView) findViewById(R.id.Address_My);
		btn_next = (Button) findViewById(R.id.Address_next_Button);
		btn_next.setText("管理地址");
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ProOrderAdressActivity.this,
						User_Address.class);
				startActivityForResult(intent, INTENT_GETCODE);
			}
		});

		address_lvshow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes addressList, so the adapter rows must keep addressList's order.
				// addressList is only filled once setInternetDatas has run.
				Address_Bean addressBean = addressList.get(position);
				setActivityResult(addressBean);
				finish();
			}
		});

	}

	/**
	 * ProductOrderActivity reads these extras under request code 2 and result code 11.
	 * Integer.valueOf throws NumberFormatException when the id string is not a whole number,
	 * before any result is set.
	 */
	private void setActivityResult(Address_Bean addressBean) {
		Intent intent = new Intent(this, ProductOrderActivity.class);
		intent.putExtra("name", addressBean.getName());
		intent.putExtra("address", addressBean.getAddress());
		intent.putExtra("phone", addressBean.getTell());
		intent.putExtra("receiverId", Integer.valueOf(addressBean.getUseraddress_id()));
		// Result code 11 tells ProductOrderActivity to take the address from the extras instead of
		// refetching.
		ProOrderAdressActivity.this.setResult(11, intent);
	}

	@Override
	public int setContentViews() {

		return R.layout.users_address;
	}

	@Override
	public void setListViewAdapter() {
		address_lvshow.setDivider(null);
		presenter.lvshowCLick();
	}

	@Override
	public void listViewItem() {

	}

	@Override
	public void setIntentItemClick(int item) {
		Intent i = new Intent(this, AddressManager.class);
		Bundle b = new Bundle();
		// item indexes addressList, so the list must already be loaded and item must lie within
		// its size.
		b.putString("userName", addressList.get(item).getName());
		b.putString("userTell", addressList.get(item).getTell());
		b.putString("userAddress", addressList.get(item).getAddress());
		b.putBoolean("user_default", addressList.get(item).getMoren());
		b.putString("user_id", addressList.get(item).getUseraddress_id());
		i.putExtras(b);
		startActivityForResult(i, INTENT_GETCODE);

	}

	@Override
	public void setDatas(List<Address_Bean> list) {
		MyAdapter_Address adapter = new MyAdapter_Address(this, list,
				mReceiverId);
		address_lvshow.setAdapter(adapter);
	}

	@Override
	public int getItem() {
		return ITEM;
	}

	@Override
	public void setAddCLick() {
	}

	@Override
	public void setInternetDatas(String value) {
		// Expects a JSON object whose "list" array holds one object per address. A missing "list"
		// leaves addresses null, and the loop then throws.
		JSONObject json = JSONObject.parseObject(value);
		JSONArray addresses = (JSONArray) json.get("list");
		// Replaced on each load, so rows tapped afterward index the newest list.
		addressList = new ArrayList<Address_Bean>();
		for (int i = 0; i < addresses.size(); i++) {

			Address_Bean addressBean = new Address_Bean();
			JSONObject item = addresses.getJSONObject(i);
			addressBean.setUseraddress_id(item.getString("useraddress_id"));
			addressBean.setName(item.getString("hj_ua_name"));
			addressBean.setTell(item.getString("hj_ua_mobile"));
			addressBean.setAddress(item.getString("hj_ua_address"));
			addressBean.setMoren(item.getBoolean("hj_ua_isdefault"));
			addressBean.setUser_id(item.getIntValue("user_id"));
			addressList.add(addressBean);
		}
		presenter.setAdapter(addressList);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a cancelled return reloads. Result code 12 tells the caller its address data may
		// have changed; if the user then taps a row, setActivityResult overwrites it with 11.
		if (requestCode == INTENT_GETCODE && resultCode == RESULT_CANCELED) {
			presenter.onCreate();
			setResult(12);
		}
	}
}
