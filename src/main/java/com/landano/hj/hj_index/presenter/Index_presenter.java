package com.landano.hj.hj_index.presenter;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.landano.hj.presenter.BasePresenter;

/**
 * 首页接口类
 */

public interface Index_presenter extends BasePresenter {
    /**
    * 需要销毁的变量
    */
    void onDestroy_s();
    /**
     *首页（点击）
     */
    void commitIndex(TextView indexTab, int indexPosition, Fragment currentFragment, Fragment FragmentIndex);

    /**
     * 商品界面（点击）
     */
    void commitGoods(TextView goodsTab, int goodsPosition, Fragment currentFragment, Fragment GoodsFragment);

    /**
     * 消息界面（点击）
     */
    void commitIM(TextView IMTab, int IMPosition, Fragment currentFragment, Fragment IMFragment);

    /**
     *我的(主页）
     */
    void commitMy(TextView MyTab, int MyPosition, Fragment currentFragment, Fragment MyFragment);

    /**
    * 点击进入发布订单页面
    * */
    void toSend();

    /**
     * 点击去找屋主
     */
    void toFind();

    /**
     * 判断当前界面是否要关闭
     */
    void closeSend();

}
