/*
 * Account information screen: it shows the masked bound phone number and the shop name, and lets
 * the user replace the avatar from the camera or the gallery. Both image paths compress the
 * picture with HJData.ImageZIP and pass the result's path to UserInfo_presenter_impl.UpUserImage.
 * After init and setDatas fill the views, the presenter is created and started. It drives
 * setUserImage, and the shop-name row and the four navigation rows get listeners only when it
 * calls toModifyShopName and setOnclick. The photo choices sit in a bottom sheet over a dimming
 * layer, which ShowWindow and HideWindow show and hide.
 */
package com.landano.hj.hj_my.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.landano.hj.R;
import com.landano.hj.app.Configs;
import com.landano.hj.app.HJApplication;
import com.landano.hj.hj_my.model.MyIndex_model;
import com.landano.hj.hj_my.model.impl.MyIndex_model_impl;
import com.landano.hj.hj_my.presenter.impl.UserInfo_presenter_impl;
import com.landano.hj.hj_my.view.UserInfo_view;
import com.landano.hj.ui.BaseAutoActivity;
import com.landano.hj.utils.HJAnimation;
import com.landano.hj.utils.HJData;
import com.landano.hj.utils.PhoneResolution;
import com.landano.hj.utils.file.FileUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

public class UserInfo extends BaseAutoActivity implements UserInfo_view {

    private RelativeLayout user_logo_layout;
    private LinearLayout windowlayout;
    private TextView photograph, photo, cancel;
    private RelativeLayout window;
    private RelativeLayout shopname_layout,son_users,bindPhone,alter_passwrod;
    private RelativeLayout address;
    private CircleImageView logoImgView;
    private UserInfo_presenter_impl mPresenter;
    private String PhotoPath;
    private TextView userShopName;
    private TextView  tvshow_phone;
    private MyIndex_model userDatas;


    /**
     * Gallery result handler: requestCode 1000 matches the openGalleryMuti call, and since at most
     * one picture can be picked, only the first entry is compressed and uploaded. Failures are
     * ignored.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            if (resultList != null && requestCode == 1000) {
                File file = HJData.ImageZIP(resultList.get(0).getPhotoPath());
                mPresenter.UpUserImage(file.getPath());
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
        }
    };

    @Override
    public void onCreate() {
        init();
        // setDatas writes into views found by init, so this order matters; the model and
        // HJApplication supply the stored phone number and shop name.
        setDatas();
        mPresenter = new UserInfo_presenter_impl(this);
        mPresenter.onCreate();
    }

    private void setDatas() {
        userDatas=new MyIndex_model_impl();
        // Keeps characters 0 to 2 and 7 onwards and masks 3 to 6, so 12345678901 becomes
        // 123****8901; the phone number must have at least 7 characters.
        String phones=userDatas.getPhone().substring(0, 3) + "****"
                + userDatas.getPhone().substring(7, userDatas.getPhone().length());
        tvshow_phone.setText(phones);
        //获取店铺名称
        String shopNames=HJApplication.getUsers().getHj_ui_name();
        userShopName.setText(shopNames);
    }

    @Override
    public int setContentViews() {
        return R.layout.my_userinfo;
    }

    private void init() {
        setBack();
        setTitles("账户信息");
        user_logo_layout = (RelativeLayout) findViewById(R.id.user_logo_layout);
        user_logo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowWindow();
            }
        });
        windowlayout = (LinearLayout) findViewById(R.id.windowlayout);
        window = (RelativeLayout) findViewById(R.id.window);
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideWindow();
            }
        });
        photograph = (TextView) findViewById(R.id.photograph);
        photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet and overlay are hidden at once, without the slide used by HideWindow.
                window.setVisibility(View.GONE);
                windowlayout.setVisibility(View.GONE);

                // The millisecond timestamp gives each capture its own file under the cache's
                // "zhaopian/" folder. The path is kept in PhotoPath because onActivityResult reads
                // the picture back from it.
                long currentTimeMillis = System.currentTimeMillis();
                String fileName = currentTimeMillis + ".jpg";
                PhotoPath = FileUtil.AppCachePath + "zhaopian/" + fileName;
                Intent OpenIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                OpenIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PhotoPath)));
                // Request code 18 is matched in onActivityResult.
                startActivityForResult(OpenIntent, 18);
            }
        });
        photo = (TextView) findViewById(R.id.photo);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.setVisibility(View.GONE);
                windowlayout.setVisibility(View.GONE);
                // Opens the gallery with a one-picture limit; the result arrives in
                // mOnHanlderResultCallback under code 1000.
                GalleryFinal.openGalleryMuti(1000, new FunctionConfig.Builder()
                        .setMutiSelectMaxSize(1).build(), mOnHanlderResultCallback);
            }
        });
        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideWindow();
            }
        });
        shopname_layout = (RelativeLayout) findViewById(R.id.shopname_layout);
        // 绑定手机
        bindPhone=(RelativeLayout)findViewById(R.id.id_bindPhone);
        // 修改密码
        alter_passwrod=(RelativeLayout)findViewById(R.id.Alter_Passwrod);
        // 子账号
        son_users=(RelativeLayout)findViewById(R.id.son_users);
        address=(RelativeLayout)findViewById(R.id.id_address);

        userShopName=(TextView)findViewById(R.id.user_shopNames);
        tvshow_phone=(TextView)findViewById(R.id.bindPhoneView);
        logoImgView = (CircleImageView) findViewById(R.id.logoImgView);
    }

    @Override
    public void setUserImage(String userimg) {
        // A value whose first character is "h" is used as it is, as a URL; anything else is
        // treated as a local path and turned into a file URI for ImageLoader.
        String url = (userimg.charAt(0)+"").equals("h") ? userimg : Uri.fromFile(new File(userimg))
                .toString();
        ImageLoader.getInstance().displayImage(url, logoImgView,
                Configs.ImageBuilder(false));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    android.content.Intent data) {
        // Cancelled captures and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 18) {
                // Camera result, with or without a data intent: the camera wrote the image to
                // PhotoPath (EXTRA_OUTPUT), so it is read back from there.
                File file = null;
                // A compression failure gives the photo itself; its upload then sends no image and fails.
                try {
                    file = HJData.ImageZIP(PhotoPath);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // If ImageZIP throws, file stays null and nothing is uploaded.
                if (file != null) {
                    mPresenter.UpUserImage(file.getPath());
                }
            }
        }
    }

    @Override
    public void HideWindow() {
        // The sheet slides down by 140 times PhoneResolution.density pixels (280 at density 2)
        // over 300 ms while the overlay fades out.
        Animation hideAnimation = new TranslateAnimation(0f, 0f, 0f,
                140 * PhoneResolution.density);
        hideAnimation.setDuration(300);
        windowlayout.setAnimation(hideAnimation);
        window.setAnimation(HJAnimation.HideAlpha());
        window.setVisibility(View.GONE);
        windowlayout.setVisibility(View.GONE);
    }

    @Override
    public void toModifyShopName() {
        // Until the presenter calls this, the shop-name row has no listener, so it opens
        // ModifyShopName only once enabled.
        shopname_layout.setClickable(true);
        shopname_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(UserInfo.this,ModifyShopName.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Attaches navigation for the bind-phone, password, sub-account and address rows; the
     * presenter decides when this happens, and the rows do nothing before it.
     */
    @Override
    public void setOnclick() {
        //绑定手机
        bindPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(UserInfo.this,BindPhone.class);
                startActivity(intent);
            }
        });
        //修改密码
        alter_passwrod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(UserInfo.this,Alter_Passwrod.class);
                startActivity(intent);
            }
        });

        //子账号
        son_users.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(UserInfo.this,Son_Users.class);
                startActivity(intent);
            }
        });

        //收货地址
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(UserInfo.this,User_Address.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void ShowWindow() {
        // Mirror of HideWindow: the sheet starts 140 times density pixels below its place and
        // slides up over 300 ms as the overlay fades in.
        Animation showAnimation = new TranslateAnimation(0f, 0f, 140
                * PhoneResolution.density, 0f);
        showAnimation.setDuration(300);
        windowlayout.setAnimation(showAnimation);
        window.setAnimation(HJAnimation.ShowAlpha());
        window.setVisibility(View.VISIBLE);
        windowlayout.setVisibility(View.VISIBLE);
    }
}
