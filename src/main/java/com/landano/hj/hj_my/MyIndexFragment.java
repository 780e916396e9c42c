/*
 * Shows the user's profile page: it inflates R.layout.my, binds its widgets, and hands most clicks
 * to a MyIndex_presenter_impl built with this fragment as its view. As that view it offers text
 * and image setters, show/hide toggles for the login message and the check status row, and methods
 * that start the settings, user info, shop, collection, feedback, wallet, help and login screens.
 * Order management and the phone call are handled inside the fragment without the presenter. The
 * presenter is asked to refresh user info on every resume.
 */
package com.landano.hj.hj_my;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landano.hj.R;
import com.landano.hj.app.Configs;
import com.landano.hj.hj_index.activity.IndexH5Activity;
import com.landano.hj.hj_my.activity.Collect;
import com.landano.hj.hj_my.activity.Feedback;
import com.landano.hj.hj_my.activity.LogIn;
import com.landano.hj.hj_my.activity.MyWalletActivity;
import com.landano.hj.hj_my.activity.OrderManageActivity;
import com.landano.hj.hj_my.activity.Settings;
import com.landano.hj.hj_my.activity.ShopManage;
import com.landano.hj.hj_my.activity.UserInfo;
import com.landano.hj.hj_my.presenter.impl.MyIndex_presenter_impl;
import com.landano.hj.hj_my.view.MyIndex_view;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.ui.BaseFragment;
import com.landano.hj.utils.GuideHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyIndexFragment extends BaseFragment implements MyIndex_view {
    /**
     * Set from getActivity() in init and used as the Intent context by most navigation methods, so
     * those methods depend on init having run first.
     */
    private Activity activity;
    private RelativeLayout my_test_layout,check_status_layout;
    private TextView shopmanage_text,my_collect_text,my_problem_text,my_feedback_text,login_mgs;
    private CircleImageView user_logo;
    private TextView shopname,phone_text,check_text,fanscount_text,focuscount_text,mTextWallet,mTextOrderManage;
    private ImageView callphone,rightimage;
    /**
     * Created in onCreateView; the click listeners and onResume all call through this field.
     */
    private MyIndex_presenter_impl mMyIndex_presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View setView() {
        // Passing a null parent means the layout's root attributes are not applied against any
        // container; inflater is a field not declared in this class.
        return inflater.inflate(R.layout.my, null);
    }
    @Override
    public void onCreateView() {
        // init runs before the presenter is built, so every widget field the setters write to is
        // already bound when the presenter's onCreate runs.
        init(getView());
        mMyIndex_presenter = new MyIndex_presenter_impl(this);
        mMyIndex_presenter.onCreate();
        // The guide is keyed by the simple class name, "MyIndexFragment". The GuideHelper instance
        // isn't kept; only constructing it is used here.
        String className = getClass().getSimpleName();
        if (GuideHelper.guideCheck(getActivity(), className)) {
            new GuideHelper(getActivity(), R.drawable.guide_my, className);
        }
    }
    private void init(View v){
        // The title, back button and right image are looked up inside back_layout rather than the
        // whole view, so their ids resolve within that header.
        RelativeLayout back_layout=(RelativeLayout)v.findViewById(R.id.back_layout);
        TextView title=(TextView)back_layout.findViewById(R.id.title);
        ImageButton back=(ImageButton)back_layout.findViewById(R.id.back);
        rightimage=(ImageView)back_layout.findViewById(R.id.rightimage);
        // The back button is removed from layout, and the right image shows the settings icon; its
        // click goes to the presenter's toSettings.
        back.setVisibility(View.GONE);
        title.setText("我的");
        rightimage.setImageResource(R.drawable.hjq_my_setting);
        activity=getActivity();
        my_test_layout=(RelativeLayout)v.findViewById(R.id.my_test_layout);
        shopmanage_text=(TextView)v.findViewById(R.id.shopmanage_text);
        my_collect_text=(TextView)v.findViewById(R.id.my_collect_text);
        my_problem_text=(TextView)v.findViewById(R.id.my_problem_text);
        my_feedback_text=(TextView)v.findViewById(R.id.my_feedback_text);
        user_logo=(CircleImageView)v.findViewById(R.id.user_logo);
        shopname=(TextView)v.findViewById(R.id.shopname);
        phone_text=(TextView)v.findViewById(R.id.phone_text);
        check_text=(TextView)v.findViewById(R.id.check_text);
        fanscount_text=(TextView)v.findViewById(R.id.fanscount_text);
        focuscount_text=(TextView)v.findViewById(R.id.focuscount_text);
        mTextWallet = (TextView) v.findViewById(R.id.text_wallet);
        callphone=(ImageView)v.findViewById(R.id.callphone);
        login_mgs=(TextView)v.findViewById(R.id.login_mgs);
        check_status_layout=(RelativeLayout)v.findViewById(R.id.check_status_layout);
        mTextOrderManage = (TextView) v.findViewById(R.id.text_order_manage);
        // Most rows forward their click to a presenter method of the same name; the call icon and
        // order management below stay inside this fragment.
        my_test_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyIndex_presenter.toUserInfo();
            }
        });
        shopmanage_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyIndex_presenter.toShopManage();
            }
        });
        my_collect_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyIndex_presenter.toCollect();
            }
        });
        my_problem_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyIndex_presenter.toProblem();
            }
        });
        my_feedback_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyIndex_presenter.toFeedback();
            }
        });
        mTextWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMyIndex_presenter.toMyWallet();
            }
        });
        rightimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyIndex_presenter.toSettings();
            }
        });
        callphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialog();
            }
        });
        mTextOrderManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called directly, not through the presenter.
                toOrderManage();
            }
        });
    }

    public void toOrderManage() {
        Intent intent = new Intent(activity, OrderManageActivity.class);
        startActivity(intent);
    }
    @Override
    public void toShopManage() {
        Intent intent = new Intent(activity, ShopManage.class);
        startActivity(intent);
    }
    @Override
    public void toCollect() {
        Intent intent = new Intent(activity, Collect.class);
        startActivity(intent);
    }
    @Override
    public void toProblem() {
        // Opens the in-app web page with a title extra and a URL built by appending "/order/help"
        // to BaseHttpimpl.BASE. It uses getActivity() instead of the cached activity field.
        Intent intent=new Intent(getActivity(), IndexH5Activity.class);
        intent.putExtra("title","常见问题");
        intent.putExtra("url", BaseHttpimpl.BASE + "/order/help");
        getActivity().startActivity(intent);
    }
    @Override
    public void toFeedback() {
        Intent intent = new Intent(activity, Feedback.class);
        startActivity(intent);
    }

    @Override
    public void toSettings() {
        Intent intent = new Intent(activity, Settings.class);
        startActivity(intent);
    }
    @Override
    public void toUserInfo() {
        Intent intent = new Intent(activity, UserInfo.class);
        startActivity(intent);
    }

    @Override
    public void toMyWallet() {
        Intent intent = new Intent(activity, MyWalletActivity.class);
        startActivity(intent);
    }

    private void ShowDialog() {
        // The positive button dials, the negative button only closes, and nothing runs until the
        // user picks one.
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setTitle("是否拨打以下电话");
        builder.setMessage("0000-00000000");
        builder.setPositiveButton("确认"
                ,new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton){
                        // ACTION_CALL places the call without showing the dialer, so it needs the
                        // CALL_PHONE permission. Without it, the permission is asked for and
                        // nothing is started; the user confirms again once it is granted.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // This number must match the one shown in setMessage, since the user
                        // confirms the text they saw.
                        Uri data = Uri.parse("tel:0000-00000000");
                        intent.setData(data);
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 0);
                            return;
                        }
                        startActivity(intent);
                    }
                });
        // Empty on purpose: AlertDialog buttons dismiss the dialog on their own.
        builder.setNegativeButton("取消",new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int whichButton){
            }
        });
        builder.show();
    }

    @Override
    public void setShopName(String shopName) {
        shopname.setText(shopName);
    }

    @Override
    public void setPhone(String phone) {
        phone_text.setText(phone);
    }

    @Override
    public void setCheck(String check) {
        check_text.setText(check);
    }

    @Override
    public void setFans(String fans) {
        fanscount_text.setText(fans);
    }

    @Override
    public void setAttention(String attention) {
        focuscount_text.setText(attention);
    }

    @Override
    public void toLogIn() {
        // Uses mActivity, a field not declared here, rather than the activity field that the other
        // navigation methods use.
        Intent intent=new Intent(mActivity, LogIn.class);
        startActivity(intent);
    }

    @Override
    public void setUserImage(String imageUrl) {
        // imageUrl must not be null, because equals is called on it. An empty string shows the
        // bundled user_logo drawable. Any other value is loaded by Universal Image Loader with the
        // Configs.ImageBuilder(false) options.
        if(imageUrl.equals("")){
            user_logo.setImageResource(R.drawable.user_logo);
        }else{
            ImageLoader.getInstance().displayImage(imageUrl, user_logo, Configs.ImageBuilder(false));
        }
    }

    @Override
    public void showMSG() {
        // GONE in hideMSG removes the login message from layout entirely, so the rows around it
        // close up; VISIBLE here brings it back.
        login_mgs.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMSG() {
        login_mgs.setVisibility(View.GONE);
    }

    @Override
    public void showCheck() {
        // Same pattern as the login message: the whole check status row is shown or removed from
        // layout.
        check_status_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCheck() {
        check_status_layout.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including after returning from any screen started here, so the
        // presenter's refresh runs again each time the page comes back.
        mMyIndex_presenter.RefreshUserInfo();
    }
}
