/*
 * Simple screen that sets the back button and the title 起货 over the rele layout.
 */
package com.landano.hj.hj_my.activity;

import com.landano.hj.R;
import com.landano.hj.ui.BaseAutoActivity;

public class Rule extends BaseAutoActivity{
    @Override
    public void onCreate() {
        init();
    }

    private  void init() {
        setBack();
        setTitles("起货");
    }

    @Override
    public int setContentViews() {
        return R.layout.rele;
    }
}
