package com.landano.hj.ui;

// GoodsManage、SendGoodsActivity、FindGoodsActivity 的基类，与 BaseAutoActivity 相同
public abstract class BaseActivity extends BaseAutoActivity {
}
