/*
 * Supplies display strings from the Users object stored in HJApplication, re-reading it on every
 * call so values set by LogIn_model_impl.setUser show at once. Status codes become fixed labels
 * and counts become decimal text.
 */
package com.landano.hj.hj_my.model.impl;

import com.landano.hj.app.HJApplication;
import com.landano.hj.hj_my.model.MyIndex_model;

public class MyIndex_model_impl implements MyIndex_model {

    @Override
    public String getShopName() {

        return HJApplication.getUsers().getHj_ui_name();
    }

    @Override
    public String getPhone() {
        return HJApplication.getUsers().getHj_ureg_mobile();
    }
    @Override
    public String getStatus() {
        String str = "";
        // Codes 0, 1 and -1 to -6 each pick a label; any other code, such as 2, matches no case
        // and returns the empty string.
        switch (HJApplication.getUsers().getHj_ureg_status()) {
            case 0:
                str = "未审核";
                break;
            case 1:
                str = "已审核";
                break;
            case -6:
                str = "黑名单";
                break;
            case -5:
                str = "封号";
                break;
            case -4:
                str = "锁定";
                break;
            case -3:
                str = "回访";
                break;
            case -2:
                str = "待跟踪";
                break;
            case -1:
                str = "审核不通过";
                break;
        }
        return str;
    }
    @Override
    public String getAttention() {
        // Concatenating with "" turns the count into text, so a count of 15 becomes "15".
        return HJApplication.getUsers().getHj_ui_focuscount()  + "";
    }
    @Override
    public String getFans() {
        // Same conversion as getAttention, applied to the fan count.
        return HJApplication.getUsers().getHj_ui_fanscount() + "";
    }
}
