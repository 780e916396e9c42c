/*
 * Static help-and-service screen that sets its title and back button over the my_problem layout.
 */
package com.landano.hj.hj_my.activity;

import com.landano.hj.R;
import com.landano.hj.ui.BaseAutoActivity;

public class Problem extends BaseAutoActivity {

    @Override
    public void onCreate() {
        setTitles("帮助与服务");
        setBack();
    }

    @Override
    public int setContentViews() {
        return R.layout.my_problem;
    }
}
