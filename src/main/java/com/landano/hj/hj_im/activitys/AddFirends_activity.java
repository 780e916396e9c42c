/*
 * Lists users who can be invited and links to an invite-from-phone-contacts screen. onCreate wires
 * the views first and then creates the presenter with this activity as its AddFirends_View, so the
 * list arrives through setListViewDatas, which keeps only entries that have a user id. Tapping a
 * row opens the shop screen for that user, passing the user id and name in a JSON object; the
 * phone button opens GetPhone_activity.
 */
package com.landano.hj.hj_im.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.hj_goods.activity.GoodsDetail;
import com.landano.hj.hj_goods.activity.Shop;
import com.landano.hj.hj_im.bean.Friends_attention;
import com.landano.hj.hj_im.myadapter.MyAdapter_Friend;
import com.landano.hj.hj_im.presenter.AddFirends_presenter_impl;
import com.landano.hj.hj_im.views.AddFirends_View;
import com.landano.hj.ui.BaseAutoActivity;

import java.util.ArrayList;
import java.util.List;

public class AddFirends_activity extends BaseAutoActivity implements AddFirends_View {
    private ListView lvshow;
    private LinearLayout phoneView;
    private AddFirends_presenter_impl maddFirends_presenter;
    private List<Friends_attention> lists;

    @Override
    public void onCreate() {
        // Views must exist before the presenter starts, because setListViewDatas writes to lvshow
        // when data arrives.
        initView();
        maddFirends_presenter = new AddFirends_presenter_impl(this);
        maddFirends_presenter.onCreate();
    }

    private void initView() {
        setBack();
        setTitles("邀请好友");
        lvshow = (ListView) findViewById(R.id.lvshow_main);
        phoneView= (LinearLayout) findViewById(R.id.getFriendPhone);
        lvshow.setDivider(null);
        //条目点击事件
        lvshow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(AddFirends_activity.this,Shop.class);
                JSONObject jsonObject=new JSONObject();
                // Reads the filtered list, the same one given to the adapter, so the tapped
                // position matches the row shown.
                jsonObject.put("hj_p_belongto",lists.get(position).getUserId());
                jsonObject.put("hj_p_shopname",lists.get(position).getUser_name());
                // The JSON object is stored under the GoodsDetail class name as the extra key.
                intent.putExtra(GoodsDetail.class.getName(),jsonObject);
                startActivity(intent);
            }
        });
        //获取手机内好友
        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AddFirends_activity.this,GetPhone_activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public int setContentViews() {
        return R.layout.activity_add_firends;
    }

    @Override
    public void setListViewDatas(List<Friends_attention> list) {
        // A new list replaces the previous one on each call and drops entries with a null user id,
        // e.g. 5 entries with 2 null ids give 3 rows.
        lists=new ArrayList<>();
        for (int i=0;i<list.size();i++){
            if(list.get(i).getUserId()!=null){
                lists.add(list.get(i));
            }
        }
        MyAdapter_Friend adapter=new MyAdapter_Friend(AddFirends_activity.this,lists);
        lvshow.setAdapter(adapter);
    }
}
