/*
 * Declares the host screen's view contract: four commit methods that each take a container id and
 * two fragments, switchContent with an id and to/from fragments, and navigation calls such as
 * toLogin, toSend and toFind.
 */
package com.landano.hj.hj_index.view;

import android.support.v4.app.Fragment;
import android.widget.TextView;

public interface Index_view {
    void commitIndex(int id, Fragment main_Fragment,Fragment Index_Fragment);
    void commitGoods(int id, Fragment main_Fragment,Fragment Goods_Fragment);
    void commitIM(int id, Fragment main_Fragment,Fragment IM_Fragment);
    void commitMy(int id, Fragment main_Fragment, Fragment My_Fragment);
    void TextChange(TextView textView,int type);
    void switchContent(int id,Fragment to,Fragment from);
    void showSend();
    void hideSend();
    void toLogin();
    void toSend();
    void toFind();
    int getVisibility_();

}
