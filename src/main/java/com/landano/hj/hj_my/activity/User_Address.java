/*
 * Shows the user's saved addresses in a ListView and hands list events to User_Address_Presenter,
 * which calls back into this activity through the User_Address_view methods. onCreate looks up the
 * views, then creates and starts the presenter. Server JSON reaching setInternetDatas is parsed
 * into addressList and passed to presenter.setAdapter. Tapping a row opens AddressManager with
 * that row's fields, and the button opens Add_Address. Both screens are started with request code
 * 0, and a result code of 0 reruns presenter.onCreate to reload the list.
 */
package com.landano.hj.hj_my.activity;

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
import com.landano.hj.hj_my.presenter.impl.User_Address_Presenter;
import com.landano.hj.hj_my.view.User_Address_view;
import com.landano.hj.ui.BaseAutoActivity;

import java.util.ArrayList;
import java.util.List;

public class User_Address extends BaseAutoActivity implements User_Address_view{

    /**
     * Used both as the request code and as the expected result code, so a child screen must finish
     * with 0 to trigger a reload; Activity.RESULT_CANCELED is also 0, so backing out of a child
     * reloads as well.
     */
    private static final int INTENT_GETCODE = 0;

    private ListView address_lvshow;

    /**
     * Stays -1 until a row is tapped, then holds the last tapped position.
     */
    private int clickedItem = -1;

    private Button btn_next;

    private User_Address_Presenter presenter;

    private List<Address_Bean> addressList;

    @Override
    public void onCreate() {

        // Views are looked up before the presenter is created and started, so the view fields are
        // already set when the presenter calls back.
        initView();
        presenter = new User_Address_Presenter(User_Address.this);
        presenter.onCreate();
    }

    private void initView() {
        setTitles("地址管理");
        setBack();
        address_lvshow = (ListView) findViewById(R.id.Address_My);
        btn_next = (Button) findViewById(R.id.Address_next_Button);
    }

    @Override
    public int setContentViews() {
        return R.layout.users_address;
    }


    @Override
    public void setListViewAdapter() {

        // Null removes the dividers between address rows.
        address_lvshow.setDivider(null);

        presenter.lvshowCLick();
    }

    @Override
    public void listViewItem() {
        address_lvshow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickedItem = position;
                // The position is stored first, so getItem reports this row while the presenter
                // handles the click.
                presenter.setIntent(clickedItem);
            }
        });

    }

    /**
     * position indexes addressList, which is only filled by setInternetDatas. The adapter must be built
     * from that same list, or rows and extras will not match.
     */
    @Override
    public void setIntentItemClick(int position) {
        Intent intent = new Intent(User_Address.this, AddressManager.class);

        Bundle bundle = new Bundle();

        bundle.putString("userName", addressList.get(position).getName());
        bundle.putString("userTell", addressList.get(position).getTell());
        bundle.putString("userAddress", addressList.get(position).getAddress());
        bundle.putBoolean("user_default", addressList.get(position).getMoren());
        bundle.putString("user_id", addressList.get(position).getUseraddress_id());

        intent.putExtras(bundle);
        // The result comes back to onActivityResult under the shared request code.
        startActivityForResult(intent, INTENT_GETCODE);
    }

    @Override
    public void setDatas(List<Address_Bean> list) {
        // A new adapter is built on each call, replacing the previous one instead of updating it.
        MyAdapter_Address adapter = new MyAdapter_Address(User_Address.this, list, -1);
        address_lvshow.setAdapter(adapter);
    }

    ;

    @Override
    public int getItem() {
        if (clickedItem == -1) {
        }
        // Returns -1 when no row has been tapped yet.
        return clickedItem;
    }

    @Override
    public void setAddCLick() {
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(User_Address.this, Add_Address.class);
                // Uses the same request code as the edit screen, so an added address refreshes the
                // list the same way.
                startActivityForResult(intent, INTENT_GETCODE);
            }
        });
    }

    /**
     * Expects a JSON object with a "list" array. Without "list", addresses is null and size() throws.
     * A missing "user_id" becomes 0 through getIntValue.
     */
    @Override
    public void setInternetDatas(String values) {
        JSONObject json = JSONObject.parseObject(values);
        JSONArray addresses = (JSONArray) json.get("list");

        // A fresh list on every response, so a reload replaces the old entries rather than
        // appending to them.
        addressList = new ArrayList<Address_Bean>();
        for (int i = 0; i < addresses.size(); i++) {

            Address_Bean addressBean = new Address_Bean();
            JSONObject item = addresses.getJSONObject(i);
            addressBean.setUseraddress_id(item.getString("useraddress_id"));//地址
            addressBean.setName(item.getString("hj_ua_name"));//昵称
            addressBean.setTell(item.getString("hj_ua_mobile"));//号码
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
        // For example, request 0 with result 0 reloads, while request 0 with RESULT_OK (-1) leaves
        // the list as it is.
        if (requestCode == INTENT_GETCODE && resultCode == INTENT_GETCODE) {
            presenter.onCreate();
        }
    }
}
