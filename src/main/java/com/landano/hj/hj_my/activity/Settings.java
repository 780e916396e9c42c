/*
 * Settings screen for logout, the about page, cache clearing and push notifications.
 * Settings_presenter_impl is created after init and drives navigation through toAbout and toLogIn.
 * The logout button first sends a local broadcast to the index-screen action and marks RongIM as
 * logged out, then asks the presenter to log out. The size of FileUtil.AppCachePath + "cache/" is
 * measured recursively by getFileSize and shown in megabytes both after clearing and on every
 * resume, and the push switch mirrors the "xgPushed" preference.
 */
package com.landano.hj.hj_my.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.landano.hj.R;
import com.landano.hj.app.HJApplication;
import com.landano.hj.db.HJDBManage;
import com.landano.hj.hj_im.utils.RongCloudEvent;
import com.landano.hj.hj_my.presenter.impl.Settings_presenter_impl;
import com.landano.hj.hj_my.view.Settings_view;
import com.landano.hj.ui.BaseAutoActivity;
import com.landano.hj.utils.PreferencesUtils;
import com.landano.hj.utils.file.FileUtil;
import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.text.DecimalFormat;

public class Settings extends BaseAutoActivity implements Settings_view {

    private TextView settings_guanyu;
    private Button out_button;
    private TextView cache;
    private Activity mActivity;
    private Settings_presenter_impl mSettings_presenter;
    private TextView cachetext;
    private  SwitchButton mSwitchButton;
    @Override
    public void onCreate() {
        init();
        mSettings_presenter = new Settings_presenter_impl(this);
        mSettings_presenter.onCreate();
    }

    @Override
    public int setContentViews() {
        return R.layout.my_settings;
    }

    private void init() {
        setTitles("设置");
        setBack();
        mActivity = this;
        settings_guanyu = findViewById(R.id.settings_guanyu);
        settings_guanyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSettings_presenter.toAbout();
            }
        });
        //登出的按钮
        out_button = findViewById(R.id.out_button);
        out_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("hqn", "融云已退出");
                // The intent carries only an action string and goes through LocalBroadcastManager,
                // so only receivers registered in this app for that action get it.
                Intent intent = new Intent("com.landano.hj.index.IndexActivity");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                RongCloudEvent.setLoginRongIM(false);
                mSettings_presenter.Logout();
            }
        });

        cache = findViewById(R.id.cache);
        cache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
                builder.setTitle("删除");
                builder.setMessage("是否要删除缓存?");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Cached images and the database cache are cleared before the directory is
                        // measured, so the label shows what remains afterwards.
                        FileUtil.DeleteCacheImage();
                        File file = new File(FileUtil.AppCachePath+"cache/");
                        HJDBManage.getI().deleteCache();
                        // A missing directory is reported as 0MB without walking it.
                        if (!file.exists()) {
                            cachetext.setText("0MB");
                        } else {
                            try {
                                // Bytes are divided by 1024 twice and formatted with at most two
                                // decimals, so 1572864 bytes shows as 1.5MB and 3145728 as 3MB.
                                DecimalFormat df = new DecimalFormat("#.##");
                                double size = getFileSize(file);
                                double mb = (size / 1024) / 1024;
                                String sizeText = df.format(mb);
                                cachetext.setText(sizeText + "MB");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
                builder.show();
            }
        });

        // The cache listener reads this field only when the user confirms, which happens after
        // init has finished.
        cachetext = (TextView) findViewById(R.id.cachetext);

        //开关按钮是否开启推送
       mSwitchButton= (SwitchButton) findViewById(R.id.btn_push);
        // Push shows as off unless the preference was stored as true.
        boolean isPushed=PreferencesUtils.getBoolean(this, "xgPushed", false);
        if (isPushed){
            mSwitchButton.setChecked(true);
        }else {
            mSwitchButton.setChecked(false);
        }
            // The listener is attached after setChecked, so setting the initial state does not run
            // the register or unregister code.
            mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PreferencesUtils.putBoolean(Settings.this,"xgPushed",isChecked);
                    if (isChecked){
                        HJApplication.initXGService(Settings.this);
                    }else{
                        // Unregistering is attempted only when a push token is present.
                        if (!TextUtils.isEmpty(XGPushConfig.getToken(Settings.this))){
                            XGPushManager.unregisterPush(Settings.this);
                        }

                    }
                }
            });


    }

    /**
     * Adds up file lengths under f, descending into subfolders; listFiles returns null for a plain
     * file or a missing path, so those add 0.
     */
    public double getFileSize(File f) throws Exception {
        double size = 0;
        File flist[] = f.listFiles();
        for (int i = 0; flist != null && i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSize(flist[i]);
            } else {
                size = size + flist[i].length();
            }
        }
        return size;
    }

    @Override
    public void toAbout() {
        //前往关于页面
        Intent intent = new Intent(mActivity, Abouo.class);
        startActivity(intent);
    }

    @Override
    public void toLogIn() {
        //前往登录页面
        Intent intent = new Intent(mActivity, LogIn.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Measured again on every resume so the label picks up changes made elsewhere; a missing
        // directory shows as 0MB because getFileSize returns 0 and "#.##" prints 0.
        File file = new File(FileUtil.AppCachePath+"cache/");
        try {
            DecimalFormat df = new DecimalFormat("#.##");
            double size = getFileSize(file);
            double mb = (size / 1024) / 1024;
            String sizeText = df.format(mb);
            cachetext.setText(sizeText + "MB");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
