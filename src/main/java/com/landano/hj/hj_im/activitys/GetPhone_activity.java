/*
 * Lets the user pick phone contacts and send an SMS invitation. The presenter loads contacts into
 * setListViewDatas; row taps toggle positions in mSelectedList, which the adapter uses to mark
 * selected rows. The send button passes the selection to the presenter's setSMS, and sendSMS maps
 * positions back to phone numbers and opens a messaging app with the invitation text filled in.
 */
package com.landano.hj.hj_im.activitys;

import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.landano.hj.R;
import com.landano.hj.app.HJApplication;
import com.landano.hj.hj_im.adapter.GetPhone_Adapter;
import com.landano.hj.hj_im.bean.FriendNews;
import com.landano.hj.hj_im.presenter.AddFirends_presenter_impl;
import com.landano.hj.hj_im.views.GetPhone_View;
import com.landano.hj.ui.BaseAutoActivity;

import java.util.ArrayList;
import java.util.List;

public class GetPhone_activity extends BaseAutoActivity implements GetPhone_View,AdapterView.OnItemClickListener {
    private ListView lvshow;
    private GetPhone_Adapter adapter;
    private AddFirends_presenter_impl addFirends_presenter_impl;
    private List<FriendNews> list;
    private Button sendSMS;
    /**
     * Positions of selected rows, not contacts; onItemClick toggles them, so each position appears
     * at most once.
     */
    private List<Integer> mSelectedList = new ArrayList<>();

    @Override
    public void onCreate() {
        initView();
        addFirends_presenter_impl=new AddFirends_presenter_impl(this);
        addFirends_presenter_impl.onGetPhoneNews();
    }
    private void initView() {
        setBack();
        setTitles("邀请通讯录好友");
        lvshow= (ListView) findViewById(R.id.lvshow_phone);
        sendSMS= (Button) findViewById(R.id.sendSMS);
        sendSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only exactly one selection proceeds; several selections show a message that only
                // one friend is supported, and none shows a message asking for at least one.
                if (mSelectedList.size() != 0){
                    if(mSelectedList.size() == 1){
                        for(int i=0;i < mSelectedList.size();i++){
                            addFirends_presenter_impl.setSMS(mSelectedList);
                        }
                    }else{
                        showMsgs("目前只支持给一位好友发送信息，请期待下次更新");
                    }
                }else{
                    showMsgs("至少选择一个联系人");
                }
            }
        });
    }

    @Override
    public int setContentViews() {
        return R.layout.activity_get_phone_activity;
    }
    @Override
    public void setListViewDatas(List<FriendNews> list) {
        // Kept so that sendSMS can map selected positions back to contacts; positions are only
        // meaningful against this list.
        this.list=list;
        adapter=new GetPhone_Adapter(getActivitys(),list);
        lvshow.setAdapter(adapter);
        // The click listener is attached only once data arrives, so no row can be toggled before
        // the list exists.
        lvshow.setOnItemClickListener(this);
    }
    @Override
    public void sendSMS(List<Integer> positions) {
        List<String> list_phone=new ArrayList<>();
        // Each position becomes that contact's phone number, e.g. positions [3] give the fourth
        // contact's number.
        for(int i=0;i<positions.size();i++){
              list_phone.add(list.get(positions.get(i)).getPhone());
        }
        if(list_phone!=null){
            // The invitation text includes the current user's name, so HJApplication.getUsers()
            // must return a user here.
            String SMSText = "您的好友"+HJApplication.getUsers().getHj_ui_name()+"正在邀请您加入起货平台！【起货平台，专业翡翠交易平台】";
            // Only the first number is used; if it does not pass the global phone number check,
            // nothing is opened and no message is shown.
            if(PhoneNumberUtils.isGlobalPhoneNumber(list_phone.get(0))){
                // ACTION_SENDTO with an smsto: URI opens an SMS app addressed to that number, and
                // sms_body prefills the text for the user to send.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + list_phone.get(0)));
                intent.putExtra("sms_body", SMSText);
                startActivity(intent);
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(mSelectedList.contains(position)){
            // The cast makes remove(Object) remove the value rather than the element at that
            // index, e.g. position 2 in [5, 2] removes 2 instead of trying index 2.
            mSelectedList.remove((Integer)position);
        }else{

            mSelectedList.add(position);
        }
        // The whole selection is passed on each tap so the adapter can redraw every row's state.
        adapter.setItemSelected(mSelectedList);

    }
}
