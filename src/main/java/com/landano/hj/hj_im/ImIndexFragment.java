/*
 * Hosts a two-page messaging screen: a ViewPager whose adapter supplies a conversation list at
 * page 0 and a contacts list at page 1, under two tab headers and an indicator image half the
 * screen wide. Header taps only move the pager, and onPageSelected then recolors the headers and
 * moves the indicator through selectNavSelection, so tab state follows the pager whether the user
 * taps or swipes. While the views are set up, the IM client's connection status is checked: a
 * session taken over by another device clears the stored user and leads to the login screen,
 * otherwise a connection listener is registered. A third button opens the add-friends screen, but
 * only when an IM token exists.
 */
package com.landano.hj.hj_im;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landano.hj.R;
import com.landano.hj.app.HJApplication;
import com.landano.hj.hj_im.activitys.AddFirends_activity;
import com.landano.hj.hj_im.utils.MyConnectionStatusListener;
import com.landano.hj.hj_im.utils.RongCloudEvent;
import com.landano.hj.hj_im.views.Imindex_view;
import com.landano.hj.hj_my.activity.LogIn;
import com.landano.hj.ui.BaseFragment;
import com.landano.hj.utils.GuideHelper;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.Serializable;

public class ImIndexFragment extends BaseFragment implements Imindex_view,View.OnClickListener,ViewPager.OnPageChangeListener {
    /**
     * Shared instance handed out by getInstance; it is created on the first call and reused
     * afterwards.
     */
    private static ImIndexFragment mfragment;
    /**
     * Request code passed with startActivityForResult when the add-friends screen is opened.
     */
    private final int ADDFRIEND=1011;
    private RelativeLayout main_conversation_liner;
    private RelativeLayout main_group_liner;
    private TextView main_conversation_tv;
    private TextView main_group_tv;
    private ImageView mMainSelectImg;
    private ViewPager mviewPager;
    /**
     * Pixel width of one tab, half the display width; it sets both the indicator's width and its
     * offset for page 1, e.g. a 1080-pixel screen gives 540.
     */
    private int indicatorWidth;
    private DemoFragmentPagerAdapter mDemoFragmentPagerAdapter;
    /**
     * Checked by getItem(0), which returns it when set and otherwise builds a new conversation
     * list fragment.
     */
    private Fragment mConversationFragment = null;
    /**
     * Created lazily by getItem(1) and returned for every later call.
     */
    private GroupListFragment mGroupListFragment = null;
    private TextView add_firend;

    public static Fragment getInstance(){
        if(mfragment==null){
            mfragment=new ImIndexFragment();
        }
        return mfragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View setView() {
        return inflater.inflate(R.layout.imindex_layout,null);
    }

    @Override
    public void onCreateView() {
        // Views are looked up in the layout returned by setView, and the guide overlay for this
        // class name is shown only when GuideHelper.guideCheck allows it.
        initView(getView());
        String className = this.getClass().getSimpleName();
        if (GuideHelper.guideCheck(getActivity(), className)) {
            new GuideHelper(getActivity(), R.drawable.guide_contact, className);
        }
    }

    private void initView(View view) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Integer division, so an odd width drops the half pixel, e.g. 1081 gives 540.
        indicatorWidth = dm.widthPixels / 2;

        // Turns on the IM kit's new-message and unread-message icons before the conversation list
        // page is built.
        RongIM.getInstance().enableNewComingMessageIcon(true);
        RongIM.getInstance().enableUnreadMessageIcon(true);

        main_conversation_liner= (RelativeLayout) view.findViewById(R.id.main_conversation_liner);
        main_group_liner= (RelativeLayout) view.findViewById(R.id.main_group_liner);
        main_conversation_tv = (TextView) view.findViewById(R.id.main_conversation_tv);
        main_group_tv = (TextView)view.findViewById(R.id.main_group_tv);
        mMainSelectImg = (ImageView) view.findViewById(R.id.main_switch_img);
        mviewPager = (ViewPager) view.findViewById(R.id.main_viewpager);
        add_firend = (TextView) view.findViewById(R.id.add_firend);
        add_firend.setOnClickListener(this);

        main_conversation_liner.setOnClickListener(this);
        main_group_liner.setOnClickListener(this);

        // The child fragment manager ties both pages to this fragment's lifecycle rather than the
        // activity's.
        mDemoFragmentPagerAdapter = new DemoFragmentPagerAdapter(getChildFragmentManager());
        mviewPager.setAdapter(mDemoFragmentPagerAdapter);
        // Without this listener, swipes would change the page but leave header colors and the
        // indicator unchanged.
        mviewPager.setOnPageChangeListener(this);

        // The indicator is one tab wide, so shifting it by indicatorWidth for page 1 puts it
        // exactly over the second header.
        ViewGroup.LayoutParams cursor_Params = mMainSelectImg.getLayoutParams();
        cursor_Params.width = indicatorWidth;
        mMainSelectImg.setLayoutParams(cursor_Params);

        // Both the IM singleton and its client are checked before the connection status is read.
        if (RongIM.getInstance() != null&&RongIM.getInstance().getRongIMClient() != null){
            RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus=RongIM.getInstance().getRongIMClient().getCurrentConnectionStatus();
            // Statuses are compared by their integer values.
            if (connectionStatus.getValue() == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT.getValue()) {
                // The user key, user object and IM login flag are cleared before the dialog is
                // shown, so the session is dropped even if the dialog is never dismissed.
                HJApplication.setUserKey(null);
                HJApplication.setUsers(null);
                RongCloudEvent.setLoginRongIM(false);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // The login screen is started from the dismiss listener, not the button, so
                // confirming, pressing back or tapping outside all lead to login and finish the
                // host activity; the confirm button's null listener just dismisses.
                builder.setTitle("提示").setMessage("该账号已经在其他设备登录，请重新登录").setPositiveButton("确认",null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                Intent intent = new Intent(getActivity(), LogIn.class);
                                getActivity().startActivity(intent);
                                getActivity().finish();
                            }
                        }).show();
            }else{
                // Only a still-valid session gets the listener, which then reacts to later status
                // changes.
                RongIM.getInstance().getRongIMClient().setConnectionStatusListener(new MyConnectionStatusListener(mActivity));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.main_conversation_liner:
                mviewPager.setCurrentItem(0);
                break;
            case R.id.main_group_liner:
                mviewPager.setCurrentItem(1);
                break;
            case R.id.add_firend:
                // Without an IM token a message is shown and the method returns before the
                // add-friends screen opens.
                if(!RongCloudEvent.isHasRongIMtoken()){
                    showMsgs("您的融云账户不存在，请您与客服联系");
                    return;
                }
                Intent intent=new Intent(getActivity(), AddFirends_activity.class);
                startActivityForResult(intent,ADDFRIEND);
                break;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 are handled, matching getCount.
        switch (position){
            case 0:
                selectNavSelection(0);
                break;
            case 1:
                selectNavSelection(1);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
    private void selectNavSelection(int i){
        // Both headers are reset to the default color first, so afterwards only the selected one
        // is highlighted.
        clearSelection();
        switch (i) {
            case 0:
                main_conversation_tv.setTextColor(getResources().getColor(R.color.de_title_bg));
                // A zero-distance translation with fillAfter holds the indicator at its layout
                // position over the left tab, replacing any offset kept by the page-1 animation.
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 0);
                animation.setInterpolator(new LinearInterpolator());
                animation.setDuration(100);
                animation.setFillAfter(true);
                mMainSelectImg.startAnimation(animation);
                break;
            case 1:
                main_group_tv.setTextColor(getResources().getColor(R.color.de_title_bg));

                // Start and end are both indicatorWidth, so the indicator jumps rather than slides
                // to the right half (e.g. 540 pixels on a 1080 screen) and stays there through
                // fillAfter; only the drawing moves, not the view's layout position.
                TranslateAnimation animation1 = new TranslateAnimation(indicatorWidth, indicatorWidth, 0, 0);

                animation1.setInterpolator(new LinearInterpolator());
                animation1.setDuration(100);
                animation1.setFillAfter(true);

                mMainSelectImg.startAnimation(animation1);
                break;
        }
    }
    private void clearSelection(){
        main_conversation_tv.setTextColor(getResources().getColor(R.color.black_textview));
        main_group_tv.setTextColor(getResources().getColor(R.color.black_textview));
    }
    /**
     * Fixed two-page adapter; FragmentPagerAdapter calls getItem only for a position that has no
     * fragment yet.
     */
    class DemoFragmentPagerAdapter extends FragmentPagerAdapter{

        public DemoFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position){
                case 0:
                    // Highlights the first header when its page is built, so the first tab starts
                    // highlighted.
                    main_conversation_tv.setTextColor(getResources().getColor(R.color.de_title_bg));
                    if (mConversationFragment == null) {
                        ConversationListFragment listFragment = ConversationListFragment.getInstance();
                        listFragment.setAdapter(new ConversationListAdapterEx(RongContext.getInstance()));

                        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()

                                .appendPath("conversationlist")
                                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                                .appendQueryParameter(Conversation.ConversationType.CUSTOMER_SERVICE.getName(), "false")
                                .build();
                        Log.i("hqn","uri-----------------"+uri);
                        listFragment.setUri(uri);
                        fragment = listFragment;
                    }else {
                        fragment = mConversationFragment;
                    }
                    break;
                case 1:
                    if (mGroupListFragment == null){
                        mGroupListFragment = new GroupListFragment();
                        // The callback sets the page-1 header to the contacts label with the
                        // count, e.g. a count of 12 shows (12).
                        mGroupListFragment.setCallback(new Callback<Integer>() {
                            @Override
                            public void  onSuccess(Integer count){
                                main_group_tv.setText("联系人("+ count +")");
                            }
                        });
                    }
                    fragment = mGroupListFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the two cases handled in getItem and onPageSelected.
            return 2;
        }
    }
    /**
     * Single-method result callback; here GroupListFragment receives it and its onSuccess receives
     * the count shown in the contacts header.
     */
    interface Callback<T> extends Serializable {
        void onSuccess(T result);
    }
}
