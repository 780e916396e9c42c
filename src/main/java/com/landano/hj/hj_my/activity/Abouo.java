/*
 * Shows the About screen: it sets the back button and the title, then fills the version label from
 * the installed package's versionName.
 */
package com.landano.hj.hj_my.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.landano.hj.R;
import com.landano.hj.ui.BaseAutoActivity;

/**
 * 关于
 */
public class Abouo extends BaseAutoActivity {

    @Override
    public void onCreate() {
        setBack();
        setTitles("关于我们");
        TextView about_version = (TextView) findViewById(R.id.about_version);
        try {
            // The lookup is for this app's own package; if NameNotFoundException is thrown, the
            // label keeps its text from the my_about layout.
            about_version.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int setContentViews() {
        return R.layout.my_about;
    }
}
